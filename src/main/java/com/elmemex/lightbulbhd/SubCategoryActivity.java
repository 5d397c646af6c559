/*
 * Lists wallpaper subcategories in a grid and opens FrameImageActivity for the one tapped, while
 * rotating banner and interstitial ads. onCreate fetches a JSON index through GetRequest.
 * onHttpGetResponse parses the reply with Gson into the list the adapter shares, and a missing or
 * unreadable reply shows a dialog that leads back to NavigationActivity. Banners rotate through an
 * AdMob, a StartApp and a Facebook slot on a CountDownTimer driven by the count field. Each grid
 * tap counts toward an interstitial whose slot is kept in NavigationActivity.interstitialcount.
 * Both rotations read their settings from the static NavigationActivity.appAd and start only once
 * it is set.
 */
package com.elmemex.lightbulbhd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmemex.lightbulbhd.adapter.SubCategoryAdapter;
import com.elmemex.lightbulbhd.apputility.API;
import com.elmemex.lightbulbhd.apputility.ShareUtility;
import com.elmemex.lightbulbhd.constants.Store;
import com.elmemex.lightbulbhd.httprequest.GetRequest;
import com.elmemex.lightbulbhd.model.CategoryResponse;
import com.elmemex.lightbulbhd.model.SubCategory;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubCategoryActivity extends Activity implements GetRequest.HttpGetResponsable {

    private static final String TAG = "SubCategoryActivity";
    TextView textView;
    GridView gvcatelist;
    SubCategoryAdapter subCategoryAdapter;
    LinearLayout lnlytOurApp;
    private ProgressDialog progressDialog;

    /**
     * The adapter is given this same list instance, so appending to it and calling
     * notifyDataSetChanged refreshes the grid.
     */
    private List<SubCategory> subCategoryArrayList = new ArrayList<>();
    Banner startAppBanner;

    /**
     * Banner rotation slot: 0 is AdMob, 1 is StartApp and 2 is the Facebook container. IsAdVisible
     * advances it and wraps back after 2.
     */
    int count = 0;


    com.google.android.gms.ads.AdView mAdView;
    AdRequest adRequest;
    AdView adView;
    RelativeLayout adViewContainer;

    /**
     * Timer that triggers the next banner slot. It is replaced on each rotation step and cancelled
     * in onDestroy.
     */
    CountDownTimer waitTimer;

    private InterstitialAd mInterstitialAd = null;
    private StartAppAd startAppAd = null;
    private StartAppNativeAd startAppNativeAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // StartApp is initialised before the layout that contains its banner is inflated. Its
        // splash and automatic interstitials are switched off, so StartApp interstitials come from
        // the rotation below rather than from the SDK's own triggers.
        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash(); //disable splash
        StartAppAd.disableAutoInterstitial(); //disable showing of Interstitial on every action

        setContentView(R.layout.activity_sub_category);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // finally change the color
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            window.setStatusBarColor(getResources().getColor(R.color.statusbarcolor));
        }

        startAppAd = new StartAppAd(this);
        startAppNativeAd = new StartAppNativeAd(this);

        startAppBanner = findViewById(R.id.startAppBanner);
        // The StartApp banner starts hidden; IsAdVisible shows it only when its slot comes up.
        startAppBanner.hideBanner();

        mAdView = findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        adViewContainer = findViewById(R.id.adViewContainer);
        // The Facebook banner is built in code and placed in adViewContainer, and IsAdVisible
        // toggles that container's visibility.
        adView = new AdView(SubCategoryActivity.this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adViewContainer.addView(adView);
        adView.loadAd();

        // Passing the AdMob flag starts the rotation at slot 0. Before the ad settings arrive there
        // is no rotation.
        if (NavigationActivity.appAd != null) {
            IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
        }


        // The fetch starts before the grid and adapter are set up below, and the response handler
        // needs subCategoryAdapter to exist by the time it runs.
        getWallpapersubCategroy();

        textView = findViewById(R.id.tvSubCateTitle);

        textView.setText(R.string.app_name);


        gvcatelist = findViewById(R.id.gvcatelist);


        subCategoryAdapter = new SubCategoryAdapter(SubCategoryActivity.this, subCategoryArrayList);

        gvcatelist.setAdapter(subCategoryAdapter);

        gvcatelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap counts toward the interstitial threshold, which loadAds checks before
                // the next screen opens.
                Store.totalClick++;
                loadAds();
                // The size check skips the lookup when nothing has loaded. FrameImageActivity
                // receives the link and the title under the extra keys below.
                if (subCategoryArrayList.size() > 0) {
                    subCategoryArrayList.get(position).getCategoryTitle();

                    Intent intent = new Intent(SubCategoryActivity.this, FrameImageActivity.class);
                    intent.putExtra("sub_cat_name", subCategoryArrayList.get(position).getCategoryLink());
                    intent.putExtra("title_cat_name", subCategoryArrayList.get(position).getCategoryTitle());
                    startActivity(intent);


                }
            }
        });

    }

    private void getWallpapersubCategroy() {

        Log.e(TAG, "getWallpapersubCategroy: ");
        // Without a network the request is never sent, and a dialog offers to close the screen
        // instead.
        if (API.isNetworkConnected(this)) {

            // Indeterminate, cancelable spinner that onHttpGetResponse dismisses when the reply
            // comes in.
            progressDialog = ProgressDialog.show(this, "", "Please wait...", true,
                    true);
            progressDialog.setCancelable(true);


            RequestParams requestParams = new RequestParams();

            GetRequest getRequest = new GetRequest(this);

            // The URL has no spaces, so replaceAll leaves it unchanged. onHttpGetResponse compares
            // the reply's URL against the same expression, so the two must be edited together.
            getRequest.sendRequest("http://wallpapers.example/lightbulb/lightbulb.json".replaceAll(" ", "%20"), requestParams);
        } else {
            ConnectionEroor();
        }

    }

    /**
     * Shows a dialog whose OK button finishes this activity, returning to whatever lies below it
     * on the back stack.
     */
    public SubCategoryActivity ConnectionEroor() {

        final AlertDialog alertDialog = new AlertDialog.Builder(
                SubCategoryActivity.this
        ).create();

        // Setting Dialog Title
        alertDialog.setTitle("Connection Error!");

        // Setting Dialog Message
        alertDialog.setMessage("Please check your internet connection");

        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.ic_warning);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SubCategoryActivity.this.finish();
            }
        });

        // Showing Alert Message
        alertDialog.show();

        return null;

    }

    @Override
    public void onHttpGetResponse(JSONObject jsonObject, String httpurl) {
        Log.e(TAG, "onHttpGetResponse() called with: jsonObject = [" + jsonObject + "], httpurl = [" + httpurl + "]");

        // The spinner is dismissed first so that it goes away on every outcome, including the
        // error paths below.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        try {

            if (jsonObject != null) {

                // Only replies for the subcategory index are handled; replies for other URLs leave
                // the list untouched.
                if (httpurl.equals("http://wallpapers.example/lightbulb/lightbulb.json".replaceAll(" ", "%20"))) {

                    CategoryResponse categoryResponse = new Gson().fromJson(jsonObject.toString(), CategoryResponse.class);

                    Log.e(TAG, "onHttpGetResponse: " + categoryResponse);

                    if (categoryResponse.getSubCategory() != null) {
                        // Items are appended, not replaced. A null subcategory array leaves the
                        // list as it was, and setWallpapersubCategroy then skips the refresh if
                        // the list is empty.
                        subCategoryArrayList.addAll(categoryResponse.getSubCategory());
                    }

                    setWallpapersubCategroy();


                }
            } else {

                // A null JSON object counts as a failed request.
                errorMessage();
            }


        } catch (Exception e) {
            // A reply that cannot be read is treated like no reply.
            Log.e(TAG, "onHttpGetResponse: exception");
            errorMessage();
        }
    }

    /**
     * Server-failure dialog. Its OK button starts a new NavigationActivity without finishing this
     * one.
     */
    protected void errorMessage() {
        AlertDialog alertDialog = new AlertDialog.Builder(
                SubCategoryActivity.this).create();

        // Setting Dialog Title
        alertDialog.setTitle("Info!");

        // Setting Dialog Message
        alertDialog
                .setMessage("The server not responding. Please try again later.!!!");

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getApplicationContext(),
                        NavigationActivity.class);
                startActivity(intent);
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Refreshes the grid from the shared list; with zero items the adapter is not notified.
     */
    public void setWallpapersubCategroy() {

        Log.e(TAG, "setWallpapersubCategroy " + subCategoryArrayList.size());

        if (subCategoryArrayList.size() != 0) {

            subCategoryAdapter.notifyDataSetChanged();
        }

    }


    public void BackToNavigationPage(View view) {
        onBackPressed();
    }

    /**
     * Writes the logo as a PNG into the app's external files directory and shares it through a
     * FileProvider URI, with the share link as text. If the logo cannot be decoded or the file was
     * not written, ShareUtility shares the link alone.
     */
    public void ShareApps(View view) {
        // The share link comes with the ad settings: before they arrive there is nothing to share.
        if (NavigationActivity.appAd == null) {
            return;
        }

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);

        // The file name is the current time in milliseconds, so each share writes a separate file.
        File file = new File(this.getExternalFilesDir(null) + File.separator, System.currentTimeMillis() + ".png");
        if (bitmap != null) {
            try {
                OutputStream outStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.flush();
                outStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The authority is the package name plus .fileprovider, and FileProvider resolves
                // it only if a provider with that authority is declared.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
                intent.putExtra("android.intent.extra.PACKAGE_NAME", getPackageName());
                intent.putExtra("android.intent.extra.TEXT", NavigationActivity.appAd.getAppAdsShareLink());
                intent.setType("image/*");
                // Lets the chosen app read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share App via"));

            } else {
                new ShareUtility().shareApplicatioin(this, NavigationActivity.appAd.getAppAdsShareLink());
            }
        } else {
            new ShareUtility().shareApplicatioin(this, NavigationActivity.appAd.getAppAdsShareLink());
        }


    }

    /**
     * Fires only when the tap count equals appAdsClickTime exactly, then resets the count.
     * Example: with a click time of 3, the third tap picks a slot, and the fourth tap starts
     * counting again from 1.
     */
    public void loadAds() {
        Log.e(TAG, "loadAds: ");
        if (NavigationActivity.appAd != null) {
            if (Store.totalClick == NavigationActivity.appAd.getAppAdsClickTime()) {

                Log.e(TAG, "loadAds: " + Store.totalClick);
                // interstitialcount picks which on/off flag is passed on: 0 is AdMob, 1 is
                // StartApp and 2 is the flag named Inmobi. Any other value resets it to 0 and
                // shows nothing on this turn.
                if(NavigationActivity.interstitialcount == 0) {
                    IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob());
                }else if(NavigationActivity.interstitialcount == 1){
                    IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsStartapp());
                }else if(NavigationActivity.interstitialcount == 2){
                    IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsInmobi());
                }else {
                    NavigationActivity.interstitialcount = 0;
                }

                Store.totalClick = 0;

            }

        }

    }

    /**
     * When the flag is 1, this loads the interstitial for slot interstitialcount and moves to the
     * next slot; slot 2 loads the Facebook interstitial and wraps back to 0. A disabled slot bumps
     * the counter and retries with the next slot's flag, wrapping past 2 to AdMob. Example: count
     * 0 with AdMob 0 and StartApp 1 moves to 1, loads StartApp and leaves count at 2. When all
     * three flags are 0, nothing is shown.
     */
    private void IsAdInterstitialsVisible(int flag) {
        Log.e(TAG, "IsAdInterstitialsVisible: ");
        if (flag == 1) {
            if (NavigationActivity.interstitialcount == 0) {
                // The loader methods use only the activity argument, not this new object's own
                // context.
                application application = new application();
                application.intersitialAdsLoad(SubCategoryActivity.this);
                NavigationActivity.interstitialcount++;
            }else if(NavigationActivity.interstitialcount == 1) {
                application application = new application();
                application.startappAdsLoad(SubCategoryActivity.this);
                NavigationActivity.interstitialcount++;
            }else if(NavigationActivity.interstitialcount == 2) {
                application application = new application();
                application.fbAdsLoad(SubCategoryActivity.this);
                NavigationActivity.interstitialcount = 0;
            }

        }else if(NavigationActivity.appAd.getAppAdsAdmob() == 0 && NavigationActivity.appAd.getAppAdsStartapp() == 0 && NavigationActivity.appAd.getAppAdsInmobi() == 0){

        }else {
            NavigationActivity.interstitialcount++;
            if(NavigationActivity.interstitialcount == 0) {
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob());
            }else if(NavigationActivity.interstitialcount == 1){
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsStartapp());
            }else if(NavigationActivity.interstitialcount == 2){
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsInmobi());
            }else {
                NavigationActivity.interstitialcount = 0;
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob());
            }
        }
    }

    /**
     * Schedules the next banner step. After appAdsBannerTime seconds, the timer calls IsAdVisible
     * with the flag of the slot in count. Example: a banner time of 30 gives a 30000 ms countdown
     * with a log line each second. Nothing is scheduled while appAdList is empty, which ends the
     * rotation.
     */
    private void setADsFlag() {
        Log.e(TAG, "setADsFlag " + NavigationActivity.appAdList.size());

        if (NavigationActivity.appAdList.size() != 0) {

            waitTimer = new CountDownTimer(NavigationActivity.appAd.getAppAdsBannerTime() * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    Log.e(TAG, "onTick: time second" + millisUntilFinished / 1000);
                }

                public void onFinish() {
                    if (count == 0) {
                        IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
                    } else if (count == 1) {
                        IsAdVisible(NavigationActivity.appAd.getAppAdsStartapp());
                    } else if (count == 2) {
                        IsAdVisible(NavigationActivity.appAd.getAppAdsInmobi());
                    } else {
                        // A count outside 0 to 2 is reset without showing a banner or scheduling
                        // another step.
                        count = 0;
                    }
                }
            }.start();
        }

    }

    /**
     * Hides all three banners, then shows the one for slot count if its flag is 1, advances count
     * and schedules the next step through setADsFlag. Example: count 1 with StartApp flag 1 shows
     * the StartApp banner, sets count to 2, and the Facebook container comes next after the banner
     * time. A disabled slot advances count and tries the next slot at once. With all three flags
     * at 0, the banners stay hidden and no timer is set.
     */
    private void IsAdVisible(int flag) {
        Log.e(TAG, "IsAdVisible: " + flag);
        mAdView.setVisibility(View.GONE);
        startAppBanner.hideBanner();
        adViewContainer.setVisibility(View.GONE);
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
            count++;
            if (count == 0) {
                IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
            } else if (count == 1) {
                IsAdVisible(NavigationActivity.appAd.getAppAdsStartapp());
            } else if (count == 2) {
                IsAdVisible(NavigationActivity.appAd.getAppAdsInmobi());
            } else {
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
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // Stops the pending rotation so that its onFinish does not reach the views of a destroyed
        // activity.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
