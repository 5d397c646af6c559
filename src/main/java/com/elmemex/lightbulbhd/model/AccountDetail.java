/*
 * Gson fills this from one account_detail entry: GridValntineAdapter shows the slider image, and
 * the URL is kept next to it; keys that are missing leave null.
 */
package com.elmemex.lightbulbhd.model;

import com.google.gson.annotations.SerializedName;

public class AccountDetail {
    @SerializedName("app_slider_image")
    private String appSliderImage;
    @SerializedName("app_slider_url")
    private String appSliderUrl;

    public String getAppSliderImage() {
        return appSliderImage;
    }

    public String getAppSliderUrl() {
        return appSliderUrl;
    }
}
