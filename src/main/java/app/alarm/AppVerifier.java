/*
 * Answers whether the charger is plugged in right now. isVerified does the work; verify only calls
 * it, so the two always give the same answer.
 */
package app.alarm;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Tells whether the device is on external power now, from the sticky ACTION_BATTERY_CHANGED
 * broadcast; the alarm only runs while the charger is plugged in.
 */
public class AppVerifier {
	public boolean isVerified(Context context) {
		// A null receiver registers nothing and just returns the last sticky battery broadcast, or
		// null if none has been sent yet.
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// EXTRA_PLUGGED is 0 on battery and nonzero for any power source, so a missing broadcast
		// or a missing extra both count as unplugged.
		return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
	}

	public boolean verify(Context context) {
		return isVerified(context);
	}
}
