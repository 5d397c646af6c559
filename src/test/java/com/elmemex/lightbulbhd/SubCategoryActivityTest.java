/*
 * Drives the sub-category screen with the ad settings already loaded. openWithFeed builds the
 * activity and waits for its two feed categories, and tap clicks a grid cell the way a user would.
 * The tests check the started picture screen and its extra, the share intent, the interstitial
 * that loads on the third tap and resets the counters, and the dialog shown when the feed reply is
 * null.
 */
package com.elmemex.lightbulbhd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elmemex.lightbulbhd.constants.Store;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SubCategoryActivityTest {
    /**
     * The URL handed to onHttpGetResponse along with the null reply, so the activity takes it as
     * the feed request's answer.
     */
    private static final String FEED = "http://wallpapers.example/lightbulb/lightbulb.json";

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        TestSupport.loadAdSettings();
    }

    /**
     * Two categories are expected from the feed; waiting for that count means the request has
     * finished.
     */
    private SubCategoryActivity openWithFeed() throws Exception {
        SubCategoryActivity activity = Robolectric.buildActivity(SubCategoryActivity.class).setup().get();
        TestSupport.idleUntil(() -> grid(activity).getAdapter().getCount() == 2);
        return activity;
    }

    private static GridView grid(SubCategoryActivity activity) {
        return activity.findViewById(R.id.gvcatelist);
    }

    /**
     * Builds a fresh cell for the position and clicks it with the adapter's own id, then returns
     * the cell so a test can read its label.
     */
    private static View tap(SubCategoryActivity activity, int position) {
        GridView grid = grid(activity);
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, grid.getAdapter().getItemId(position));
        return cell;
    }

    @Test
    public void listsFeedCategoriesAndTapOpensTheirPictures() throws Exception {
        SubCategoryActivity activity = openWithFeed();
        GridView grid = grid(activity);
        assertEquals("Colour Bulbs", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());
        assertEquals("Classic Bulbs", ((TextView) tap(activity, 0)).getText().toString());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrameImageActivity.class.getName(), started.getComponent().getClassName());
        // The extra is the category key "classic", not the label "Classic Bulbs" shown in the
        // cell.
        assertEquals("classic", started.getStringExtra("sub_cat_name"));
    }

    @Test
    public void shareSendsTheLogoAndTheShareLink() throws Exception {
        SubCategoryActivity activity = Robolectric.buildActivity(SubCategoryActivity.class).setup().get();
        ArrayList<View> share = new ArrayList<>();
        // The Share action is found by its content description, so renaming that description
        // breaks this lookup.
        activity.getWindow().getDecorView().findViewsWithText(share, "Share", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        share.get(0).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(NavigationActivity.appAd.getAppAdsShareLink(), send.getStringExtra(Intent.EXTRA_TEXT));
        // The receiving app reads the logo through the stream's URI.
        assertTrue(TestSupport.sharedStream(activity, send).length > 0);
    }

    /**
     * With a click count of 3 from the ad settings, taps one and two only count up; the third
     * reaches 3, shows the spinner, then the counter goes back to 0 and interstitialcount to 1.
     */
    @Test
    public void thirdTapLoadsAdMobInterstitial() throws Exception {
        SubCategoryActivity activity = openWithFeed();
        tap(activity, 0);
        tap(activity, 1);
        assertEquals(0, NavigationActivity.interstitialcount);
        tap(activity, 0);
        ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Ad Loading...", shadowOf(spinner).getMessage().toString());
        assertTrue(spinner.isShowing());
        // Runs the posted ad result, which closes the spinner.
        shadowOf(getMainLooper()).idle();
        assertFalse(spinner.isShowing());
        assertEquals(1, NavigationActivity.interstitialcount);
        assertEquals(0, Store.totalClick);
    }

    @Test
    public void serverNotRespondingOffersHome() {
        SubCategoryActivity activity = Robolectric.buildActivity(SubCategoryActivity.class).setup().get();
        activity.onHttpGetResponse(null, FEED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Info!", shadowOf(dialog).getTitle().toString());
        assertEquals("The server not responding. Please try again later.!!!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // OK on this dialog goes home rather than retrying.
        assertEquals(NavigationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
