/*
 * Robolectric tests of FrameImageActivity, which pages through the pictures of the category named
 * by the sub_cat_name extra. Each test clears the static state and loads ad settings first. The
 * screen shows three pictures per page with like and download counts, one button per page and next
 * and previous arrows. In the background it also fills Store.IMAGES with the URL of every picture
 * in the category. The expected counts and URLs are fixed by the data that the category requests
 * return.
 */
package com.elmemex.lightbulbhd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmemex.lightbulbhd.constants.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrameImageActivityTest {
    /**
     * Prefix of each URL expected in Store.IMAGES, followed by the category name, a 1-based index
     * and .png.
     */
    private static final String IMAGES = "http://imagehost.example/images/";

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        TestSupport.loadAdSettings();
    }

    @Test
    public void showsPagesOfThreeAndOpensTheTappedPicture() throws Exception {
        FrameImageActivity activity = open("classic");
        // classic fills three pages, so three page buttons are made.
        assertEquals(3, buttons(activity));
        assertSlots(activity, "12", "40", "7", "21", "30", "95");

        activity.findViewById(R.id.ibNextMain).performClick();
        assertSlots(activity, "4", "9", "18", "52", "9", "33");

        // The full list comes from a separate request, so the test waits for it and does not rely
        // on timing.
        TestSupport.idleUntil(() -> Store.IMAGES != null);
        String[] urls = new String[9];
        // Builds classic1.png through classic9.png: three pages of three pictures, in order.
        for (int i = 0; i < 9; i++) {
            urls[i] = IMAGES + "classic" + (i + 1) + ".png";
        }
        assertArrayEquals(urls, Store.IMAGES);

        // After Next, the first slot holds the fourth picture, so tapping it opens the slide
        // screen at classic4.png.
        activity.findViewById(R.id.imageView1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleImageSlideActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(IMAGES + "classic4.png", Store.url);
    }

    @Test
    public void makesOneButtonPerStartedPage() throws Exception {
        FrameImageActivity unknown = open("no-such-category");
        // An unknown category makes no page buttons and hides all three slots.
        assertEquals(0, buttons(unknown));
        // Both the page and the list of all the category's pictures report that it is unknown.
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        for (int id : new int[] {R.id.ln1, R.id.ln2, R.id.lnlyt3}) {
            assertEquals(View.GONE, unknown.findViewById(id).getVisibility());
        }
        assertEquals(3, buttons(open("classic")));
        // colour fills only two pages, so it gets two buttons.
        assertEquals(2, buttons(open("colour")));
    }

    @Test
    public void nextAndPrevStayWithinThePages() {
        FrameImageActivity activity = open("colour");
        LinearLayout pages = activity.findViewById(R.id.btnLay);
        pages.getChildAt(1).performClick();
        // Next on the last page keeps it there, and the first like count still shows 3.
        activity.findViewById(R.id.ibNextMain).performClick();
        // The shown text keeps a leading space, so the comparison here is made untrimmed.
        assertEquals(" 3", ((TextView) activity.findViewById(R.id.tvLike1)).getText().toString());
        pages.getChildAt(0).performClick();
        // Prev on the first page keeps it there, showing the first page's counts with no toast.
        activity.findViewById(R.id.ibPrevMain).performClick();
        assertSlots(activity, "15", "44", "6", "17", "21", "70");
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ln1).getVisibility());
    }

    @Test
    public void settingFromTheOfflineDialogLoadsOnReturn() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the online state can be put back later in the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Going offline before the screen is built makes it show its offline dialog instead of
        // sending requests.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<FrameImageActivity> controller = Robolectric.buildActivity(FrameImageActivity.class,
                new Intent().putExtra("sub_cat_name", "classic")).setup();
        shadowOf(controller.get()).clearNextStartedActivities();
        // This button opens the system settings, as the assertion below checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work posted by the click, so the settings intent gets recorded.
        shadowOf(getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
        // Nothing is asked while the user is still in the settings, offline.
        assertEquals(0, buttons(controller.get()));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Coming back from the settings goes through the restart path, which loads again now that
        // the network is back.
        controller.pause().stop().restart().start().resume();
        assertEquals(3, buttons(controller.get()));
        // Also waits for the full list of nine, so the second request is covered on this path too.
        TestSupport.idleUntil(() -> Store.IMAGES != null && Store.IMAGES.length == 9);
    }

    private static FrameImageActivity open(String category) {
        Intent intent = new Intent().putExtra("sub_cat_name", category);
        return Robolectric.buildActivity(FrameImageActivity.class, intent).setup().get();
    }

    private static int buttons(FrameImageActivity activity) {
        return ((LinearLayout) activity.findViewById(R.id.btnLay)).getChildCount();
    }

    private static void assertSlots(FrameImageActivity activity, String... likesAndDownloads) {
        // Each slot's like count is paired with its download count, from the first slot to the
        // third, in the same order as the arguments of assertSlots.
        int[] ids = {R.id.tvLike1, R.id.tvDownload1, R.id.tvLike2, R.id.tvDownload2, R.id.tvLike3, R.id.tvDownload3};
        for (int i = 0; i < ids.length; i++) {
            TextView text = activity.findViewById(ids[i]);
            // Trimmed because the counts are shown with a leading space, as the untrimmed check in
            // nextAndPrevStayWithinThePages shows.
            assertEquals(likesAndDownloads[i], text.getText().toString().trim());
        }
    }
}
