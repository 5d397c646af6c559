/*
 * Helpers shared by the activity tests. Every setUp calls resetStatics so no test sees another's
 * results, and tests that need the ad settings then call loadAdSettings, which builds the home
 * screen and waits through idleUntil. idleUntil alternates running the main looper with short
 * sleeps so background replies posted there get handled. sharedStream reads a share intent's
 * stream the way a receiving app would.
 */
package com.elmemex.lightbulbhd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.elmemex.lightbulbhd.constants.Store;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared by the tests: waits on the main looper, loads the ad settings, clears the app's static state. */
final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (loopj and the image loader post there). */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms sleep, about five seconds, and the condition is checked
        // before each round so a met condition returns without sleeping.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle runs work posted during the final sleep before the condition is judged.
        shadowOf(getMainLooper()).idle();
        assertTrue("condition not reached in 5 s", condition.getAsBoolean());
    }

    /** Runs the home screen until it has read the ad settings, which every other screen reads. */
    static void loadAdSettings() throws InterruptedException {
        // The activity itself is dropped; only the static appAd it fills is kept.
        Robolectric.buildActivity(NavigationActivity.class).setup();
        idleUntil(() -> NavigationActivity.appAd != null);
    }

    /** What an app that receives the share reads through the stream's URI. */
    static byte[] sharedStream(Context context, Intent send) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            return in.readAllBytes();
        }
    }

    static void resetStatics() throws ReflectiveOperationException {
        // FileProvider keeps the folders it found for the JVM's life; each test has new ones.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // These statics survive between tests in the same JVM, so each is put back to its starting
        // value; appAdList gets an empty list rather than null.
        NavigationActivity.appAd = null;
        NavigationActivity.appAdList = new ArrayList<>();
        NavigationActivity.isAPI = false;
        NavigationActivity.interstitialcount = 0;
        Store.totalClick = 0;
        Store.total = 0;
        Store.url = null;
        Store.id = null;
        Store.IMAGES = null;
    }
}
