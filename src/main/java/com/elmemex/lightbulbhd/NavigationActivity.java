/*
 * Builds the home screen: a navigation drawer, three banner slots, a StartApp native-ad tile and a
 * strip of promoted apps, plus back-key handling that leads to an exit dialog. onCreate starts two
 * GET requests through GetRequest, and onHttpGetResponse tells the replies apart by their request
 * URL. The ad-settings reply fills the static appAdList and appAd and starts the banner rotation.
 * The category reply fills accountDetailList and inflates the app strip. The rotation loops
 * between IsAdVisible and setADsFlag, sharing the count field and a CountDownTimer that
 * onBackPressed and onDestroy cancel.
 */
package com.elmemex.lightbulbhd;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmemex.lightbulbhd.apputility.API;
import com.elmemex.lightbulbhd.apputility.AppUtils;
import com.elmemex.lightbulbhd.apputility.MarshMallowPermission;
import com.elmemex.lightbulbhd.apputility.ShareUtility;
import com.elmemex.lightbulbhd.httprequest.GetRequest;
import com.elmemex.lightbulbhd.model.AccountDetail;
import com.elmemex.lightbulbhd.model.AppAd;
import com.elmemex.lightbulbhd.model.AppAdsResponse;
import com.elmemex.lightbulbhd.model.CategoryResponse;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NavigationActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, GetRequest.HttpGetResponsable, MarshMallowPermission.MarshPermissionable {

    RelativeLayout adViewContainer;
    /**
     * Set to true once an ad-settings reply with a non-null ad list is parsed; being static, it
     * stays true for the rest of the process.
     */
    public static boolean isAPI = false;
    /**
     * Static list that each ad-settings reply clears and refills; its first entry becomes appAd.
     */
    public static List<AppAd> appAdList = new ArrayList<>();
    /**
     * Null until the first ad-settings reply arrives; the rotation code reads its per-slot flags
     * and banner time, and RateUsMethod and ShareOurApp return early while it is null.
     */
    public static AppAd appAd;
    private static final String TAG = "MainCategoryActivity";
    Banner startAppBanner;
    public static int interstitialcount = 0;
    AdRequest adRequest;
    AdView adView;
    ImageView ivbanner;
    AlertDialog alertDialog;
    com.google.android.gms.ads.AdView mAdView;
    DrawerLayout drawer;
    ActionBarDrawerToggle mDrawerToggle;
    NavigationView navigationView;
    Window window;
    /**
     * Banner slot index used by the rotation, kept between 0 and 2 by IsAdVisible: 0 is the
     * mAdView banner, 1 the StartApp banner, 2 adViewContainer.
     */
    int count = 0;
    LinearLayout lnlytOurApp;
    ImageView taptoopen;
    /**
     * Only ever appended to by category replies; setOurApps inflates one strip view per entry.
     */
    private List<AccountDetail> accountDetailList = new ArrayList<>();
    private StartAppAd startAppAd = null;
    private StartAppNativeAd startAppNativeAd = null;
    /**
     * First native ad from the StartApp loader; it stays null if none arrived, and freeAppClick
     * then does nothing.
     */
    private NativeAdDetails nativeAd = null;
    /**
     * Delay between banner switches; setADsFlag creates it, and onBackPressed and onDestroy cancel
     * and clear it.
     */
    CountDownTimer waitTimer;
    Banner startAppBanner1;
    private ImageView imgFreeApp = null;
    private TextView txtFreeApp = null;
    /**
     * Callbacks for the native-ad load started in onCreate; they touch imgFreeApp and txtFreeApp
     * only after null checks, so a layout without those views still works.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {

        public void onReceiveAd(Ad paramAd) {
            // Only one ad is requested, so the first entry is the ad; an empty list leaves
            // nativeAd as it was.
            ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
            if (nativeAdsList.size() > 0) {
                nativeAd = nativeAdsList.get(0);
            }
            if (nativeAd != null) {
                // The impression is sent for every received ad, whether or not the tile views
                // exist to show it.
                nativeAd.sendImpression(getApplicationContext());
                if ((imgFreeApp != null) && (txtFreeApp != null)) {
                    imgFreeApp.setEnabled(true);
                    txtFreeApp.setEnabled(true);
                    imgFreeApp.setImageBitmap(nativeAd.getImageBitmap());
                    txtFreeApp.setText(nativeAd.getTitle());
                }
            }
        }

        public void onFailedToReceiveAd(Ad paramAd) {
            if (txtFreeApp != null) {
                txtFreeApp.setText("Error while loading Native Ad");
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before any StartApp ad object below is created, and its splash
        // and automatic interstitials are switched off so only the ads placed by this screen
        // appear.
        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_navigation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        mDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar icon to the drawer, and syncState sets the icon to match
        // the drawer's current open or closed state.
        drawer.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        lnlytOurApp = findViewById(R.id.lnlyoutlistourappsub);
        taptoopen = findViewById(R.id.ivTaptoOpen);

        taptoopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(NavigationActivity.this, SubCategoryActivity.class);
                startActivity(mIntent);
            }
        });

        window = getWindow();
        // Drawing system-bar backgrounds with translucent status cleared is what lets
        // setStatusBarColor take effect; the color itself is applied only from API 24 up.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            window.setStatusBarColor(getResources().getColor(R.color.statusbarcolor));
        }

        // Both loaders start their requests before the banner and native views are looked up
        // below, yet the ad handling in onHttpGetResponse uses those views.
        getADsFlag();
        getWallpapersubCategroy();
        mAdView = findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        startAppAd = new StartAppAd(this);
        startAppNativeAd = new StartAppNativeAd(this);
        startAppBanner = findViewById(R.id.startAppBanner);
        // Starts hidden; IsAdVisible shows it only when the rotation reaches slot 1.
        startAppBanner.hideBanner();
        adViewContainer = findViewById(R.id.adViewContainer);
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adViewContainer.addView(adView);
        adView.loadAd();

        imgFreeApp = findViewById(R.id.imgFreeApp);
        txtFreeApp = findViewById(R.id.txtFreeApp);
        if (txtFreeApp != null) {
            txtFreeApp.setText("Loading Native Ad...");
        }
        // Asks for one native ad with its bitmap downloaded automatically, so the listener can set
        // the image straight from getImageBitmap.
        startAppNativeAd.loadAd(new NativeAdPreferences().
                setAdsNumber(1).setAutoBitmapDownload(true).
                setPrimaryImageSize(2), nativeAdListener);


        // Storage permission outcomes are handled in onPermissionResult below.
        permissionForReadAndWrite(this, "");
    }

    @Override
    public void showSettingDialog(String msg) {
        Log.e(TAG, "showSettingDialog: ");
        Rect r = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        android.support.v7.app.AlertDialog.Builder dialogbox = new android.support.v7.app.AlertDialog.Builder(this, R.style.YourDialogStyle);
        View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_settings, null);
        // The minimum width is 90% of the visible window frame: for example, a 1080-pixel-wide
        // frame gives (int)(1080 * 0.9) = 972.
        dialogview.setMinimumWidth((int) (r.width() * 0.9f));
        dialogbox.setView(dialogview);
        TextView txtmessagealert = dialogview.findViewById(R.id.txtmessagealert);
        TextView txtyes = dialogview.findViewById(R.id.txtyes);
        TextView txtno = dialogview.findViewById(R.id.txtno);
        txtmessagealert.setText(msg);
        txtno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // alertDialog is shared with showExitDialog, so it holds whichever of the two
                // dialogs was created last.
                alertDialog.dismiss();
            }
        });
        txtyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Yes opens this app's system details page, addressed by a package: URI, where the
                // user can grant the permission by hand.
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        alertDialog = dialogbox.create();
        alertDialog.show();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the drawer toggle redraws its icon for the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }


    private void closeDrawerLayout() {
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean status = false;
        if (item.getItemId() == R.id.action_moreapp) {
            Intent intent = new Intent(this, MoreAppsActivity.class);
            startActivity(intent);
            status = true;
        } else {
            status = super.onOptionsItemSelected(item);
        }

        return status;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        item.getItemId();
        // Every drawer item has the same effect: the drawer is closed and the selection reported
        // as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean status = false;
        // Back is consumed here without calling super. An open drawer is closed first; otherwise
        // the exit dialog appears, so the back key alone never finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                closeDrawerLayout();
            } else {
                showExitDialog();
            }
            status = true;
        } else {
            status = super.onKeyDown(keyCode, event);
        }
        return status;
    }

    private void showExitDialog() {
        Rect r = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        android.support.v7.app.AlertDialog.Builder dialogbox = new android.support.v7.app.AlertDialog.Builder(this, R.style.YourDialogStyle);
        View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_exit_layout, null);
        // Sized from the visible frame the same way as the settings dialog.
        dialogview.setMinimumWidth((int) (r.width() * 0.9f));
        dialogbox.setView(dialogview);
        dialogview.findViewById(R.id.dialog_exit).setVisibility(View.VISIBLE);
        final AppCompatTextView m_YesButton = dialogview.findViewById(R.id.txtrate);
        final AppCompatTextView m_NoButton = dialogview.findViewById(R.id.txtexit);
        startAppBanner1 = dialogview.findViewById(R.id.startAppBanner1);
        // The StartApp banner inside the exit dialog is shown each time the dialog is built.
        startAppBanner1.showBanner();
        m_NoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // finishAffinity closes this activity and the ones below it with the same
                // affinity, so leaving through the dialog closes the app's stacked screens, not
                // just this one.
                ActivityCompat.finishAffinity(NavigationActivity.this);
                finish();

            }
        });
        m_YesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The store app is tried first through the market scheme. If no app handles it,
                // the web store page is tried, and a toast is the last resort.
                final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack, while NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in a separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e1) {
                        Toast.makeText(NavigationActivity.this, "No app found to open the link", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        alertDialog = dialogbox.create();
        alertDialog.show();
    }


    public void MoreApps(View v) {
        Intent i = new Intent(getApplicationContext(), MoreAppsActivity.class);
        startActivity(i);
    }

    public void RateUsMethod(View view) {
        // The link comes with the ad settings: before they arrive there is nothing to open.
        if (appAd == null) {
            return;
        }
        // Both attempts use the same ad link; the retry differs only in dropping the launch flags.
        final Uri uri = Uri.parse(appAd.getAppAdsShareLink());
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(appAd.getAppAdsShareLink())));
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(this, "No app found to open the link", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Used by the app strip, with the same flags and fallback order as RateUsMethod, so a link no
     * app can open ends in a toast rather than an exception.
     */
    public void rateUs(String link) {
        final Uri uri = Uri.parse(link);
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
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

    public void ShareOurApp(View view) {
        // The share link comes with the ad settings: before they arrive there is nothing to share.
        if (appAd == null) {
            return;
        }
        // The logo is written as a PNG to the app's external files directory, named by a
        // millisecond timestamp, so each share creates a new file.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        File file = new File(getExternalFilesDir(null) + File.separator, System.currentTimeMillis() + ".png");
        if (bitmap != null) {
            try {
                // A failed write is only logged; the file.exists check below then chooses between
                // the image share and the text-only share.
                OutputStream outStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.flush();
                outStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // FileProvider builds a content URI under this authority, which must match a
                // provider declared for the app; the read-grant flag lets the receiving app open
                // the file.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
                share.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());
                share.putExtra(Intent.EXTRA_TEXT, appAd.getAppAdsShareLink());
                share.setType("image/*");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share App via"));
            } else {
                // Falls back to a text-only share of the link when the logo was not decoded or the
                // file was not written.
                new ShareUtility().shareApplicatioin(this, appAd.getAppAdsShareLink());
            }
        } else {
            new ShareUtility().shareApplicatioin(this, appAd.getAppAdsShareLink());
        }
    }


    public void freeAppClick(View view) {
        // Reports a click on the loaded native ad to StartApp; before any ad is received it does
        // nothing.
        if (nativeAd != null) {
            nativeAd.sendClick(this);
        }
    }


    private void getADsFlag() {
        Log.e(TAG, "getADsFlag: ");
        // Offline, each loader shows its own connection dialog, so with no network onCreate stacks
        // two of them.
        if (API.isNetworkConnected(NavigationActivity.this)) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("package_name", getPackageName());
            GetRequest getRequest = new GetRequest(this);
            // onHttpGetResponse recognises the reply by comparing against this same string after
            // the same space replacement, so the two must stay identical.
            getRequest.sendRequest("http://ads-api.example/AppAds/android_api/get_app_ads_detail_api.php?device_type=AND&&package_name=".replaceAll(" ", "%20"), requestParams);
        } else {
            ConnectionEroor();
        }
    }

    private void getWallpapersubCategroy() {
        Log.e(TAG, "getWallpapersubCategroy: ");
        if (API.isNetworkConnected(NavigationActivity.this)) {
            RequestParams requestParams = new RequestParams();
            GetRequest getRequest = new GetRequest(this);
            // Must stay identical to the string that onHttpGetResponse compares against for
            // category replies.
            getRequest.sendRequest("http://ads-api.example/android_app_2017/script/get_api_oneliner_detail.php?cat_name=demohome&&account_id=32".replaceAll(" ", "%20"), requestParams);
        } else {
            ConnectionEroor();
        }
    }

    public NavigationActivity ConnectionEroor() {
        // Uses the framework AlertDialog rather than the support one held in the alertDialog
        // field; its OK button finishes the activity, and the method always returns null.
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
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
        if (jsonObject != null) {
            // Any exception while parsing or handling either reply, including get(0) on an empty
            // ad list, is caught and only logged.
            try {
                // The two checks are separate ifs, but a reply URL can match only one of them.
                if (httpurl.equals("http://ads-api.example/AppAds/android_api/get_app_ads_detail_api.php?device_type=AND&&package_name=".replaceAll(" ", "%20"))) {
                    Gson gson = new Gson();
                    AppAdsResponse appAdsResponse = gson.fromJson(jsonObject.toString(), AppAdsResponse.class);
                    Log.e(TAG, "onHttpGetResponse: " + appAdsResponse);
                    if (appAdsResponse.getAppAds() != null) {
                        // The ad list is replaced and its first entry becomes appAd. The rotation
                        // then starts from whatever slot count holds (0 on first load), using the
                        // mAdView flag.
                        NavigationActivity.isAPI = true;
                        NavigationActivity.appAdList.clear();
                        NavigationActivity.appAdList.addAll(appAdsResponse.getAppAds());
                        Log.e(TAG, "onHttpGetResponse: " + appAdList);
                        appAd = appAdList.get(0);
                        IsAdVisible(appAd.getAppAdsAdmob());
                        // The free-app tile is made visible only after an ad-settings reply
                        // arrives.
                        IsNativeAds();
                    }
                }if (httpurl.equals("http://ads-api.example/android_app_2017/script/get_api_oneliner_detail.php?cat_name=demohome&&account_id=32".replaceAll(" ", "%20"))) {
                    Gson gson = new Gson();
                    CategoryResponse categoryResponse = gson.fromJson(jsonObject.toString(), CategoryResponse.class);
                    Log.e(TAG, "onHttpGetResponse: " + categoryResponse);
                    // Only success 1 builds the strip; new entries are appended to earlier ones,
                    // and setOurApps walks the whole list again.
                    if (categoryResponse.getSuccess() == 1) {
                        if (categoryResponse.getAccountDetail() != null) {
                            accountDetailList.addAll(categoryResponse.getAccountDetail());
                        }
                        setOurApps();
                    } else {
                        Toast.makeText(this, "Data not found!!!", Toast.LENGTH_SHORT).show();
                    }
                }


            } catch (Exception e) {
                Log.e(TAG, "onHttpGetResponse: exception");
            }
        }
    }

    /**
     * Adds one image view per account entry to the strip without removing the children already
     * there. Each image loads the entry's slider image, and a tap opens its slider URL through
     * rateUs.
     */
    private void setOurApps() {
        Log.e(TAG, "setOurApps: ");
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int size = accountDetailList.size();
        AppUtils appUtils = new AppUtils();
        for (int i = 0; i < size; i++) {
            final View convertView = layoutInflater.inflate(R.layout.our_app_on_horizatal_scrollview_layout, null, false);
            ImageView iv = convertView.findViewById(R.id.imageViewRegistration);
            // Final so that each click listener captures its own entry.
            final AccountDetail accountDetail = accountDetailList.get(i);
            Log.e(TAG, "setOurApps: " + accountDetail);
            String imagurl = accountDetail.getAppSliderImage();
            // The index tag is only used in the click log.
            iv.setTag(new Integer(i));
            appUtils.setImageHomeSlider(imagurl, iv, 0, NavigationActivity.this);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "onClick: " + v.getTag());
                    rateUs(accountDetail.getAppSliderUrl());
                }
            });
            lnlytOurApp.addView(convertView);
        }
    }


    private void IsNativeAds() {
        txtFreeApp.setVisibility(View.VISIBLE);
        imgFreeApp.setVisibility(View.VISIBLE);
    }

    /**
     * Schedules the next banner switch after getAppAdsBannerTime seconds; for example, 30 gives a
     * 30,000 ms timer ticking every 1,000 ms. Nothing is scheduled while appAdList is empty.
     */
    private void setADsFlag() {
        Log.e(TAG, "setADsFlag " + appAdList.size());
        if (NavigationActivity.appAdList.size() != 0) {
            waitTimer = new CountDownTimer(appAd.getAppAdsBannerTime() * 1000, 1000) {
                public void onTick(long millisUntilFinished) {

                    Log.e(TAG, "onTick: time second" + millisUntilFinished / 1000);
                }

                public void onFinish() {
                    // IsAdVisible has already advanced count, so this passes on the next slot's
                    // flag. Slot 2 reads the getAppAdsInmobi flag and shows adViewContainer.
                    if (count == 0) {
                        IsAdVisible(appAd.getAppAdsAdmob());
                    } else if (count == 1) {
                        IsAdVisible(appAd.getAppAdsStartapp());
                    } else if (count == 2) {
                        IsAdVisible(appAd.getAppAdsInmobi());
                    } else {
                        count = 0;
                    }
                }
            }.start();
        }
    }

    /**
     * Shows the banner for slot count when flag is 1. Otherwise it steps through the other slots'
     * flags by calling itself, unless all three flags are 0.
     */
    private void IsAdVisible(int flag) {
        Log.e(TAG, "IsAdVisible: " + flag);

        // Each call first hides all three banners, so at most one is visible afterwards.
        mAdView.setVisibility(View.GONE);
        startAppBanner.hideBanner();
        adViewContainer.setVisibility(View.GONE);

        // A flag of 1 means the current slot is on: its banner is shown, count advances (2 wraps
        // to 0), and setADsFlag schedules the next switch.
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

        } else if (appAd.getAppAdsAdmob() == 0 && appAd.getAppAdsStartapp() == 0 && appAd.getAppAdsInmobi() == 0) {
            mAdView.setVisibility(View.GONE);
            startAppBanner.hideBanner();
            adViewContainer.setVisibility(View.GONE);
        } else {
            // The current slot is off, so count advances and the next slot's flag is tried at
            // once. Example: count 0, mAdView flag 0, StartApp flag 1; count becomes 1, and
            // IsAdVisible(1) shows the StartApp banner, sets count to 2 and starts the timer.
            count++;
            if (count == 0) {
                IsAdVisible(appAd.getAppAdsAdmob());
            } else if (count == 1) {
                IsAdVisible(appAd.getAppAdsStartapp());
            } else if (count == 2) {
                IsAdVisible(appAd.getAppAdsInmobi());
            } else {
                // Past slot 2 the index wraps to 0 and the mAdView flag is tried again.
                count = 0;
                mAdView.setVisibility(View.GONE);
                startAppBanner.hideBanner();
                adViewContainer.setVisibility(View.GONE);
                IsAdVisible(appAd.getAppAdsAdmob());
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Cancelling keeps a pending onFinish from switching banners after the screen is left;
        // nulling the field means a later cancel is skipped.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Same cancellation as in onBackPressed, here covering every way the activity is
        // destroyed.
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

    @Override
    public void onPermissionResult(boolean isAllow, boolean isAskAgain, int permissionCode, String requestCode) {
        switch (permissionCode) {
            case MarshMallowPermission.READ_STORAGE_PERMISSION_REQUEST_CODE:
            case MarshMallowPermission.WRITE_STORAGE_PERMISSION_REQUEST_CODE:
                // Only a denial reported with isAskAgain true leads to the settings dialog; the
                // message is the settings string formatted with three arguments.
                if (!isAllow && isAskAgain) {
                    showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet), "device stored", "storage", "storage"));
                }
                break;
            default:
                break;
        }
    }


}
