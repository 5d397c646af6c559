/*
 * Keeps a context so callers can check connectivity without passing one each time; the answer
 * comes from API.isNetworkConnected.
 */
package com.elmemex.lightbulbhd.apputility;

import android.content.Context;

public class ConnectionDetector {
    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        return API.isNetworkConnected(context);
    }
}
