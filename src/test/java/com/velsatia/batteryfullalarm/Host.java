/*
 * Static helpers that the test classes pull in by static import. They all act on the single
 * Robolectric application of the current test. battery and advance both run the main looper, so
 * posted work has happened by the time they return.
 */
package com.velsatia.batteryfullalarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.alarm.PrefKeys;

/** The host's side of the tests: the app, its settings, the battery broadcast and the clock. */
final class Host {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; the tests write settings here before they open a screen or start
		// a service.
		return app().getSharedPreferences(PrefKeys.PREFS_NAME, 0);
	}

	/** Sends the sticky ACTION_BATTERY_CHANGED broadcast, scale 100, on AC power or on battery. */
	static void battery(int level, boolean plugged) {
		// Scale 100 makes the level a direct percentage, e.g. battery(90, true) means 90 of 100 on
		// AC. Every plugged case uses AC.
		app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0));
		// advance(0) runs the receivers already posted to the main looper, so listeners have
		// reacted before battery returns.
		advance(0);
	}

	/** Runs the main looper's clock forward. */
	static void advance(long millis) {
		// idleFor moves the fake clock and runs every task that falls due on the way, in time
		// order; advance(0) runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static String startedService() {
		// Each call pops the next recorded start, so every start can be asserted only once. It
		// returns the class name, or null when none are left, which proves that nothing more was
		// started.
		Intent intent = shadowOf(app()).getNextStartedService();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static String stoppedService() {
		// Reads a separate queue from the one for starts, so stops and starts can be checked
		// independently.
		Intent intent = shadowOf(app()).getNextStoppedService();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static String startedActivity() {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}
}
