// Stand-in for the Google Mobile Ads SDK's MobileAds, which the registry does not serve: an ad
// service, so it initialises nothing and no ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * initialize ignores its arguments, unlike the real SDK.
 */
public class MobileAds {
	public static void initialize(Context context, String appId) {
	}
}
