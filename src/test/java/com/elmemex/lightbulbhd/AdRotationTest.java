/*
 * Robolectric tests of how ads behave across screens, driven through the static state in
 * NavigationActivity and Store. Each test first clears that state. open then puts ad settings
 * parsed by Gson into NavigationActivity.appAd and appAdList before building SubCategoryActivity,
 * so the screen reads them during setup. Banner rotation is observed by moving the main looper's
 * clock forward. Interstitial requests are counted as shown progress dialogs that carry the
 * ad-loading message.
 */
package com.elmemex.lightbulbhd;

import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.elmemex.lightbulbhd.constants.Store;
import com.elmemex.lightbulbhd.model.AppAd;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdRotationTest {

    @Before
    public void setUp() throws Exception {
        // Ad settings, click counters and the rotation index are static and would carry over from
        // one test to the next, so they are cleared first.
        TestSupport.resetStatics();
    }

    private static SubCategoryActivity open(int admob, int startapp, int inmobi) {
        // Only the three enabled flags change from call to call; the banner time stays at 30
        // seconds and the click threshold at 3, to match the idle steps and click counts used
        // below.
        NavigationActivity.appAd = new Gson().fromJson(String.format("{\"app_ads_admob\":%d,\"app_ads_startapp\":%d,"
                + "\"app_ads_inmobi\":%d,\"app_ads_banner_time\":30,\"app_ads_click_time\":3}", admob, startapp, inmobi), AppAd.class);
        NavigationActivity.appAdList = new ArrayList<>(List.of(NavigationActivity.appAd));
        // setup runs the activity through create, start and resume, so the banners are already
        // placed when this returns.
        return Robolectric.buildActivity(SubCategoryActivity.class).setup().get();
    }

    private static List<Integer> banners(Activity a) {
        // The order is always ad_view, startAppBanner, adViewContainer, and each expected list
        // reads in that order.
        return List.of(a.findViewById(R.id.ad_view).getVisibility(),
                a.findViewById(R.id.startAppBanner).getVisibility(),
                a.findViewById(R.id.adViewContainer).getVisibility());
    }

    private static long adSpinners() {
        // ShadowDialog keeps every dialog shown so far in the test, so this count only ever grows,
        // and the expected values below add up.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog
                && "Ad Loading...".equals(String.valueOf(shadowOf((ProgressDialog) d).getMessage()))).count();
    }

    /** Puts the click counter at the threshold (or below) and the rotation at {@code turn}, then asks. */
    private static void clickAt(SubCategoryActivity a, int clicks, int turn) {
        Store.totalClick = clicks;
        NavigationActivity.interstitialcount = turn;
        // loadAds is called directly instead of through a tap, so only the counter and the
        // rotation index set just above decide what happens.
        a.loadAds();
    }

    @Test
    public void bannersRotateOneAtATimeOverEnabledNetworks() {
        SubCategoryActivity all = open(1, 1, 1);
        // With all three enabled the first banner shows first, and each 30-second step moves on to
        // the next, ending on the third.
        assertEquals(List.of(VISIBLE, GONE, GONE), banners(all));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(List.of(GONE, VISIBLE, GONE), banners(all));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(List.of(GONE, GONE, VISIBLE), banners(all));
        // With the first flag off, rotation starts at the next enabled banner; with all flags off,
        // every banner stays hidden.
        assertEquals(List.of(GONE, VISIBLE, GONE), banners(open(0, 1, 1)));
        assertEquals(List.of(GONE, GONE, GONE), banners(open(0, 0, 0)));
    }

    @Test
    public void interstitialAskedOnlyAtThresholdFromNetworkInTurnOrNextOneOn() {
        SubCategoryActivity all = open(1, 1, 1);
        // Two clicks is below the threshold of 3, so nothing is asked and the rotation index is
        // left alone.
        clickAt(all, 2, 1);
        assertEquals(0, adSpinners());
        assertEquals(1, NavigationActivity.interstitialcount);
        // At exactly 3 clicks an interstitial is asked for, and Store.totalClick goes back to 0.
        clickAt(all, 3, 1);
        // StartApp's turn: its loader alone moves the rotation from 1 to 2.
        assertEquals(1, adSpinners());
        assertEquals(2, NavigationActivity.interstitialcount);
        assertEquals(0, Store.totalClick);
        clickAt(open(1, 0, 1), 3, 1);
        // StartApp off: Facebook's loader is asked and the rotation wraps to 0.
        assertEquals(2, adSpinners());
        assertEquals(0, NavigationActivity.interstitialcount);
        // With no network enabled nothing is asked: the count stays at 2 and the index stays at 1.
        clickAt(open(0, 0, 0), 3, 1);
        assertEquals(2, adSpinners());
        assertEquals(1, NavigationActivity.interstitialcount);
    }

    @Test
    public void bannerRotationStopsWhenTheScreenCloses() throws Exception {
        // The home screen fetches the ad settings itself, so the test waits for them before
        // building the other screens.
        ActivityController<NavigationActivity> home = Robolectric.buildActivity(NavigationActivity.class).setup();
        TestSupport.idleUntil(() -> NavigationActivity.appAd != null);
        for (ActivityController<? extends Activity> screen : List.of(home,
                Robolectric.buildActivity(SubCategoryActivity.class).setup(),
                Robolectric.buildActivity(FrameImageActivity.class, new Intent().putExtra("sub_cat_name", "classic")).setup(),
                Robolectric.buildActivity(FullScreenViewActivity.class).setup())) {
            List<Integer> shown = banners(screen.get());
            // After destroy a whole rotation period passes; the banners must still look the way
            // they did before closing, which shows that no timer still changes a closed screen.
            screen.pause().stop().destroy();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
            // The class name labels a failure with the screen that went on rotating.
            assertEquals(screen.get().getClass().getSimpleName(), shown, banners(screen.get()));
        }
    }

    @Test
    public void everyScreenWorksBeforeTheAdSettingsArrive() {
        // Offline, the settings never arrive.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Drops the activities started during setup, so the final check sees only what the actions
        // below start.
        shadowOf(home).clearNextStartedActivities();
        // Each action is called with a null view and no settings; any exception fails the test,
        // and the last line checks that no activity was started.
        home.RateUsMethod(null);
        home.ShareOurApp(null);
        SubCategoryActivity categories = Robolectric.buildActivity(SubCategoryActivity.class).setup().get();
        categories.ShareApps(null);
        Robolectric.buildActivity(FrameImageActivity.class, new Intent().putExtra("sub_cat_name", "classic")).setup();
        Robolectric.buildActivity(FullScreenViewActivity.class).setup();
        Robolectric.buildActivity(MoreAppsActivity.class).setup();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
