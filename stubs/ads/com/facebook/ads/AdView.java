// Stand-in for the Facebook Audience Network SDK: no ad network here, every load reports that no ad is available.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing here, unlike the SDK, which loads a banner.
     */
    public void loadAd() {
    }
}
