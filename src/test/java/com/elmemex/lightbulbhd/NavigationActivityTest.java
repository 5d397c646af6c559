/*
 * Drives the home screen under Robolectric. Each test starts from reset statics, and launch()
 * waits until both back-end results have arrived: the ad settings in the static appAd and the "our
 * apps" strip. From there the tests follow taps, back presses, menu and header clicks and
 * permission results to the intents the activity starts and the dialogs it shows. The permission
 * tests call onRequestPermissionsResult directly with chosen codes, permissions and results.
 */
package com.elmemex.lightbulbhd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {
    /**
     * Both the share link read from the ad settings and the text placed in the share intent must
     * equal this value.
     */
    private static final String SHARE = "https://play.google.com/store/apps/details?id=com.elmemex.lightbulbhd";

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
    }

    /**
     * Waits for both conditions because the ad settings and the app strip come from separate
     * requests that can finish in either order.
     */
    private NavigationActivity launch() throws InterruptedException {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        LinearLayout strip = activity.findViewById(R.id.lnlyoutlistourappsub);
        TestSupport.idleUntil(() -> NavigationActivity.appAd != null && strip.getChildCount() > 0);
        return activity;
    }

    /**
     * Asserts that the newest dialog is showing and that its message contains word, then returns
     * the dialog so the caller can press one of its buttons.
     */
    private static Dialog settingsDialogWith(String word) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.txtmessagealert);
        assertTrue(message.getText().toString().contains(word));
        return dialog;
    }

    @Test
    public void loadsAdSettingsAndOurAppsWhoseTapOpensTheirLink() throws Exception {
        NavigationActivity activity = launch();
        // Three is the click count read from the back-end ad settings; SubCategoryActivityTest
        // relies on the same value when its third tap loads an interstitial.
        assertEquals(3, NavigationActivity.appAd.getAppAdsClickTime());
        assertEquals(SHARE, NavigationActivity.appAd.getAppAdsShareLink());
        LinearLayout strip = activity.findViewById(R.id.lnlyoutlistourappsub);
        // The strip keeps the back-end order, so child i must open the link ending in links[i].
        String[] links = {"torch", "candles", "lanterns"};
        assertEquals(links.length, strip.getChildCount());
        for (int i = 0; i < links.length; i++) {
            strip.getChildAt(i).findViewById(R.id.imageViewRegistration).performClick();
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.example." + links[i], view.getDataString());
        }
    }

    @Test
    public void storageDeniedForeverOffersTheAppSettings() throws Exception {
        NavigationActivity activity = launch();
        // The storage permission is requested with code 2 during setup, before the test supplies
        // any result.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Robolectric reports no rationale by default, so a denial here counts as denied forever
        // and the activity offers its settings dialog.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = settingsDialogWith("device stored");
        dialog.findViewById(R.id.txtyes).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.elmemex.lightbulbhd", settings.getDataString());
        // Pressing yes both opens the app's details screen and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backShowsExitDialogUnlessTheDrawerIsOpen() throws Exception {
        NavigationActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer counts as open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // Back returns true, the event being handled by closing the drawer.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The drawer settles only when drawn.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // No dialog at all: the first back press only closed the drawer.
        assertNull(ShadowDialog.getLatestDialog());

        // With the drawer closed, back now shows the exit dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.txtrate).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Rating uses the market scheme, not the https share link.
        assertEquals("market://details?id=com.elmemex.lightbulbhd", market.getDataString());
    }

    @Test
    public void menuTapToOpenAndShareStartTheirScreens() throws Exception {
        NavigationActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_moreapp);
        assertEquals(MoreAppsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ivTaptoOpen).performClick();
        assertEquals(SubCategoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ViewGroup header = (ViewGroup) ((android.support.design.widget.NavigationView)
                activity.findViewById(R.id.nav_view)).getHeaderView(0);
        // Child 2 of the header view is the share control, so reordering the header layout breaks
        // this lookup.
        header.getChildAt(2).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the share link itself, with nothing before it.
        assertEquals(SHARE, send.getStringExtra(Intent.EXTRA_TEXT));
        // The receiving app reads the logo through the stream's URI.
        assertTrue(TestSupport.sharedStream(activity, send).length > 0);
    }

    @Test
    public void offlineShowsConnectionErrorWhoseOkFinishes() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the activity is built.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        android.app.AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connection Error!", shadowOf(error).getTitle().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // OK on the connection error finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkCodesDeniedForeverOfferSettingsOtherResultsShowNothing() throws Exception {
        NavigationActivity activity = launch();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Codes 11 and 12 are both handled as network permission results: each denial, with no
        // rationale, shows a dialog mentioning the internet, which no then closes.
        for (int code : new int[]{11, 12}) {
            activity.onRequestPermissionsResult(code, location, denied);
            settingsDialogWith("internet").findViewById(R.id.txtno).performClick();
        }
        // The closed dialog from the loop; none of the calls below may show a newer one.
        Dialog last = ShadowDialog.getLatestDialog();
        // With a rationale available the denial is no longer permanent, so code 11 must show
        // nothing.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(location[0], true);
        activity.onRequestPermissionsResult(11, location, denied);
        // A granted result under an unhandled code also shows nothing.
        activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // An interrupted request (a rotation, say) brings empty arrays.
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        activity.onRequestPermissionsResult(11, new String[0], new int[0]);
        // Compared by identity: the latest dialog is still the one closed in the loop.
        assertTrue(last == ShadowDialog.getLatestDialog() && !last.isShowing());
    }
}
