/*
 * Shows the pictures of one sub-category, named by the "sub_cat_name" extra, as a paged grid of up
 * to four slots with like and download counts, and rotates banner and interstitial ads around it.
 * On start it asks the server for the item total, builds one numbered footer button per page,
 * fills the slots for page 1 through loadList and starts loadUrls to fetch the category's picture
 * URL list into Store.IMAGES. Footer buttons and the previous/next arrows share the page state in
 * n and pageId. Each of them clears the four slot URLs, then calls loadList and then
 * CheckBtnBackGroud. Tapping a slot hands its URL and id to SingleImageSlideActivity through Store
 * and the intent. Most taps go through loadAds, which counts them in Store.totalClick and shows an
 * interstitial once the configured count is reached, while IsAdVisible and setADsFlag cycle the
 * three banners on a timer.
 */
package com.elmemex.lightbulbhd;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmemex.lightbulbhd.apputility.ConnectionDetector;
import com.elmemex.lightbulbhd.constants.Store;
import com.elmemex.lightbulbhd.constants.trojan;
import com.elmemex.lightbulbhd.httprequest.JSONParser;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks on the four slot images, the two arrows and the download-manager button through
 * the single onClick below. Footer page buttons get their own listeners in Btnfooter.
 */
public class FrameImageActivity extends ListActivity implements View.OnClickListener {

    ConnectionDetector cd;
    /**
     * Result of the one connectivity check in onCreate. It decides between loading the first page
     * and showing the no-network dialog.
     */
    Boolean isInternetPresent = false;
    private static final String TAG = "FrameImageActivity";
    /**
     * Body text of the no-network dialog shown from onCreate.
     */
    String msg = "Mobile data is disabled. Connect to Wi-fi network instead, or enable mobile data and try again.";

    JSONParser jParser = new JSONParser();
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCTS = "final";
    /**
     * Endpoint asked for the category's item total, read from the key "total". It is used in
     * onCreate and again on return from Settings.
     */
    private static String url_all_category = trojan.url_allimage_category;
    private ImageView image1, image2, image3, image4;
    /**
     * pageId is the 1-based page number sent to the server as text. It stays null until a page is
     * chosen, and loadList then uses page 1. requestUrl is overwritten by both loadList and
     * loadUrls.
     */
    String id1, id2, id3, id4, pageId ,requestUrl;
    String name1, name2, name3, name4;
    /**
     * Current page as a number, kept in step with pageId by the footer buttons and arrows. It is 0
     * until a page has been picked, and the next arrow treats that as page 1.
     */
    int n;
    /**
     * Item total reported by the server. It stays 0 when the reply lacks it, which leaves the
     * footer without buttons.
     */
    public int TOTAL_LIST_ITEMS ;
    /**
     * Items per page, used only to work out how many footer buttons to build.
     */
    public int NUM_ITEMS_PAGE =3;
    int i ,j;
    private TextView tvTitle;
    String aurl;
    ListAdapter adapter;

    private Button[] btns;
    private int noOfBtns;
    private ImageButton ibPrev, ibNext, ibDownloadManager;

    FrameLayout frame1, frame2, frame3, frame4;
    private ImageView bar1, bar2, bar3, bar4;
    private TextView like1, like2, like3, like4;
    private TextView down1, down2, down3, down4;
    private LinearLayout linear1, linear2, linear3, linear4, ln1, ln2, ln3;

    /**
     * Request code sent with the storage permission request and compared again in
     * onRequestPermissionsResult.
     */
    private int STORAGE_PERMISSION_CODE = 23;

    com.google.android.gms.ads.AdView mAdView;
    AdRequest adRequest;

    com.facebook.ads.AdView adView;
    RelativeLayout adViewContainer;

    Banner startAppBanner;

    /**
     * Timer whose onFinish shows the next banner. It is cancelled on back press and in onDestroy
     * so onFinish does not touch the views after the screen is gone.
     */
    CountDownTimer waitTimer;
    /**
     * Set only by the Settings button of the no-network dialog. onResume runs it once and then
     * clears it.
     */
    Runnable loadOnReturn;

    private NativeAd nativeAd;
    private LinearLayoutCompat nativeAdContainer;
    private LinearLayout adView1;
    JSONArray image = null;
    /**
     * The slot ids are read from the JSON key held by TAG_ID.
     */
    static String TAG_ID = "count";
    static String ID = "id";
    static String TAG_COUNT = "count";
    static String TAG_PID = "parent_id";
    static String TAG_NAME = "name";
    static String TAG_IMAGE = "screenshot";
    static String TAG_LIKE = "like";
    static String TAG_DOWNLOAD = "download";
    /**
     * Screenshot URL of each of the four slots on the current page. The page handlers set these to
     * empty text before loadList, so any slot the new page does not fill is shown as empty.
     */
    String imag1,imag2,imag3,imag4;
    /**
     * The category's picture URLs, filled by loadUrls and copied into Store.IMAGES.
     */
    String[] imageArray;

    private StartAppAd startAppAd = null;
    private StartAppNativeAd startAppNativeAd = null;

    /**
     * Position in the banner rotation: 0 for the AdMob view, 1 for the StartApp banner, 2 for the
     * Facebook container.
     */
    int count = 0;
    int butt;

    @Override
    protected void onCreate(Bundle savedinstancestate) {
        super.onCreate(savedinstancestate);
        // The StartApp SDK is set up before setContentView. Its splash and automatic interstitials
        // are switched off, so its ads appear only through loadAds and the banner rotation.
        StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_frame_image);

        Window window=getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The status bar colour is applied only on API level 24 and later.
        if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
            window.setStatusBarColor(getResources().getColor(R.color.statusbarcolor));
        }

        Bundle extras = getIntent().getExtras();
        if (extras == null) finish();
        try {
            // The sub-category name serves both as the screen title and as the name sent with
            // every request.
            aurl = extras.getString("sub_cat_name");

        }
        catch (Exception e) {

        }
        tvTitle = findViewById(R.id.tvCatgName1);
        tvTitle.setText(aurl);

        frame1 = findViewById(R.id.fl1);
        frame2 = findViewById(R.id.fl2);
        frame3 = findViewById(R.id.fl3);
        frame4 = findViewById(R.id.fl4);

        image1 = findViewById(R.id.imageView1);
        image2 = findViewById(R.id.imageView2);
        image3 = findViewById(R.id.imageView3);
        image4 = findViewById(R.id.imageView4);

        bar1 = findViewById(R.id.loading1);
        bar2 = findViewById(R.id.loading2);
        bar3 = findViewById(R.id.loading3);
        bar4 = findViewById(R.id.loading4);
        linear1 = findViewById(R.id.linear1);
        linear2 = findViewById(R.id.linear2);
        linear3 = findViewById(R.id.linear3);
        linear4 = findViewById(R.id.linear4);

        ln1 = findViewById(R.id.ln1);
        ln2 = findViewById(R.id.ln2);
        ln3 = findViewById(R.id.lnlyt3);


        like1 = findViewById(R.id.tvLike1);
        like2 = findViewById(R.id.tvLike2);
        like3 = findViewById(R.id.tvLike3);
        like4 = findViewById(R.id.tvLike4);

        down1 = findViewById(R.id.tvDownload1);
        down2 = findViewById(R.id.tvDownload2);
        down3 = findViewById(R.id.tvDownload3);
        down4 = findViewById(R.id.tvDownload4);

        ibDownloadManager =findViewById(R.id.ibDownloadFileManager);
        ibPrev = findViewById(R.id.ibPrevMain);
        ibNext = findViewById(R.id.ibNextMain);


        startAppAd = new StartAppAd(this);
        startAppNativeAd = new StartAppNativeAd(this);
        startAppBanner = findViewById(R.id.startAppBanner);
        // The StartApp banner starts hidden. IsAdVisible decides which of the three banners is
        // shown.
        startAppBanner.hideBanner();
        //*****Code for AdMob*****//
        mAdView = findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        // The AdMob and Facebook banners both start loading here, but IsAdVisible later controls
        // which container is visible.
        mAdView.loadAd(adRequest);

        //*****Code for FaceBook*****//
        adViewContainer = findViewById(R.id.adViewContainer);
        adView = new com.facebook.ads.AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adViewContainer.addView(adView);
        adView.loadAd();
        // The first banner comes from count 0, the AdMob slot, once NavigationActivity.appAd is
        // set.
        if (NavigationActivity.appAd != null) {
            IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
        }
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);

        ibDownloadManager.setOnClickListener(this);
        ibPrev.setOnClickListener(this);
        ibNext.setOnClickListener(this);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // permitAll lets the blocking requests made through jParser in onCreate and loadList
            // run on the main thread instead of being stopped by StrictMode.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }
        cd = new ConnectionDetector(FrameImageActivity.this);
        isInternetPresent = cd.isConnectingToInternet();


        if (isInternetPresent) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("name",aurl));

            // Synchronous request whose total sizes the footer. If the reply is null or lacks
            // "total", the exception is swallowed and TOTAL_LIST_ITEMS keeps its earlier value.
            JSONObject jsonValue = jParser.makeHttpRequest(url_all_category, "GET", params);
            try {
                TOTAL_LIST_ITEMS = jsonValue.getInt("total");
                Store.total = TOTAL_LIST_ITEMS;

            } catch (Exception e) {

            }


            // Btnfooter must run before CheckBtnBackGroud, because it creates the btns array and
            // sets noOfBtns, which CheckBtnBackGroud indexes. loadList then fetches page 1 because
            // pageId is still null.
            Btnfooter();
            loadList();
            CheckBtnBackGroud(0);
            new loadUrls().execute();



        }
        else
        {
                // no network connection
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(FrameImageActivity.this);

                alertDialog.setTitle("No Network Connection");

                alertDialog.setMessage(msg);
                // Not cancelable, so the two buttons are the only way out of the dialog.
                alertDialog.setCancelable(false);

                alertDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // OK sends the user to the home screen and finishes this activity.
                                Intent MyIntent = new Intent(Intent.ACTION_MAIN);
                                MyIntent.addCategory(Intent.CATEGORY_HOME);
                                MyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(MyIntent);
                                finish();
                            }
                        });

                // On pressing Settings button
                alertDialog.setNegativeButton("Setting",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Settings opens on top; the first page and the picture list are
                                // fetched when the user comes back to this screen (onResume).
                                FrameImageActivity.this.startActivity(new Intent(Settings.ACTION_SETTINGS));
                                loadOnReturn = new Runnable() {
                                    public void run() {
                                        List<NameValuePair> params = new ArrayList<NameValuePair>();

                                        params.add(new BasicNameValuePair("name",aurl));

                                        // The same steps as the connected branch, repeated on
                                        // return from Settings. Connectivity is not checked again
                                        // before they run.
                                        JSONObject jsonValue = jParser.makeHttpRequest(url_all_category, "GET", params);
                                        try {
                                            TOTAL_LIST_ITEMS = jsonValue.getInt("total");
                                            Store.total = TOTAL_LIST_ITEMS;

                                        } catch (Exception e) {

                                        }


                                        Btnfooter();
                                        loadList();
                                        CheckBtnBackGroud(0);
                                        new loadUrls().execute();
                                    }
                                };
                            }
                        });

                // Showing Alert Message
                alertDialog.show();
            }


    }

    /**
     * Activity.onTouchEvent only receives touches that no view consumed. Each finger lift on an
     * empty part of the screen therefore counts as a click toward the interstitial threshold.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                Store.totalClick++;
                loadAds();
                break;
            case MotionEvent.ACTION_CANCEL:

                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Shown when a request gets no reply at all. Its OK button opens NavigationActivity without
     * finishing this activity.
     */
    protected void errorMessage() {

        AlertDialog alertDialog = new AlertDialog.Builder(FrameImageActivity.this).create();

        // Setting Dialog Title
        alertDialog.setTitle("Info..");

        // Setting Dialog Message
        alertDialog.setMessage("The server not responding. Please try again later after one hour..!!!");

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {

                Intent intent = new Intent(getApplicationContext(), NavigationActivity.class);
                startActivity(intent);
            }
        });

        // Showing Alert Message
        alertDialog.show();


    }

    /**
     * Builds one footer button per page using a ceiling division. With 10 items and 3 per page, 10
     * % 3 is 1, so val is 1 and noOfBtns is 10 / 3 + 1 = 4. With 9 items it is exactly 3, and with
     * zero items no buttons are built.
     */
    private void Btnfooter() {
        int val = TOTAL_LIST_ITEMS % NUM_ITEMS_PAGE == 0 ? 0 : 1;
        noOfBtns = TOTAL_LIST_ITEMS / NUM_ITEMS_PAGE + val;

        LinearLayout ll = findViewById(R.id.btnLay);
        btns = new Button[noOfBtns];

        for (int i = 0; i < noOfBtns; i++) {
            btns[i] = new Button(this);
            btns[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));

            btns[i].setText("   " + (i + 1) + "   ");
            // Each button is 80 pixels wide and labelled with its 1-based page number padded by
            // spaces.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(80, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.addView(btns[i], lp);

            // j is copied into a final local so each listener keeps its own index. Button j loads
            // page j + 1 and highlights index j.
            final int j = i;
            btns[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pageId = String.valueOf(j + 1);

                    n = Integer.parseInt(pageId);
                    // Clearing the slot URLs before loadList lets it mark any slot the new page
                    // leaves unfilled as empty.
                    imag1="";
                    imag2="";
                    imag3="";
                    imag4="";

                    loadList();
                    CheckBtnBackGroud(j);
                    Store.totalClick++;
                    loadAds();
                }

            });

        }
    }

    /**
     * Highlights the button at index with the b14box drawable and white text, and resets every
     * other button to a transparent background with black text. An index outside 0 to noOfBtns - 1
     * matches no button, so all buttons are reset.
     */
    protected void CheckBtnBackGroud(int index) {
        // find the retrieved index button and change color
        for (int i = 0; i < noOfBtns; i++) {
            if (i == index) {
                btns[index].setBackgroundDrawable(getResources().getDrawable(R.drawable.b14box));
                btns[i].setTextColor(getResources().getColor(android.R.color.white));


            }
            else {
                btns[i].setBackgroundColor(getResources().getColor(android.R.color.transparent));
                btns[i].setTextColor(getResources().getColor(android.R.color.black));

            }
        }
    }

    /**
     * Fetches one page synchronously on the calling thread and fills up to four slots from its
     * "final" array. Example: on page 2 with three entries, slots 1 to 3 get their id, URL, name,
     * like and download counts and start loading. Slot 4 keeps its cleared URL and is shown as
     * empty by the checks at the end.
     */
    protected void loadList() {
        int successful = 0;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // No page chosen yet means the first page.
        if (pageId == null) {
            pageId = "1";
        }

        // Page numbers are 1-based. The category name is percent-encoded.
        requestUrl = "http://imagehost.example/android_app_2017/script/image_pagination_common.php?name="+Uri.encode(aurl)+"&id=" + pageId;

        // params stays empty because the name and page are already part of the URL.
        JSONObject jsonValue = jParser.makeHttpRequest(requestUrl, "GET", params);
        // Any parsing error, such as a missing key, is swallowed. Slots filled before the error
        // stay filled, and later ones stay hidden.
        try {
            JSONObject c;
            if (jsonValue != null) {
                successful = jsonValue.getInt(TAG_SUCCESS);

                if (successful == 1) {


                    image = jsonValue.getJSONArray(TAG_PRODUCTS);

                    // The JSON array is copied into a plain list so each entry can be type-checked
                    // before it is used.
                    ArrayList objArraysList = new ArrayList(); //here is the container of all of your objects

                    for (int j = 0; j < image.length(); j++) {
                        objArraysList.add(image.get(j)); //add each object here ..
                    }

                    // All slots are hidden first. imgLoad shows again only the ones this page
                    // fills.
                    bar1.setVisibility(View.GONE);
                    bar2.setVisibility(View.GONE);
                    bar3.setVisibility(View.GONE);
                    bar4.setVisibility(View.GONE);
                    image1.setVisibility(View.GONE);
                    image2.setVisibility(View.GONE);
                    image3.setVisibility(View.GONE);
                    image4.setVisibility(View.GONE);
                    linear1.setVisibility(View.GONE);
                    linear2.setVisibility(View.GONE);
                    linear3.setVisibility(View.GONE);
                    linear4.setVisibility(View.GONE);


                    // Only indexes 0 to 3 are handled, so entries past the fourth are ignored. An
                    // entry that is not a JSON object leaves its slot hidden.
                    for (int i = 0; i < objArraysList.size(); i++) {
                        if (i == 0) {
                            if (objArraysList.get(i) instanceof JSONObject) {
                                c = (JSONObject) objArraysList.get(i);
                                // Storing each json item in variable
                                id1 = c.getString(TAG_ID);
                                imag1 = c.getString(TAG_IMAGE);
                                name1 = c.getString(TAG_NAME);


                                like1.setText(" " + c.getString(TAG_LIKE));
                                down1.setText(" " + c.getString(TAG_DOWNLOAD));

                                imgLoad(bar1, imag1, image1, frame1, linear1);


                            }

                        } else if (i == 1) {

                            if (objArraysList.get(i) instanceof JSONObject) {
                                c = (JSONObject) objArraysList.get(i);

                                // Storing each json item in variable
                                id2 = c.getString(TAG_ID);
                                imag2 = c.getString(TAG_IMAGE);
                                name2 = c.getString(TAG_NAME);
                                like2.setText(" " + c.getString(TAG_LIKE));
                                down2.setText(" " + c.getString(TAG_DOWNLOAD));

                                imgLoad(bar2, imag2, image2, frame2, linear2);
                            }
                        } else if (i == 2) {

                            if (objArraysList.get(i) instanceof JSONObject) {
                                c = (JSONObject) objArraysList.get(i);
                                // Storing each json item in variable
                                id3 = c.getString(TAG_ID);
                                imag3 = c.getString(TAG_IMAGE);
                                name3 = c.getString(TAG_NAME);
                                like3.setText(" " + c.getString(TAG_LIKE));
                                down3.setText(" " + c.getString(TAG_DOWNLOAD));

                                imgLoad(bar3, imag3, image3, frame3, linear3);


                            }


                        } else if (i == 3) {
                            if (objArraysList.get(i) instanceof JSONObject) {
                                c = (JSONObject) objArraysList.get(i);
                                id4 = c.getString(TAG_ID);
                                imag4 = c.getString(TAG_IMAGE);
                                name4 = c.getString(TAG_NAME);
                                like4.setText(" " + c.getString(TAG_LIKE));
                                down4.setText(" " + c.getString(TAG_DOWNLOAD));
                                imgLoad(bar4, imag4, image4, frame4, linear4);


                            }


                        }
                    }
                } else {
                    // A reply whose success value is not 1 hides the three rows of the grid and
                    // tells the user no data was found.
                    ln1.setVisibility(View.GONE);
                    ln2.setVisibility(View.GONE);
                    ln3.setVisibility(View.GONE);

                    Toast.makeText(getApplicationContext(), "Data not found!!!", Toast.LENGTH_SHORT).show();
                }


            } else {
                // A null reply means the request failed, so the server error dialog is shown.
                errorMessage();
            }
        } catch (Exception e) {

        }

        // A slot whose URL was cleared before the call and not set again by this page is made
        // unclickable, gets the backpng background and loses its like/download row. Otherwise
        // setOnClickListener makes the image clickable again, undoing an earlier
        // setClickable(false).
        if (imag1 == "") {
            image1.setClickable(false);
            frame1.setBackgroundResource(R.drawable.backpng);
            linear1.setVisibility(View.GONE);

        } else {
            image1.setOnClickListener(this);
            linear1.setVisibility(View.VISIBLE);

        }
        if (imag2 == "") {
            image2.setClickable(false);
            frame2.setBackgroundResource(R.drawable.backpng);
            linear2.setVisibility(View.GONE);
        } else {
            image2.setOnClickListener(this);
            linear2.setVisibility(View.VISIBLE);

        }
        if (imag3 == "") {
            image3.setClickable(false);
            frame3.setBackgroundResource(R.drawable.backpng);
            linear3.setVisibility(View.GONE);

        } else {
            image3.setOnClickListener(this);
            linear3.setVisibility(View.VISIBLE);
        }
        if (imag4 == "") {
            image4.setClickable(false);
            frame4.setBackgroundResource(R.drawable.backpng);
            linear4.setVisibility(View.GONE);

        } else {
            image4.setOnClickListener(this);
            linear4.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Makes one slot's image visible and loads its URL through Universal Image Loader, using bar
     * as the loading indicator.
     */
    public void imgLoad(final ImageView bar, String imgaurl, ImageView image, FrameLayout frameLayout, LinearLayout linearLayout) {

        image.setVisibility(View.VISIBLE);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The shared loader is initialised with the default configuration on every call. Universal
        // Image Loader keeps the first configuration and ignores later init calls.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // An empty URI shows backpng and a failed load shows the splash image. RGB_565 stores two
        // bytes per pixel instead of four, and the fade-in lasts 300 ms.
        DisplayImageOptions opt = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.backpng) // resource or drawable
                .showImageOnFail(R.drawable.splash) // resource or drawable
                .resetViewBeforeLoading(true)  // default false
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        imageLoader.displayImage(imgaurl, image, opt, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // The indicator is visible only while the load runs. The failure and completion
                // callbacks both hide it again.
                bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                String message = null;
                // Four of the failure types are mapped to a short text for the toast.
                switch (failReason.getType()) {
                    case DECODING_ERROR:
                        message = "Image can't be decoded";
                        break;
                    case NETWORK_DENIED:
                        message = "Downloads are denied";
                        break;
                    case OUT_OF_MEMORY:
                        message = "Out Of Memory error";
                        break;
                    case UNKNOWN:
                        message = "Unknown error";
                        break;
                }
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                bar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                bar.setVisibility(View.GONE);
            }
        });
        // The like/download row is shown at once, before the image finishes loading.
        linearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Every branch counts the tap in Store.totalClick and calls loadAds before doing its own
        // work.
        switch (v.getId()) {

            case R.id.ibDownloadFileManager:
                Store.totalClick++;
                loadAds();
                // With storage permission granted, DownloadImageActivity opens right away. Without
                // it, the permission is requested and the activity is started immediately as well,
                // without waiting for the user's answer.
                if (isReadStorageAllowed()) {
                    Intent intent = new Intent(this, DownloadImageActivity.class);
                    startActivity(intent);
                    break;
                 }
                 if (!isReadStorageAllowed()) {
                requestStoragePermission();

                 Intent iin= new Intent(this, DownloadImageActivity.class);
                startActivity(iin);
                 }
                break;


            case R.id.ibNextMain:
                Store.totalClick++;
                loadAds();
                // n is 0 until a page is picked, so the first tap on next moves from page 1 to
                // page 2. Example with 4 pages: from n = 3 it becomes 4, the next arrow stops
                // being clickable, pageId becomes "4" and footer index 3 is highlighted. On the
                // last page the tap changes nothing.
                if (n == 0) n = 1;
                if (n < noOfBtns) {

                    n = n + 1;
                    if (n >= 1) {
                        ibPrev.setClickable(true);

                    }
                    if (n == noOfBtns) {
                        ibNext.setClickable(false);
                    }

                    pageId = String.valueOf(n);//convert n to string
                    imag1="";
                    imag2="";
                    imag3="";
                    imag4="";



                    loadList();

                    CheckBtnBackGroud(n - 1);
                }
                break;


            case R.id.ibPrevMain:
                Store.totalClick++;
                loadAds();
                // Nothing happens on page 1 or before any page is picked. From n = 2 it becomes 1,
                // which makes the previous arrow unclickable and highlights footer index 0.
                if (n > 1) {

                    n = n - 1;
                    if (n == 1) {
                        ibPrev.setClickable(false);
                    }

                    if (n <= noOfBtns) {
                        ibNext.setClickable(true);
                    }

                    pageId = String.valueOf(n);
                    imag1="";
                    imag2="";
                    imag3="";
                    imag4="";

                    loadList();
                    CheckBtnBackGroud(n - 1);
                }
                break;


            case R.id.imageView1:
                Store.totalClick++;
                loadAds();

                // The slot's URL and id go into Store for SingleImageSlideActivity. The id and the
                // sub-category name also travel as extras. The other three slots do the same with
                // their own fields.
                Intent i1 = new Intent(this, SingleImageSlideActivity.class);
                Store.url = imag1;
                Store.id = id1;
                i1.putExtra("image", id1);
                i1.putExtra("sub_cat_name", aurl);
                startActivity(i1);

                break;

            case R.id.imageView2:
                Store.totalClick++;
                loadAds();
                Intent i2 = new Intent(this, SingleImageSlideActivity.class);
                Store.url = imag2;
                Store.id = id2;
                i2.putExtra("image", id2);
                i2.putExtra("sub_cat_name", aurl);

                startActivity(i2);
                break;


            case R.id.imageView3:
                Store.totalClick++;
                loadAds();
                Intent i3 = new Intent(this, SingleImageSlideActivity.class);
                Store.url = imag3;
                Store.id = id3;
                i3.putExtra("image", id3);
                i3.putExtra("sub_cat_name", aurl);

                startActivity(i3);
                break;


            case R.id.imageView4:
                Store.totalClick++;
                loadAds();

                Intent i4 = new Intent(this, SingleImageSlideActivity.class);
                Store.url = imag4;
                Store.id = id4;
                i4.putExtra("image", id4);
                i4.putExtra("sub_cat_name", aurl);

                startActivity(i4);
                break;

        }
    }

    //We are calling this method to check the permission status
    private boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    //Requesting permission
    private boolean requestStoragePermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //If the user has denied the permission previously your code will come to this block
        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        // Always returns false. The dialog asks for read and write storage together under
        // STORAGE_PERMISSION_CODE, and the answer only arrives later in
        // onRequestPermissionsResult.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Takes a View so it can be named as a click handler in the layout. It goes through
     * onBackPressed, so the banner timer is cancelled too.
     */
    public void BackToMainCateg(View view) {
        onBackPressed();
    }

    /**
     * Shows an interstitial when the click counter exactly equals the threshold from
     * getAppAdsClickTime, then resets the counter. Example with a threshold of 5: the fifth
     * counted tap passes the flag of the network at interstitialcount, and the next tap starts
     * counting from 1 again. While appAd is null the counter only grows.
     */
    public void loadAds() {
        Log.e(TAG, "loadAds: ");
        if (NavigationActivity.appAd != null && Store.totalClick == NavigationActivity.appAd.getAppAdsClickTime())
        {
            Log.e(TAG, "loadAds: " + Store.totalClick );
            if(NavigationActivity.interstitialcount == 0)
            {
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob());

            }
            else if (NavigationActivity.interstitialcount == 1)
            {
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsStartapp());
            }
            else if (NavigationActivity.interstitialcount == 2)
            {
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsInmobi());
            }
            else
            {
                // A position outside 0 to 2 is reset to 0, and no ad is shown for this tap.
                NavigationActivity.interstitialcount = 0;
            }
            Store.totalClick = 0;
        }
    }

    /**
     * The argument is the on/off flag of whichever network interstitialcount points at. A flag
     * of 1 loads that network's ad and advances the rotation 0, 1, 2, then back to 0. Position 2
     * loads through fbAdsLoad.
     */
    private void IsAdInterstitialsVisible(int flag) {
        Log.e(TAG, "IsAdInterstitialsVisible: " );
        if (flag == 1) {
            if(NavigationActivity.interstitialcount == 0)
            {
                // A new application object is created just to call its loader method with this
                // activity.
                application application = new application();
                application.intersitialAdsLoad(this);
                NavigationActivity.interstitialcount++;
            }
            else if(NavigationActivity.interstitialcount == 1)
            {
                application application = new application();
                application.startappAdsLoad(this);
                NavigationActivity.interstitialcount++;
            }
            else if(NavigationActivity.interstitialcount == 2)
            {
                application application = new application();
                application.fbAdsLoad(this);
                NavigationActivity.interstitialcount = 0;
            }
        }
        else if (NavigationActivity.appAd.getAppAdsAdmob() == 0 && NavigationActivity.appAd.getAppAdsStartapp() == 0 && NavigationActivity.appAd.getAppAdsInmobi() == 0){

        }
        else
        {
            // A network whose flag is not 1 is skipped by trying the next position, wrapping from
            // 2 back to 0. When all three flags are 0, nothing loads and the recursion ends.
            // Example: at position 0 with the AdMob flag 0 and the StartApp flag 1,
            // interstitialcount becomes 1, and the StartApp flag loads its ad and moves the
            // position to 2.
            NavigationActivity.interstitialcount = NavigationActivity.interstitialcount +1;
            if (NavigationActivity.interstitialcount == 0) {
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob());
            }
            else if (NavigationActivity.interstitialcount == 1) {
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsStartapp());
            }
            else if (NavigationActivity.interstitialcount == 2) {
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsInmobi());
            }
            else {
                NavigationActivity.interstitialcount = 0;
                IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob());
            }
        }

    }

    /**
     * Runs only when appAdList has entries. It starts a countdown of getAppAdsBannerTime seconds
     * that logs every second and, on finish, passes the flag of the network at count to
     * IsAdVisible. Because IsAdVisible calls back here after showing a banner, the banners keep
     * rotating. For example, a banner time of 30 switches the banner every 30000 ms.
     */
    private void setADsFlag() {
        Log.e(TAG, "setADsFlag " + NavigationActivity.appAdList.size());

        if(NavigationActivity.appAdList.size() != 0)
        {
            waitTimer = new CountDownTimer(NavigationActivity.appAd.getAppAdsBannerTime() * 1000, 1000){

                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e(TAG, "onTick: time second" + millisUntilFinished / 1000);

                }
                @Override
                public void onFinish() {
                    if(count == 0){
                        IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
                    }
                    else if (count == 1){
                        IsAdVisible(NavigationActivity.appAd.getAppAdsStartapp());
                    }
                    else if (count == 2){
                        IsAdVisible(NavigationActivity.appAd.getAppAdsInmobi());
                    }
                    else
                    {
                        // A position outside 0 to 2 is reset without scheduling a new timer, which
                        // stops the rotation.
                        count = 0;
                    }
                }
            }.start();
        }
    }

    /**
     * Shows at most one banner. All three are hidden first; if flag is 1, the banner for count is
     * shown, count moves on and setADsFlag schedules the next switch.
     */
    private void IsAdVisible(int flag) {
        Log.e(TAG, "IsAdVisible: " + flag);
        mAdView.setVisibility(View.GONE);
        startAppBanner.hideBanner();
        adViewContainer.setVisibility(View.GONE);

        if (flag == 1) {
            if(count == 0)
            {
                mAdView.setVisibility(View.VISIBLE);
                startAppBanner.hideBanner();
                adViewContainer.setVisibility(View.GONE);
                count ++;
            }
            else if (count == 1)
            {
                startAppBanner.showBanner();
                adViewContainer.setVisibility(View.GONE);
                mAdView.setVisibility(View.GONE);
                count++;
            }
            else if (count == 2)
            {
                mAdView.setVisibility(View.GONE);
                startAppBanner.hideBanner();
                adViewContainer.setVisibility(View.VISIBLE);
                count = 0;
            }
            else
            {
                count = 0;
            }
            setADsFlag();
        } else if (NavigationActivity.appAd.getAppAdsAdmob() == 0 && NavigationActivity.appAd.getAppAdsStartapp() == 0 && NavigationActivity.appAd.getAppAdsInmobi() == 0){
            mAdView.setVisibility(View.GONE);
            startAppBanner.hideBanner();
            adViewContainer.setVisibility(View.GONE);
        }
        else
        {
            // A switched-off network is skipped by trying the next position, and past 2 the
            // rotation wraps to 0 and tries AdMob again. Example: at count 0 with the AdMob flag 0
            // and the StartApp flag 1, count becomes 1, the StartApp banner shows and count ends
            // at 2.
            count = count + 1;
            if (count == 0) {
                IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
            }
            else if (count == 1) {
                IsAdVisible(NavigationActivity.appAd.getAppAdsStartapp());
            }
            else if (count == 2) {
                IsAdVisible(NavigationActivity.appAd.getAppAdsInmobi());
            }
            else {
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
        if(waitTimer != null)
        {
            waitTimer.cancel();
            // Clearing the field means onDestroy finds no timer left to cancel.
            waitTimer = null;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
        // Running the stored Runnable once and then clearing it keeps later resumes from fetching
        // the first page again.
        if (loadOnReturn != null) {
            loadOnReturn.run();
            loadOnReturn = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Fetches the category's picture URL list off the main thread and publishes it to
     * Store.IMAGES.
     */
    class loadUrls extends AsyncTask<String, String, JSONObject> {


        @Override
        protected JSONObject doInBackground(String... args) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("name",aurl));


            // This also overwrites the requestUrl field, which loadList sets again on its next
            // call.
            requestUrl ="http://imagehost.example/android_app_2017/script/image_url_common.php";
            return jParser.makeHttpRequest(requestUrl, "GET", params);
        }

        // The reply is read on the main thread, where its toast and dialogs can be shown.
        @Override
        protected void onPostExecute(JSONObject jsonValue) {
            try {
                if (jsonValue != null) {
                    int successful = jsonValue.getInt(TAG_SUCCESS);
                    List<String> list1 = new ArrayList<String>();

                    if (successful == 1) {


                        image = jsonValue.getJSONArray(TAG_PRODUCTS);

                        for (int j = 0; j < image.length(); j++) {
                            // Each array entry is read as a plain string URL.
                            list1.add(image.getString(j));

                        }
                        imageArray = list1.toArray(new String[list1.size()]);


                    } else {
                        ln1.setVisibility(View.GONE);
                        ln2.setVisibility(View.GONE);
                        ln3.setVisibility(View.GONE);

                        Toast.makeText(getApplicationContext(), "Data not found!!!", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    errorMessage();
                }
            } catch (
                    Exception e
                    )

            {
                // A parsing error shows the same not-found toast as an unsuccessful reply.
                Toast.makeText(getApplicationContext(), "Data not found!!!", Toast.LENGTH_SHORT).show();
            }
            // Store.IMAGES is set after every reply. After a failed one it gets whatever
            // imageArray already held, which is null until some reply has succeeded.
            Store.IMAGES = imageArray;
            }

    }
}
