// Stand-in for the Audience Network SDK's AudienceNetworkAds, which the registry does not serve
// whole: an ad service, so it initialises nothing and no ad is ever loaded.
package com.facebook.ads;

import android.content.Context;

/**
 * initialize does nothing here, unlike the real SDK.
 */
public class AudienceNetworkAds {
	public static void initialize(Context context) {
	}
}
