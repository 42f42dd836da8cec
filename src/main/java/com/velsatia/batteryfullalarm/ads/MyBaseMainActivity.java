/*
 * Base for the main screen: initializes the mobile ads SDK with the app id, then sets up and loads
 * main-screen ads on create, and releases them on destroy.
 */
package com.velsatia.batteryfullalarm.ads;

import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;

import app.alarm.ads.AdManager;

abstract public class MyBaseMainActivity extends MyBaseActivityWithAds {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobileAds.initialize(this, AdManager.getAppId(getApplicationContext()));
		AdManager.setUp(getApplicationContext());
		AdManager.initMainActivity(this);
		AdManager.loadMainActivityAds(this);
	}

	@Override
	public void onDestroy() {
		AdManager.release();
		super.onDestroy();
	}
}
