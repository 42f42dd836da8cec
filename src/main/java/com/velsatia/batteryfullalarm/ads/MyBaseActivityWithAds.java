package com.velsatia.batteryfullalarm.ads;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import app.alarm.ads.AdManager;
import app.alarm.ads.NetworkUtils;

/**
 * Base for screens with ads; ads and the connectivity poll start in setContentView, not in
 * onCreate.
 */
abstract public class MyBaseActivityWithAds extends AppCompatActivity {

	public boolean adsEnabled = true;
	public Handler handler = new Handler();
	public boolean hasNetwork = false;
	// Re-checks connectivity every 4 seconds and shows ads again once it is back.
	public Runnable adRefresher = new Runnable() {
		@Override
		public void run() {
			// hasNetwork holds the previous tick's result, so ads are shown again only when the
			// device goes from offline to online.
			if (!hasNetwork) {
				if(NetworkUtils.isNetworkAvailable(getApplicationContext())) {
					AdManager.showAds(MyBaseActivityWithAds.this);
				}
			} else {
				NetworkUtils.isNetworkAvailable(getApplicationContext());
			}
			if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
				hasNetwork = true;
			} else {
				hasNetwork = false;
			}
			// Reposts itself until the handler's callbacks are removed, on an exiting back press or
			// in onDestroy.
			handler.postDelayed(this, 4000);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		if (adsEnabled) {
			AdManager.showAds(this);
			if (NetworkUtils.isNetworkAvailable(getApplicationContext()))
				hasNetwork = true;
			handler.post(adRefresher);
		}
	}

	@Override
	public void onDestroy() {
		// However the screen ends, the connectivity poll must not outlive it.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public boolean exitPending = false;

	@Override
	public void onBackPressed() {
		// Each exit path clears every pending post on this handler, including adRefresher.
		if (!(this instanceof MyBaseMainActivity)) {
			handler.removeCallbacksAndMessages(null);
			super.onBackPressed();
		} else {
			// A second press within 2000 ms releases ads and exits; otherwise the flag is reset
			// and the poll goes on.
			if (exitPending) {
				handler.removeCallbacksAndMessages(null);
				AdManager.release();
				super.onBackPressed();
			} else {
				exitPending = true;
				Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						exitPending = false;
					}
				}, 2000);
			}
		}
	}
}
