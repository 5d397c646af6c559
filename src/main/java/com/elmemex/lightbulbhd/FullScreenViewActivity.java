/*
 * Shows the image files returned by Utils as a full-screen swipeable pager, starting at the page
 * passed in the "position" extra. It also offers a share button that saves the image layout as a
 * PNG, and shows a remote banner image that checks connectivity when tapped. Alongside this it
 * runs two ad rotations configured by NavigationActivity.appAd. Banners cycle through three slots
 * via the count field and a chain IsAdVisible → setADsFlag → timer onFinish → IsAdVisible.
 * Interstitials cycle through NavigationActivity.interstitialcount each time Store.totalClick
 * reaches the configured click count. The pending banner timer is cancelled when the activity is
 * left.
 */
package com.elmemex.lightbulbhd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmemex.lightbulbhd.apputility.ConnectionDetector;
import com.elmemex.lightbulbhd.constants.Store;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class FullScreenViewActivity extends Activity {

	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	public static final String file_url = "http://downloads.example/apk/store/app_store.apk";
	private Utils utils;
	private FullScreenImageAdapter adapter;
	private ViewPager viewPager;
	private Button setAsWall;
	private ImageButton back, ibShare;
	/**
	 * Index of the page currently shown; set from the intent extra and kept up to date by the page
	 * change listener.
	 */
	int currentPosition;
	ArrayList<String> filePaths;
	/**
	 * Root layout whose drawing cache is captured as the shared image.
	 */
	RelativeLayout image;
    private static final String TAG = "FullScreenViewActivity";
    AdView adView;
    public String radiolink;
    com.google.android.gms.ads.AdView mAdView;
    AdRequest adRequest;
	/**
	 * Pending banner rotation timer; null when none is scheduled.
	 */
	CountDownTimer waitTimer;
	Banner startAppBanner;
	RelativeLayout adViewContainer;
	String abc;
	String buffer;
	ConnectionDetector cd;
	PendingIntent contentIntent;
	CharSequence contentText;
	CharSequence contentTitle;
	Context context;
	File file;
	int icon;
	NotificationCompat.Builder mBuilder;
	NotificationManager notificationManager;
	private ProgressDialog pDialog;
	RelativeLayout relativeLayout2;
	String songstitle;
	TextView textView;
	CharSequence tickerText;
	long time;
	int loader = 0;
	String image_url = "http://images.example/images/banner.jpg";
	Boolean isInternetPresent = false;
	int HELLO_ID = 1;
	/**
	 * Banner rotation slot: 0 is the AdMob view, 1 the StartApp banner, 2 the Facebook container.
	 * IsAdVisible advances it and wraps it back to 0.
	 */
	int count=0;
	private InterstitialAd mInterstitialAd = null;
	private StartAppAd startAppAd = null;
	private StartAppNativeAd startAppNativeAd = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		StartAppSDK.init(this, getString(R.string.startappads_app_id), true);
		StartAppAd.disableSplash();
		StartAppAd.disableAutoInterstitial();
		setContentView(R.layout.activity_full_screen_view);
		//Lighting status bar
		Window window = getWindow();
		// The system-bar flag is needed for setStatusBarColor to take effect, and the translucent
		// flag is cleared so the colour is not overlaid.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			window.setStatusBarColor(getResources().getColor(R.color.statusbarcolor));
		}

        ibShare = findViewById(R.id.ibShare);

		startAppAd = new StartAppAd(this);
		startAppNativeAd = new StartAppNativeAd(this);
		startAppBanner = findViewById(R.id.startAppBanner);
		// Starts hidden so IsAdVisible alone decides which banner is showing.
		startAppBanner.hideBanner();

		mAdView = findViewById(R.id.ad_view);

		adRequest = new AdRequest.Builder().build();

		mAdView.loadAd(adRequest);

		adViewContainer = findViewById(R.id.adViewContainer);

		// Create an ad.
		adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
		// Add the ad view to your activity layout
		adViewContainer.addView(adView);
		// Request an ad
		adView.loadAd();


		// Starts the banner rotation at slot 0 using the AdMob flag, once the ad settings have arrived.
		if (NavigationActivity.appAd != null) {
			IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob());
		}

        image = findViewById(R.id.image);
		viewPager = findViewById(R.id.pagerfull);

		back = findViewById(R.id.ibBackFull);

		filePaths = new ArrayList<String>();

		utils = new Utils(getApplicationContext());

		// get intent data
		Intent i = getIntent();

		// Selected image id
		int position = i.getIntExtra("position", 0);
		currentPosition = position;
		adapter = new FullScreenImageAdapter(FullScreenViewActivity.this,
				utils.getFilePaths());
		filePaths = utils.getFilePaths();
		viewPager.setAdapter(adapter);

		// displaying selected image first
		viewPager.setCurrentItem(position);

		// Counts only ACTION_UP, so each swipe or tap adds exactly one click. Returning false
		// leaves the event to the ViewPager, so paging still works.
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Store.totalClick++;
					loadAds();
				}
				return false;
			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					/**
					 * page change listener
					 */
					@Override
					public void onPageSelected(int position) {
						currentPosition = position;
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});

		ibShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The drawing cache holds the layout as currently rendered, so the shared PNG is
				// what the user sees, not the source file.
				image.setDrawingCacheEnabled(true);
				Bitmap bitmap = image.getDrawingCache();
				String extr = Environment.getExternalStorageDirectory().toString();
				File myDir = new File(extr + "/MyScreenShot");
				myDir.mkdirs();

				String fname = "LightBulb.png";
				file = new File(myDir, fname);
				// Every share reuses the same file name, so the previous snapshot is deleted and
				// replaced.
				if (file.exists())
					file.delete();
				try {
					if (!file.exists()) {
						file.createNewFile();
					}
					FileOutputStream ostream = new FileOutputStream(file);
					// PNG is lossless, so Bitmap.compress ignores the quality value 10 here.
					bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
					ostream.close();
					// The authority must match a FileProvider declared for this package. Otherwise
					// getUriForFile throws, and the catch below swallows it, so no chooser
					// appears.
					Uri uri = FileProvider.getUriForFile(FullScreenViewActivity.this, getPackageName() + ".fileprovider", file);
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.setType("image/png");
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// A copy of the intent carries the share link as text. If appAd is null the
					// exception is caught and nothing is shared.
					Intent shareIntent1 = new Intent(shareIntent);
					shareIntent1.putExtra(Intent.EXTRA_TEXT, "\n\n" + NavigationActivity.appAd.getAppAdsShareLink());

					startActivity(Intent.createChooser(shareIntent1, "Share Image by..."));
				} catch (Exception e) { e.printStackTrace(); }
			}
		});

		ImageView pic = findViewById(R.id.dumaFullView);
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// RGB_565 uses two bytes per pixel instead of four. Empty URIs and failed loads fall back
		// to the given drawables, and images fade in over 300 ms.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.backpng).showImageOnFail(R.drawable.ic_launcher)
				.resetViewBeforeLoading(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		imageLoader.displayImage(image_url, pic, options);
		pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
				{
					// The connection is checked at tap time, not at creation, so it reflects the
					// current network state.
					cd = new ConnectionDetector(getApplicationContext());
					isInternetPresent = cd.isConnectingToInternet();
					// no connection: offer to open the settings
					if (isInternetPresent == false) {

						AlertDialog.Builder builder = new AlertDialog.Builder(FullScreenViewActivity.this);
						builder.setTitle("No Network Connection");
						builder.setMessage("Mobile data is disabled. Connect to Internet network instead of enable mobile data and try again");
						builder.setCancelable(false);
						// Both buttons finish the activity, so dismissing the dialog always leaves
						// this screen.
						builder.setPositiveButton("Setting", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								startActivity(new Intent(Settings.ACTION_SETTINGS));
								finish();
							}
						});
						builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}
				}
		});
    }

    /**
     * Counts as one click toward the interstitial threshold, then leaves through onBackPressed,
     * which also cancels the banner timer.
     */
    public void BackToDwnldPage(View view) {
    	Store.totalClick++;
    	loadAds();
		onBackPressed();
	}


	/**
	 * Fires only when the running total exactly equals the configured click count, then resets the
	 * total to 0. The slot chosen is the current interstitialcount. A count above 2 only resets to
	 * slot 0 and shows nothing on that turn.
	 */
	public void loadAds(){
		Log.e(TAG, "loadAds: " );
		if(NavigationActivity.appAd!=null){
			if (Store.totalClick == NavigationActivity.appAd.getAppAdsClickTime()) {
				Log.e(TAG, "loadAds: " + Store.totalClick);
				if(NavigationActivity.interstitialcount==0){
					IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob() );
				}else if(NavigationActivity.interstitialcount==1){
					IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsStartapp() );
				}else if(NavigationActivity.interstitialcount==2){
					IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsInmobi() );
				}else{
					NavigationActivity.interstitialcount=0;
				}
				Store.totalClick = 0;
			}
		}
	}

	/**
	 * A flag of 1 means the network for the current slot is enabled. Slot 0 loads the AdMob
	 * interstitial and slot 1 the StartApp one. Slot 2, gated by the Inmobi flag, calls fbAdsLoad
	 * and wraps the count to 0. Any other flag skips to the next slot by recursion, as long as at
	 * least one network flag is nonzero.
	 */
	private void IsAdInterstitialsVisible(int flag) {
		Log.e(TAG, "IsAdInterstitialsVisible: "  );
		if(flag==1){
			if(NavigationActivity.interstitialcount==0){
			application app = new application();
			app.intersitialAdsLoad(this);
			NavigationActivity.interstitialcount = NavigationActivity.interstitialcount+1;
			}else if(NavigationActivity.interstitialcount==1){
				application app = new application();
				app.startappAdsLoad(this);
				NavigationActivity.interstitialcount = NavigationActivity.interstitialcount+1;
			}else if(NavigationActivity.interstitialcount==2){
				application app = new application();
				app.fbAdsLoad(this);
				NavigationActivity.interstitialcount=0;
			}
		}else if(NavigationActivity.appAd.getAppAdsAdmob()!=0 || NavigationActivity.appAd.getAppAdsStartapp()!=0 || NavigationActivity.appAd.getAppAdsInmobi()!=0 ){
			// The slot is advanced before testing. Example: at slot 0 with AdMob off and StartApp
			// on, the count becomes 1 and the recursive call loads the StartApp interstitial,
			// leaving the count at 2.
			NavigationActivity.interstitialcount = NavigationActivity.interstitialcount+1;
			if(NavigationActivity.interstitialcount==0){
				IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob() );
			}else if(NavigationActivity.interstitialcount==1){
				IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsStartapp() );
			}else if(NavigationActivity.interstitialcount==2){
				IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsInmobi() );
			}else{
				NavigationActivity.interstitialcount=0;
				IsAdInterstitialsVisible(NavigationActivity.appAd.getAppAdsAdmob() );
			}

		}

	}

	/**
	 * Schedules the next banner switch after the configured number of seconds, but only when the
	 * ad list is non-empty.
	 */
	private void setADsFlag() {
		Log.e(TAG, "setADsFlag "+ NavigationActivity.appAdList.size());
		if(NavigationActivity.appAdList.size() != 0){
			// Example: a banner time of 30 gives 30000 ms, with onTick logging once per second.
			waitTimer = new CountDownTimer((NavigationActivity.appAd.getAppAdsBannerTime()*1000), 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					Log.e(TAG, "onTick: time second"+millisUntilFinished / 1000 );
				}

				@Override
				public void onFinish() {
					// By now count already points at the next slot, because IsAdVisible advanced
					// it before scheduling this timer.
					if(count==0){
						IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob() );
					}else if(count==1){
						IsAdVisible(NavigationActivity.appAd.getAppAdsStartapp() );
					}else if(count==2){
						IsAdVisible(NavigationActivity.appAd.getAppAdsInmobi() );
					}else{
						count = 0;
					}
				}
			}.start();
		}
	}

	/**
	 * Hides all three banners first, so at most one is visible afterwards.
	 */
	private void IsAdVisible(int flag) {
		Log.e(TAG, "IsAdVisible: "+flag);
		mAdView.setVisibility(View.GONE);
		startAppBanner.hideBanner();
		adViewContainer.setVisibility(View.GONE);

		// With the slot enabled, its banner is shown and count moves to the next slot. setADsFlag
		// then schedules the following switch, so the rotation keeps chaining itself.
		if(flag==1){
			if(count==0){
				mAdView.setVisibility(View.VISIBLE);
				startAppBanner.hideBanner();
				adViewContainer.setVisibility(View.GONE);
				count++;
			}else if(count==1){
				startAppBanner.showBanner();
				adViewContainer.setVisibility(View.GONE);
				mAdView.setVisibility(View.GONE);
				count++;

			}else if(count==2){
				mAdView.setVisibility(View.GONE);
				startAppBanner.hideBanner();
				adViewContainer.setVisibility(View.VISIBLE);
				count = 0;
			}else{
				count = 0;
			}
			setADsFlag();
		}else if(NavigationActivity.appAd.getAppAdsAdmob()!=0 || NavigationActivity.appAd.getAppAdsStartapp()!=0 || NavigationActivity.appAd.getAppAdsInmobi()!=0 ){

			// A disabled slot is skipped by advancing count and recursing with the next slot's
			// flag. Example: count 2 with Inmobi off gives 3, which resets to 0 and retries AdMob.
			// If AdMob is also off, the count goes to 1 and StartApp is tried.
			count++;
			if(count==0){
				IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob() );
			}else if(count==1){
				IsAdVisible(NavigationActivity.appAd.getAppAdsStartapp() );
			}else if(count==2){
				IsAdVisible(NavigationActivity.appAd.getAppAdsInmobi() );
			}else{
				count = 0;
				mAdView.setVisibility(View.GONE);
				startAppBanner.hideBanner();
				adViewContainer.setVisibility(View.GONE);
				IsAdVisible(NavigationActivity.appAd.getAppAdsAdmob() );
			}
		}else{
			// All networks are off, so every banner stays hidden and no timer is scheduled, which
			// ends the rotation.
			mAdView.setVisibility(View.GONE);
			startAppBanner.hideBanner();
			adViewContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Cancels the pending rotation timer so onFinish cannot change this activity's views after it
	 * has left; onDestroy does the same when it is left any other way.
	 */
	@Override
	public void onBackPressed() {
		if (waitTimer != null)
		{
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
		// Forwards the lifecycle event to the StartApp interstitial object created in onCreate.
		startAppAd.onResume();

	}


	/**
	 * Builds one page per image path. Each page is inflated from layout_fullscreen_image, and the
	 * inflated root view serves as the page key.
	 */
	private class FullScreenImageAdapter extends PagerAdapter {

		private Activity _activity;
		private ArrayList<String> _imagePaths;
		private LayoutInflater inflater;

		// constructor
		public FullScreenImageAdapter(Activity activity,
									  ArrayList<String> imagePaths) {
			this._activity = activity;
			// The list is kept by reference, so getCount reflects its current size.
			this._imagePaths = imagePaths;
		}

		@Override
		public int getCount() {
			return this._imagePaths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page's view itself as its key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imgDisplay;

			inflater = (LayoutInflater) _activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image,
					container, false);

			imgDisplay = viewLayout.findViewById(R.id.imgDisplay);

			BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
			// Each page decodes the full file at four bytes per pixel without downsampling. If the
			// file cannot be decoded, BitmapFactory returns null and the page shows no image.
			bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

			Bitmap bitmap = BitmapFactory.decodeFile(_imagePaths.get(position),
					bitmapOptions);
			imgDisplay.setImageBitmap(bitmap);

			container.addView(viewLayout);

			return viewLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The cast requires the root of layout_fullscreen_image to be a RelativeLayout, or
			// removing a page throws ClassCastException.
			container.removeView((RelativeLayout) object);

		}
	}
}
