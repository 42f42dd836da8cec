/*
 * Initializes the Audience Network ads SDK once per process, when the application starts.
 */
package com.velsatia.batteryfullalarm;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(getApplicationContext());

    }
}
