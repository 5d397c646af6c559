/*
 * Starts the activity that the package's launch intent names, not a fixed class. Robolectric only
 * records the activities a screen starts and does not run them, so the home activity is built by
 * hand from the intent the splash screen recorded. Waiting on the looper, plus a short real-time
 * pause, lets loaded content appear before the picture is drawn. Native graphics mode makes
 * drawing to a Bitmap produce real pixels.
 */
package com.elmemex.lightbulbhd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test (the test run leaves it out): start.sh runs it to start the app as its host would.
 * It launches the manifest's launcher activity, follows it to the home screen, lets the home
 * screen's requests complete and writes a picture of it to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenExample {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elmemex.lightbulbhd");
        // asSubclass fails at once if the class the manifest names as launcher is not an Activity.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The splash screen starts the next screen later on, so the looper runs until an intent
        // has been recorded.
        TestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent home = shadowOf(splash).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(
                Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
        LinearLayout strip = activity.findViewById(R.id.lnlyoutlistourappsub);
        // Waits until the strip has children and the ad settings are there.
        TestSupport.idleUntil(() -> strip.getChildCount() > 0 && NavigationActivity.appAd != null);
        // The real-time pause gives background work such as image loading time to post its
        // results, and the idle after it runs whatever they posted.
        Thread.sleep(500);
        TestSupport.idleUntil(() -> true);

        View root = activity.getWindow().getDecorView();
        // setup has already laid out the decor view, so its size is the full window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the file lands under target in the directory the run starts
        // from.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen: target/home-screen.png");
    }
}
