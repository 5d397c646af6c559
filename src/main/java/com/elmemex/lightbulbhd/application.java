/*
 * Loads and shows one full-screen interstitial from Google Mobile Ads, Facebook Audience Network
 * or StartApp on a given activity. Each loader shows a non-cancelable "Ad Loading..." spinner on
 * that activity and starts the network's load. The network's callbacks dismiss the spinner, and a
 * successful load shows the ad right away. SubCategoryActivity creates an instance with new and
 * calls one loader per interstitial turn.
 */
package com.elmemex.lightbulbhd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.multidex.MultiDexApplication;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class application extends MultiDexApplication {


    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * AdMob path: the ad is shown from onAdLoaded. A failed load, opening, leaving the app and
     * closing also dismiss the spinner, and dismissing an already closed dialog does nothing.
     */
    public void intersitialAdsLoad(Activity activity) {

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Ad Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // The back key cannot close the spinner, so only a listener callback dismisses it.
        progressDialog.setCancelable(false);

        final InterstitialAd mInterstitialAd = new InterstitialAd(activity);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from the interstitial_id_2 string resource.
        mInterstitialAd.setAdUnitId(activity.getString(R.string.interstitial_id_2));
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                progressDialog.dismiss();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                progressDialog.dismiss();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                progressDialog.dismiss();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                progressDialog.dismiss();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                progressDialog.dismiss();
                mInterstitialAd.show();
            }
        });
    }

    public void fbAdsLoad(Activity activity) {

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Ad Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        // Facebook path: the listener is attached before loadAd, and onAdLoaded shows the ad. An
        // error, or any display, click or impression event, dismisses the spinner.
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity, activity.getString(R.string.fb_interstitial));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                progressDialog.dismiss();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                progressDialog.dismiss();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                progressDialog.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                progressDialog.dismiss();
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                progressDialog.dismiss();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                progressDialog.dismiss();
            }
        });

        interstitialAd.loadAd();
    }

    public void startappAdsLoad(Activity activity) {

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Ad Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        // StartApp path: the SDK is initialised again with this activity, with its splash and
        // automatic interstitials off, before loading.
        StartAppSDK.init(activity, activity.getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash(); //disable splash
        StartAppAd.disableAutoInterstitial(); //disable showing of Interstitial on every action

        StartAppAd startAppAd = new StartAppAd(activity);

        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                progressDialog.dismiss();
                // The ad is shown through the static showAd with the activity, not through the
                // instance that loaded it.
                StartAppAd.showAd(activity);

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // A failed load only closes the spinner; no other network is tried.
                progressDialog.dismiss();
            }
        });

    }


}
