/*
 * Shows the splash layout with a colored status bar. A background thread then waits about three
 * seconds, opens NavigationActivity and finishes this screen so it does not stay on the back
 * stack.
 */
package com.elmemex.lightbulbhd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class SplashScreenActivity extends Activity {


    Thread splashTread;

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Asks for a 32-bit RGBA window surface for the splash graphics.
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // finally change the color
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This only runs on Android N (API 24) and later; older versions keep the default
            // status bar color.
            window.setStatusBarColor(getResources().getColor(R.color.statusbarcolor));
        }

        StartAnimations();
    }

    private void StartAnimations() {
        // Waits in 100 ms steps, so 30 sleeps make up the 3000 ms delay. An interrupt skips the
        // navigation, and the finally block finishes the activity on either path.
        splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    while (waited < 3000) {
                        sleep(100);
                        waited += 100;
                    }
                    Intent intent = new Intent(SplashScreenActivity.this,
                            NavigationActivity.class);
                    // NO_ANIMATION suppresses the window transition into the next screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    SplashScreenActivity.this.finish();
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    SplashScreenActivity.this.finish();
                }
            }
        };
        splashTread.start();
    }
}
