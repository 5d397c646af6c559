/*
 * Sends the given link as plain text through the system share chooser, which always asks the user
 * to pick the receiving app.
 */
package com.elmemex.lightbulbhd.apputility;

import android.app.Activity;
import android.content.Intent;

public class ShareUtility {
    public void shareApplicatioin(Activity activity, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        activity.startActivity(Intent.createChooser(intent, "Share App via"));
    }
}
