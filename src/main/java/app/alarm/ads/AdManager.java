/*
 * Gives the app one static entry point for each ad step, from set-up and loading through showing
 * and release, but only getAppId and showAd do any work.
 */
package app.alarm.ads;

import android.app.Activity;
import android.content.Context;

import com.velsatia.batteryfullalarm.R;

/**
 * The app's glue to the ad SDK. This build has no ad account and no ad network can be reached, so
 * no ad is ever loaded or shown and nothing is held between setUp and release: showAd hands
 * straight on to its callback.
 */
public class AdManager {
	public static String getAppId(Context context) {
		// The id is read from a string resource, so any Context that carries the app's resources
		// will do.
		return context.getString(R.string.ad_app_id);
	}

	public static void setUp(Context context) {
	}

	public static void initMainActivity(Activity activity) {
	}

	public static void loadMainActivityAds(Activity activity) {
	}

	public static void showAds(Activity activity) {
	}

	/**
	 * Delivers a null result with code 0 once no ad is to be shown.
	 */
	public static void showAd(ResultCallback callback) {
		// The callback runs at once on the caller's thread, before showAd returns, and its first
		// argument is always null.
		callback.onResult(null, 0);
	}

	public static void release() {
	}
}
