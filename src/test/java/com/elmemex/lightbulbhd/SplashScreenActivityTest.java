/*
 * Checks that the splash screen starts the home screen after a wall-clock wait of at least three
 * seconds and then finishes; idleUntil gives it up to about five seconds.
 */
package com.elmemex.lightbulbhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void opensHomeAfterThreeSecondsAndFinishes() throws Exception {
        // Taken before the activity is built, so the measured time covers the whole splash wait.
        long start = System.nanoTime();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        TestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The splash thread waits on the wall clock.
        assertTrue(System.nanoTime() - start >= 3_000_000_000L);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
