package com.elmemex.lightbulbhd.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for the whole ad settings reply; getAppAds returns null when the app_ads key is
 * absent.
 */
public class AppAdsResponse {
    @SerializedName("app_ads")
    private List<AppAd> appAds;

    public List<AppAd> getAppAds() {
        return appAds;
    }
}
