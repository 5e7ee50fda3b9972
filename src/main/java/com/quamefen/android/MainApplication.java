/*
 * Holds process-wide state: the static instance and cached user, image loader display presets, an
 * activity list, a shared data map, and the floating call window with its drag offsets. onCreate
 * sets up the image loader, assigns instance, clears the cached user, then starts the map SDK and
 * TCAgent analytics. Other classes reach the window through instance, so initFloatWindow,
 * updateFloatLayout and the idle handlers that remove the view all share windowManager, floatView
 * and layoutParams.
 */
package com.quamefen.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quamefen.android.entity.LeftMenu;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonUtils;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class MainApplication extends Application {

	/**
	 * Assigned in onCreate; the static helpers here and the phone classes read it.
	 */
	public static MainApplication instance;
	private List<Activity> activities = new ArrayList<Activity>();
	/**
	 * Cached login user, reset to null in onCreate and filled lazily by loadUserInfo.
	 */
	public static UserInfo userInfo;
	public static LeftMenu leftMenu;
	private long lastStartTime;
    private static DisplayImageOptions displayOptions;
	public WindowManager windowManager;
	public View floatView;
	WindowManager.LayoutParams layoutParams;
	/**
	 * Raw finger position at drag start, written by FloatTouchListener and zeroed on touch-up.
	 */
	float downRawX = 0,downRawY = 0;
	/**
	 * Window offsets captured at touch-down, the base that each move adds the finger's travel to.
	 */
	float startX = 0,startY = 0;

	public Map<String, Map<String, Object>> sharedData = new HashMap<String, Map<String, Object>>();
   
	private static DisplayImageOptions iconOptions;

	private static DisplayImageOptions groupOptions;
	
	public static MainApplication getInstance() {
		if (instance == null)
			instance = new MainApplication();
		return instance;
	}
	
	/**
	 * Built once and cached: sur_default is shown while loading, for empty URIs and on failure,
	 * images are cached in memory and on disk, and corners are rounded with radius 200.
	 */
	public static DisplayImageOptions surfaceOptions() {

		if (displayOptions == null) {

			displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.sur_default)
					.showImageForEmptyUri(R.drawable.sur_default)
					.showImageOnFail(R.drawable.sur_default)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.displayer(new RoundedBitmapDisplayer(200)).build();
 
		}
		return displayOptions;
	}
	
	/**
	 * Same lazy caching as surfaceOptions, but with icon_common and no rounded displayer.
	 */
	public static DisplayImageOptions iconOptions() {

		if (iconOptions == null) {

			iconOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_common)
					.showImageForEmptyUri(R.drawable.icon_common)
					.showImageOnFail(R.drawable.icon_common)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();

		}
		return iconOptions;
	}
	
	public static DisplayImageOptions mainGroupOptions() {

		if (groupOptions == null) {

			groupOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_main_group)
					.showImageForEmptyUri(R.drawable.icon_main_group)
					.showImageOnFail(R.drawable.icon_main_group).cacheInMemory(true).cacheOnDisk(true)
					.displayer(new RoundedBitmapDisplayer(200))
					.build();

		}
		return groupOptions;
	}


	/**
	 * Returns the cached user if set. Otherwise it parses the JSON stored under userInfo in the
	 * private loginInfo preferences. userInfo stays null when the key is absent or parsing throws,
	 * so the next call tries again.
	 */
	public static UserInfo loadUserInfo() {
		if (userInfo == null) {
			try {
				SharedPreferences sp = getInstance().getSharedPreferences(
						"loginInfo", MODE_PRIVATE);
				if (sp.contains("userInfo"))
					userInfo = JsonUtils.fromJson(sp.getString("userInfo", ""),
							UserInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return userInfo;
	}

	private void initAnalytics() {
		TCAgent.LOG_ON = true;
		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);
	}

	public List<Activity> getActivities() {
		if (EmptyUtils.isNull(activities)) {
			activities = new ArrayList<Activity>();
		}
		return activities;
	}

	/**
	 * When the list is not empty, an activity started within 500 ms of the last accepted one is
	 * finished, unless its intent has ignoreTime=true. Example: accepted at t=1000, a start at
	 * 1300 is finished, and one at 1600 is kept because lastStartTime stays 1000.
	 */
	public void addActivity(Activity activity) {
		if (activity != null) {

			long now = System.currentTimeMillis();
			if (EmptyUtils.isCollectionNotEmpty(activities)
					&& !activity.getIntent().getBooleanExtra("ignoreTime", false)
					&& now - lastStartTime < 500)
				activity.finish();
			else {
				lastStartTime = now;
				activities.add(activity);
			}
		}
	}
	
	/**
	 * Configures the shared ImageLoader with three threads, a FIFO queue, a 20 MiB LRU memory
	 * cache and an imageCache folder under the app cache path. It sets diskCacheSize to 500 MiB
	 * and diskCacheFileCount to 200, and defaults to small_launcher placeholders with RGB_565
	 * bitmaps.
	 */
	public void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(4)
				.tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(20 * 1024 * 1024))
				.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(new File(AppUtils.getAppCachePath(context), "imageCache")))
				.diskCacheSize(500 * 1024 * 1024) // 500 MiB
				.diskCacheFileCount(200)
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator())
				.imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(context))
				.imageDecoder(new com.nostra13.universalimageloader.core.decode.BaseImageDecoder(true))
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.small_launcher)
				.showImageForEmptyUri(R.drawable.small_launcher)
				.showImageOnFail(R.drawable.small_launcher)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build())
				.writeDebugLogs()
				.build();
		// Initialize the image loader with the configuration.
		ImageLoader.getInstance().init(config);
	}
	
	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Does nothing while windowManager is set; the idle handlers null it after removal. Otherwise
	 * it adds a non-focusable phone-type overlay inflated from window_call, pinned to the top,
	 * four fifths of screen width (1080 px gives 864), with the drag listener attached.
	 */
	public void initFloatWindow(){
		if(windowManager == null){
			downRawX = 0;downRawY = 0;startX = 0;startY = 0;
			windowManager = 
			        (WindowManager)getApplicationContext().getSystemService(WINDOW_SERVICE); 
			layoutParams = new WindowManager.LayoutParams(); 
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE; 
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; 
			layoutParams.gravity = Gravity.TOP; 
			layoutParams.x = 0; 
			layoutParams.y = 0; 
			layoutParams.width = AppUtils.getScreenWidth(getApplicationContext())*4/5; 
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;  
			layoutParams.format = PixelFormat.RGBA_8888; 
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext()); 
		    floatView = inflater.inflate(R.layout.window_call,null); 
		    floatView.setOnTouchListener(new FloatTouchListener(this)); 
		    windowManager.addView(floatView, layoutParams); 
		}
	}
	
	/**
	 * Width is recomputed from the current screen width on every drag update before the new
	 * position is applied.
	 */
	void updateFloatLayout(WindowManager.LayoutParams layoutParams){
		layoutParams.width = AppUtils.getScreenWidth(getApplicationContext())*4/5; 
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager.updateViewLayout(floatView, layoutParams); 
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoader(getBaseContext());
		MainApplication.instance = this;
		MainApplication.userInfo = null;
		SDKInitializer.initialize(this);
		initAnalytics();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	public void onLowMemory() {
		// Clears only in-memory bitmaps; the disk cache is kept.
		ImageLoader.getInstance().clearMemoryCache();
		super.onLowMemory();
	}
}
