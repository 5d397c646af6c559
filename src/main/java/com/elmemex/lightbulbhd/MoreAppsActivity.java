/*
 * Shows a grid of other apps fetched from a remote endpoint and opens the tapped item's link,
 * while rotating banner ads from three networks. onCreate sets up the ad views, starts the fetch
 * and binds the grid adapter to accountDetailList; onHttpGetResponse appends to that same list and
 * notifies the adapter. Banner rotation alternates between IsAdVisible, which picks a slot from
 * the shared count field, and setADsFlag, whose CountDownTimer calls IsAdVisible again after the
 * configured delay. Both read the static NavigationActivity.appAd settings, and the timer is
 * cancelled on back and on destroy.
 */
package com.elmemex.lightbulbhd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elmemex.lightbulbhd.adapter.GridValntineAdapter;
import com.elmemex.lightbulbhd.apputility.API;
import com.elmemex.lightbulbhd.httprequest.GetRequest;
import com.elmemex.lightbulbhd.model.AccountDetail;
import com.elmemex.lightbulbhd.model.CategoryResponse;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MoreAppsActivity extends Activity implements GetRequest.HttpGetResponsable {

    private static final String TAG = "MoreAppsActivity";
    private ProgressDialog progressDialog;
    /**
     * Wraps the same list instance as accountDetailList, so items appended later appear once
     * notifyDataSetChanged is called.
     */
    GridValntineAdapter gridValntineAdapter;
    private List<AccountDetail> accountDetailList = new ArrayList<>();
    /**
     * Pending rotation timer; null when none is scheduled.
     */
    CountDownTimer waitTimer;
    /**
     * Index of the next banner slot: 0 is the AdMob view, 1 the StartApp banner, 2 the container
     * holding the Facebook AdView; advanced by IsAdVisible and read by the timer.
     */
    int count = 0;

    AdView adView;
    RelativeLayout adViewContainer;
    private StartAppAd startAppAd = null;
    private StartAppNativeAd startAppNativeAd = null;
    Banner startAppBanner;
    com.google.android.gms.ads.AdView mAdView;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        // The layout must be set before the findViewById calls below can return the banner views.
        setContentView(R.layout.activity_more_apps);
        getWallpapersubCategroy();


        startAppAd = new StartAppAd(this);
        startAppNativeAd = new StartAppNativeAd(this);

        startAppBanner = findViewById(R.id.startAppBanner);
        startAppBanner.hideBanner();
        mAdView = findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        adViewContainer = findViewById(R.id.adViewContainer);
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adViewContainer.addView(adView);
        adView.loadAd();

        // Before the ad settings arrive there is no rotation and no interstitial.
        if (NavigationActivity.appAd != null) {
            // count is still 0 here, so rotation starts by trying the AdMob slot with the AdMob
            // flag.
            IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
            IsInterstitialADs(NavigationActivity.appAd.getAppAdsAdmob());
        }

        GridView gridView = findViewById(R.id.gridViewMoreAppList);
        gridValntineAdapter = new GridValntineAdapter(this, accountDetailList);
        gridView.setAdapter(gridValntineAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Taps before the list is filled do nothing; position indexes the list the adapter
                // shows.
                if (accountDetailList.size() > 0) {
                    rateUs(accountDetailList.get(position).getAppSliderUrl());
                }
            }
        });
    }

    /**
     * Opens the link with ACTION_VIEW, retries with a plain intent without flags if no activity is
     * found, and shows a toast if that also fails.
     */
    public void rateUs(String link) {
        Uri uri = Uri.parse(link);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the opened activity off the back stack; NEW_DOCUMENT with MULTIPLE_TASK
        // opens it as its own task entry.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(link)));
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(this, "No app found to open the link", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getWallpapersubCategroy() {
        Log.e(TAG, "getWallpapersubCategroy: ");
        String url = "http://api.example/android_app_2017/script/get_api_oneliner_detail.php?cat_name=Light Bulb&&account_id=4";
        // Without a network no request is sent and the connection dialog is shown instead.
        if (API.isNetworkConnected(this)) {
            // Cancelable progress dialog, dismissed when the response arrives.
            progressDialog = ProgressDialog.show(this, "", "Please wait...", true, true);
            progressDialog.setCancelable(true);
            RequestParams params = new RequestParams();
            GetRequest socialGetRequest = new GetRequest(this);
            // Spaces become %20, so "Light Bulb" is sent as "Light%20Bulb"; onHttpGetResponse
            // compares against this same transformed string, so both URLs must stay identical.
            socialGetRequest.sendRequest(url.replaceAll(" ", "%20"), params);
        } else if (!API.isNetworkConnected(this)) {
            ConnectionEroor();
        }
    }

    /**
     * Shows a dialog whose OK button finishes the activity; always returns null.
     */
    public MoreAppsActivity ConnectionEroor() {
        AlertDialog alertDialog = new AlertDialog.Builder(MoreAppsActivity.this).create();
        alertDialog.setTitle("Connection Error!");
        alertDialog.setMessage("Please check your internet connection");
        alertDialog.setIcon(R.drawable.ic_warning);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
        return null;
    }

    @Override
    public void onHttpGetResponse(JSONObject jsonObject, String httpurl) {
        Log.e(TAG, "onHttpGetResponse() called with: jsonObject = [" + jsonObject + "], httpurl = [" + httpurl + "]");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        try {
            if (jsonObject != null) {
                String url = "http://api.example/android_app_2017/script/get_api_oneliner_detail.php?cat_name=Light Bulb&&account_id=4";
                // Only a response for exactly this URL is handled; a response for any other URL is
                // ignored with no message.
                if (httpurl.equals(url.replaceAll(" ", "%20"))) {
                    CategoryResponse categoryResponse = new Gson().fromJson(jsonObject.toString(), CategoryResponse.class);
                    Log.e(TAG, "onHttpGetResponse: " + categoryResponse);
                    if (categoryResponse.getAccountDetail() != null) {
                        // Items are appended, not replaced, so a repeated fetch through the retry
                        // dialog adds to what is already listed.
                        accountDetailList.addAll(categoryResponse.getAccountDetail());
                        setWallpapersubCategroy();
                    } else {
                        Toast.makeText(MoreAppsActivity.this, "Data not found!!!", Toast.LENGTH_SHORT).show();
                    }

                }

            } else {
                errorMessage();
            }
        } catch (Exception e) {
            Log.e(TAG, "onHttpGetResponse: exception");
            errorMessage();
        }

    }

    public void setWallpapersubCategroy() {
        Log.e(TAG, "setWallpapersubCategroy " + accountDetailList.size());
        // An empty list leaves the grid untouched.
        if (accountDetailList.size() != 0) {
            gridValntineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * OK reruns the fetch, which checks connectivity again and may show the connection dialog
     * instead.
     */
    protected void errorMessage() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Info!");
        alertDialog.setMessage("The server not responding. Please try again later.!!!");
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getWallpapersubCategroy();
            }
        });
        alertDialog.show();
    }

    /**
     * Goes through onBackPressed so the rotation timer is cancelled before leaving.
     */
    public void BackCntToNavigtion(View view) {
        onBackPressed();
    }

    /**
     * Starts NavigationActivity on top without finishing this activity.
     */
    public void HomepageEvent(View view) {
        Intent intent = new Intent(this, NavigationActivity.class);
        startActivity(intent);
    }

    /**
     * Creates an application instance and calls startappAdsLoad with this activity.
     */
    private void IsInterstitialADs(int flag) {
        application application = new application();
        application.startappAdsLoad(this);
    }

    /**
     * Schedules the next rotation step only when appAdList is non-empty; the delay is
     * getAppAdsBannerTime seconds, e.g. 30 gives 30000 ms, and the one-second ticks only log.
     */
    private void setADsFlag() {
        Log.e(TAG, "setADsFlag " + NavigationActivity.appAdList.size());
        if (NavigationActivity.appAdList.size() != 0) {
            waitTimer = new CountDownTimer(NavigationActivity.appAd.getAppAdsBannerTime() * 1000, 1000) {

                public void onTick(long millisUntilFinished) {
                    Log.e(TAG, "onTick: time second" + millisUntilFinished / 1000);
                }

                // count was already advanced by the previous IsAdVisible call, so this passes the
                // flag of the next slot.
                public void onFinish() {
                    if (count == 0) {
                        IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
                    } else if (count == 1) {
                        IsAdVisible(NavigationActivity.appAd.getAppAdsStartapp());
                    } else if (count == 2) {
                        IsAdVisible(NavigationActivity.appAd.getAppAdsInmobi());
                    } else {
                        count = 0;
                    }
                }

            }.start();
        }
    }

    /**
     * Hides all three banners first, so at most one is visible after each call.
     */
    private void IsAdVisible(int flag) {
        Log.e(TAG, "IsAdVisible: " + flag);
        mAdView.setVisibility(View.GONE);
        startAppBanner.hideBanner();
        adViewContainer.setVisibility(View.GONE);

        // A flag of 1 means the slot is enabled: it shows the slot at count, advances count with 2
        // wrapping to 0, and schedules the next step.
        if (flag == 1) {
            if (count == 0) {
                mAdView.setVisibility(View.VISIBLE);
                startAppBanner.hideBanner();
                adViewContainer.setVisibility(View.GONE);
                count++;
            } else if (count == 1) {
                startAppBanner.showBanner();
                adViewContainer.setVisibility(View.GONE);
                mAdView.setVisibility(View.GONE);
                count++;
            } else if (count == 2) {
                mAdView.setVisibility(View.GONE);
                startAppBanner.hideBanner();
                adViewContainer.setVisibility(View.VISIBLE);
                count = 0;
            } else {
                count = 0;
            }
            setADsFlag();
        } else if (NavigationActivity.appAd.getAppAdsAdmob() == 0 && NavigationActivity.appAd.getAppAdsStartapp() == 0 && NavigationActivity.appAd.getAppAdsInmobi() == 0) {
            mAdView.setVisibility(View.GONE);
            startAppBanner.hideBanner();
            adViewContainer.setVisibility(View.GONE);
        } else {
            // Skips a disabled slot by advancing and recursing. Example with AdMob 0, StartApp 1,
            // Inmobi 0 and count 0: count becomes 1, the StartApp banner shows, count becomes 2;
            // when the timer fires, Inmobi 0 pushes count to 3, which wraps to 0, AdMob 0 moves to
            // 1, and StartApp shows again.
            count++;
            if (count == 0) {
                IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
            } else if (count == 1) {
                IsAdVisible(NavigationActivity.appAd.getAppAdsStartapp());
            } else if (count == 2) {
                IsAdVisible(NavigationActivity.appAd.getAppAdsInmobi());
            } else {
                // Past the last slot, rotation wraps to the AdMob slot.
                count = 0;
                mAdView.setVisibility(View.GONE);
                startAppBanner.hideBanner();
                adViewContainer.setVisibility(View.GONE);
                IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Cancelling stops onFinish from touching the banner views after the activity is left.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume event to the StartApp ad object created in onCreate.
        startAppAd.onResume();
    }

}
