/*
 * Drives the more-apps screen under Robolectric. Setup clears the app's static state, loads the ad
 * settings through the home screen, then builds the activity, which shows an "Ad Loading..."
 * spinner and fetches the app list. One test waits for the two listed apps, checks that the
 * spinner has closed, and taps an app twice: once to open its store link, once with no app able to
 * open it. The other feeds a null reply and follows the retry dialog to a new request.
 */
package com.elmemex.lightbulbhd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {
    /**
     * The URL handed to onHttpGetResponse along with the null reply, so the activity treats the
     * null as the answer to its app-list request.
     */
    private static final String APPS =
            "http://api.example/android_app_2017/script/get_api_oneliner_detail.php?cat_name=Light%20Bulb&&account_id=4";

    private MoreAppsActivity activity;

    @Before
    public void setUp() throws Exception {
        // resetStatics must come first: loadAdSettings waits for appAd to become non-null, and a
        // value left by an earlier test would end that wait at once.
        TestSupport.resetStatics();
        TestSupport.loadAdSettings();
        activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
    }

    /**
     * Gives "" for any dialog that is not a ProgressDialog, so callers can compare the message of
     * any dialog without casting or null checks.
     */
    private static String message(Dialog dialog) {
        return dialog instanceof ProgressDialog ? String.valueOf(shadowOf((ProgressDialog) dialog).getMessage()) : "";
    }

    @Test
    public void listsBackEndAppsTapOpensLinkAndLoadsStartAppInterstitial() throws Exception {
        // get() throws if no spinner with that message was ever shown, which fails the test before
        // the list is checked.
        Dialog adSpinner = ShadowDialog.getShownDialogs().stream()
                .filter(d -> message(d).equals("Ad Loading...")).findFirst().get();
        GridView grid = activity.findViewById(R.id.gridViewMoreAppList);
        TestSupport.idleUntil(() -> grid.getAdapter().getCount() == 2);
        assertFalse(adSpinner.isShowing());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.fairylights", view.getDataString());
        // With no app on the device that opens the link, the tap says so instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals("No app found to open the link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverNotRespondingOffersRetry() {
        activity.onHttpGetResponse(null, APPS);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Info!", shadowOf(dialog).getTitle().toString());
        assertEquals("The server not responding. Please try again later.!!!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the retry button posted, after which the latest dialog is the request's
        // "Please wait..." spinner.
        shadowOf(getMainLooper()).idle();
        assertEquals("Please wait...", message(ShadowDialog.getLatestDialog()));
    }
}
