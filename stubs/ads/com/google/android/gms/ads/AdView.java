// Stand-in for the Google Mobile Ads SDK: no ad network here, every load reports that no ad is available.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request and loads nothing, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
    }
}
