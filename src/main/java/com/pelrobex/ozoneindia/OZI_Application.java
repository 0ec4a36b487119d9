/*
 * Process-wide setup that runs when the app process starts, before any activity. attachBaseContext
 * installs MultiDex so classes in secondary dex files can load, then onCreate turns on Crashlytics
 * collection, starts the Facebook SDK and its event logging, and configures the global ImageLoader
 * instance that image loading across the app shares.
 */
package com.pelrobex.ozoneindia;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/***********************************************************
 * @function    Application class: sets up crash reporting,
 *              the Facebook SDK and the image loader
 ************************************************************/
public class OZI_Application extends Application {

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Comes after super.attachBaseContext, since MultiDex works on the attached base context.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Turns crash report collection on at each start, whatever default the manifest sets.
		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

		//=========================== FACEBOOK ==================================

		FacebookSdk.sdkInitialize(getApplicationContext());
		// Starts app event logging, which relies on the SDK set up just before.
		AppEventsLogger.activateApp(this);

	
		//==========================Image Loader===================================
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
				.showImageOnFail( R.drawable.placeholder ).showImageOnLoading(R.drawable.placeholder).delayBeforeLoading(0)
				.bitmapConfig(Bitmap.Config.ARGB_8888)

				.cacheInMemory(true).considerExifParams(true)
				.cacheOnDisk(true).resetViewBeforeLoading(true).build();

		// App cache directory chosen by StorageUtils; it backs the on-disk image cache below.
		File cacheDir = StorageUtils.getCacheDirectory(this);

		// Images are held in an LRU memory cache and on disk under file names made from hash codes
		// of their addresses. Only one size of a given image is kept in memory, loading threads
		// run below normal priority, and LIFO order loads the most recently requested image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.memoryCache(new LruMemoryCache(10 * 1024 * 1024))
				.memoryCacheSize(20*1024*1024)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.diskCacheSize(4*1024*1024)
				.diskCacheFileCount(1000)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.denyCacheImageMultipleSizesInMemory()
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(displayOptions).build();
		// init has to run before any ImageLoader display call, so it is done here in the
		// application's onCreate.
		ImageLoader.getInstance().init(config);


	}
}
