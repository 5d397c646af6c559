/*
 * Exercises saving, listing and sharing pictures. The first test loads the picture URLs, points
 * Store.url at the fifth and opens the slide screen, which must open on that page and save its
 * picture when the download button is pressed. The second writes an 8 by 8 PNG, opens it from the
 * downloads grid in the full-screen viewer and checks the shared bytes and text. The third checks
 * which files Utils.getFilePaths lists and in what order.
 */
package com.elmemex.lightbulbhd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import com.elmemex.lightbulbhd.constants.Store;
import com.elmemex.lightbulbhd.httprequest.JSONParser;

import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavedPicturesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
    }

    @Test
    public void showsTheTappedPictureAndSavesIt() throws Exception {
        // The URLs are read through JSONParser, the way the app reads them, so Store.IMAGES holds
        // the array the slide screen expects.
        JSONArray urls = new JSONParser().makeHttpRequest("http://imagehost.example/android_app_2017/script/image_url_common.php",
                "GET", Collections.singletonList(new BasicNameValuePair("name", "classic"))).getJSONArray("final");
        Store.IMAGES = new String[urls.length()];
        for (int i = 0; i < urls.length(); i++) {
            Store.IMAGES[i] = urls.getString(i);
        }
        // Selecting index 4 through Store.url should make the pager open on page 4, as the next
        // assert checks.
        Store.url = Store.IMAGES[4];
        SingleImageSlideActivity activity = Robolectric.buildActivity(SingleImageSlideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pagerSingle);
        assertEquals(4, pager.getCurrentItem());
        // The page tagged 4 exists before its image arrives, so the wait also needs its drawable.
        TestSupport.idleUntil(() -> pager.findViewWithTag(4) != null
                && ((ImageView) pager.findViewWithTag(4).findViewById(R.id.imgDisplay)).getDrawable() != null);

        activity.findViewById(R.id.ibDownloadSingle).performClick();
        assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
        // listFiles gives null when the folder is missing, so a save that never created it fails
        // here with a NullPointerException.
        File[] saved = Utils.getImageDirectory().listFiles();
        assertEquals(1, saved.length);
        // 96 px wide: the picture itself, not the 48 px placeholder shown on failure.
        assertEquals(96, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    @Test
    public void listsASavedPictureAndSharesItFullScreen() throws Exception {
        // Written before the grid activity is built, so its first listing already holds exactly
        // this one picture.
        writePicture("saved.png");
        DownloadImageActivity downloads = Robolectric.buildActivity(DownloadImageActivity.class).setup().get();
        GridView grid = downloads.findViewById(R.id.gvDownloadImages);
        TestSupport.idleUntil(() -> grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent full = shadowOf(downloads).getNextStartedActivity();
        assertEquals(FullScreenViewActivity.class.getName(), full.getComponent().getClassName());
        // A default of -1 means a missing position extra fails the check instead of passing as 0.
        assertEquals(0, full.getIntExtra("position", -1));

        // The full-screen viewer reads appAd, and the text check at the end needs its share link.
        TestSupport.loadAdSettings();
        FullScreenViewActivity activity = Robolectric.buildActivity(FullScreenViewActivity.class, full).setup().get();
        ViewPager pager = activity.findViewById(R.id.pagerfull);
        TestSupport.idleUntil(() -> pager.getChildCount() > 0);
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(((ImageView) pager.getChildAt(0).findViewById(R.id.imgDisplay)).getDrawable());

        activity.findViewById(R.id.ibShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Sharing writes its snapshot to this file; the receiving app must get exactly these
        // bytes, and they must decode as an image.
        File snapshot = new File(Environment.getExternalStorageDirectory(), "MyScreenShot/LightBulb.png");
        assertArrayEquals(Files.readAllBytes(snapshot.toPath()), TestSupport.sharedStream(activity, send));
        assertNotNull(BitmapFactory.decodeFile(snapshot.getPath()));
        // The share text is the share link after two newlines.
        assertEquals("\n\n" + NavigationActivity.appAd.getAppAdsShareLink(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void listsOnlyPicturesInNameOrder() throws Exception {
        // A null context is enough for getFilePaths.
        Utils utils = new Utils(null);
        // Before the folder exists the list is empty, not null.
        assertTrue(utils.getFilePaths().isEmpty());
        File dir = Utils.getImageDirectory();
        dir.mkdirs();
        // Created in no sorted order: c.txt must be left out, b.PNG kept although its extension is
        // upper case, and the result sorted by name.
        for (String name : new String[] {"d.jpeg", "c.txt", "b.PNG", "a.jpg"}) {
            new File(dir, name).createNewFile();
        }
        assertEquals(Arrays.asList(dir + "/a.jpg", dir + "/b.PNG", dir + "/d.jpeg"), utils.getFilePaths());
    }

    private static void writePicture(String name) throws Exception {
        File dir = Utils.getImageDirectory();
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
