/*
 * Gson fills this from one app_ads entry and leaves 0 or null for keys that are missing. In the
 * tests the three integer flags switch banner networks on with 1 and off with 0. A banner time of
 * 30 rotates the banners every 30 seconds, and a click time of 3 asks for an interstitial at the
 * third click.
 */
package com.elmemex.lightbulbhd.model;

import com.google.gson.annotations.SerializedName;

public class AppAd {
    @SerializedName("app_ads_admob")
    private int appAdsAdmob;
    @SerializedName("app_ads_startapp")
    private int appAdsStartapp;
    @SerializedName("app_ads_inmobi")
    private int appAdsInmobi;
    @SerializedName("app_ads_banner_time")
    private int appAdsBannerTime;
    @SerializedName("app_ads_click_time")
    private int appAdsClickTime;
    @SerializedName("app_ads_share_link")
    private String appAdsShareLink;

    public int getAppAdsAdmob() {
        return appAdsAdmob;
    }

    public int getAppAdsStartapp() {
        return appAdsStartapp;
    }

    public int getAppAdsInmobi() {
        return appAdsInmobi;
    }

    public int getAppAdsBannerTime() {
        return appAdsBannerTime;
    }

    public int getAppAdsClickTime() {
        return appAdsClickTime;
    }

    public String getAppAdsShareLink() {
        return appAdsShareLink;
    }
}
