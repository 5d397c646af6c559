package com.elmemex.lightbulbhd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmemex.lightbulbhd.constants.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrameImageActivityTest {
    private static final String IMAGES = "http://imagehost.example/images/";

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        TestSupport.loadAdSettings();
    }

    @Test
    public void showsPagesOfThreeAndOpensTheTappedPicture() throws Exception {
        FrameImageActivity activity = open("classic");
        assertEquals(3, buttons(activity));
        assertSlots(activity, "12", "40", "7", "21", "30", "95");

        activity.findViewById(R.id.ibNextMain).performClick();
        assertSlots(activity, "4", "9", "18", "52", "9", "33");

        TestSupport.idleUntil(() -> Store.IMAGES != null);
        String[] urls = new String[9];
        for (int i = 0; i < 9; i++) {
            urls[i] = IMAGES + "classic" + (i + 1) + ".png";
        }
        assertArrayEquals(urls, Store.IMAGES);

        activity.findViewById(R.id.imageView1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleImageSlideActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(IMAGES + "classic4.png", Store.url);
    }

    @Test
    public void makesOneButtonPerStartedPage() throws Exception {
        assertEquals(0, buttons(open("no-such-category")));
        // Both the page and the list of all the category's pictures report that it is unknown.
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(3, buttons(open("classic")));
        assertEquals(2, buttons(open("colour")));
    }

    @Test
    public void pagePastTheEndHidesTheSlots() {
        FrameImageActivity activity = open("colour");
        View next = activity.findViewById(R.id.ibNextMain);
        next.performClick();
        assertEquals(" 3", ((TextView) activity.findViewById(R.id.tvLike1)).getText().toString());
        next.performClick();
        assertEquals("Data not found!!!", ShadowToast.getTextOfLatestToast());
        for (int id : new int[] {R.id.ln1, R.id.ln2, R.id.lnlyt3}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    private static FrameImageActivity open(String category) {
        Intent intent = new Intent().putExtra("sub_cat_name", category);
        return Robolectric.buildActivity(FrameImageActivity.class, intent).setup().get();
    }

    private static int buttons(FrameImageActivity activity) {
        return ((LinearLayout) activity.findViewById(R.id.btnLay)).getChildCount();
    }

    private static void assertSlots(FrameImageActivity activity, String... likesAndDownloads) {
        int[] ids = {R.id.tvLike1, R.id.tvDownload1, R.id.tvLike2, R.id.tvDownload2, R.id.tvLike3, R.id.tvDownload3};
        for (int i = 0; i < ids.length; i++) {
            TextView text = activity.findViewById(ids[i]);
            assertEquals(likesAndDownloads[i], text.getText().toString().trim());
        }
    }
}
