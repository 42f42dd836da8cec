/*
 * Exercises the main settings screen: each toggle, the threshold bar, the quiet-hour dialogs, the
 * drawer actions, the battery watcher, permission requests, back handling and view binding. Each
 * test opens a fresh MainActivity and acts on its views. It then checks the screen and what was
 * written to the shared prefs or recorded by the shadow application as started services and
 * activities.
 */
package com.velsatia.batteryfullalarm;

import static com.velsatia.batteryfullalarm.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.alarm.PrefKeys;
import app.alarm.TimePickerFragment;
import app.alarm.common.AboutDialogFragment;
import butterknife.Unbinder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String SERVICE = NotifyingDailyService.class.getName();

	private static MainActivity open() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void launcherOpensMainScreenWithDefaults() {
		// The intent is resolved from the manifest, so this test fails if MainActivity stops being
		// the launcher entry.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity a = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// The manifest's Application class is created before any activity.
		assertTrue(app() instanceof MyApplication);
		// Defaults with empty prefs: notification off hides the threshold row, the threshold is
		// 100%, quiet hours run 22:00–06:00, and no sound is chosen.
		assertEquals(View.GONE, a.mRelativeAlarmWhenBatteryReaches.getVisibility());
		assertEquals("100%", a.mTextViewPercentAlarmWhenBatteryReaches.getText().toString());
		assertEquals("22:00", a.mTextViewTimeFrom.getText().toString());
		assertEquals("06:00", a.mTextViewTimeTo.getText().toString());
		assertEquals("Default sound", a.mTextViewNameSongAlarm.getText().toString());
	}

	@Test
	public void notificationToggleSavesShowsThresholdAndRunsService() {
		MainActivity a = open();
		// One click saves the flag, shows the threshold row and starts the watch service; the
		// second click reverses all three.
		a.mImageViewToggleNotification.performClick();
		assertTrue(prefs().getBoolean(PrefKeys.NOTIFICATION, false));
		assertEquals(View.VISIBLE, a.mRelativeAlarmWhenBatteryReaches.getVisibility());
		assertEquals(SERVICE, startedService());
		a.mImageViewToggleNotification.performClick();
		assertFalse(prefs().getBoolean(PrefKeys.NOTIFICATION, true));
		assertEquals(View.GONE, a.mRelativeAlarmWhenBatteryReaches.getVisibility());
		assertEquals(SERVICE, stoppedService());
	}

	@Test
	public void doNotDisturbToggleShowsQuietHours() {
		MainActivity a = open();
		assertEquals(View.GONE, a.mLinearFromTo.getVisibility());
		a.mImageViewToggleDoNotDisturb.performClick();
		assertTrue(prefs().getBoolean(PrefKeys.DO_NOT_DISTURB, false));
		assertEquals(View.VISIBLE, a.mLinearFromTo.getVisibility());
		a.mImageViewToggleDoNotDisturb.performClick();
		assertFalse(prefs().getBoolean(PrefKeys.DO_NOT_DISTURB, true));
		assertEquals(View.GONE, a.mLinearFromTo.getVisibility());
	}

	@Test
	public void repeatPlayOffAlsoTurnsInterruptMusicOff() {
		MainActivity a = open();
		// Turning repeat on is what makes the interrupt-music row visible and clickable.
		a.mImageViewToggleRepeatPlayWhenFullBattery.performClick();
		assertTrue(prefs().getBoolean(PrefKeys.REPEAT_PLAY_WHEN_FULL_BATTERY, false));
		assertEquals(View.VISIBLE, a.mRelativeInterruptMusic.getVisibility());
		a.mImageViewToggleInterruptMusic.performClick();
		assertTrue(prefs().getBoolean(PrefKeys.INTERRUPT_MUSIC, false));
		// Turning repeat off also clears interrupt music and hides its row, so interrupt is never
		// left on without repeat.
		a.mImageViewToggleRepeatPlayWhenFullBattery.performClick();
		assertFalse(prefs().getBoolean(PrefKeys.REPEAT_PLAY_WHEN_FULL_BATTERY, true));
		assertFalse(prefs().getBoolean(PrefKeys.INTERRUPT_MUSIC, true));
		assertEquals(View.GONE, a.mRelativeInterruptMusic.getVisibility());
	}

	@Test
	public void vibrateAndFlashTogglesSaveTheirFlags() {
		MainActivity a = open();
		a.mImageViewToggleVibrateWhenFullBattery.performClick();
		a.mImageVIewToggleFlashWhenFullBattery.performClick();
		assertTrue(prefs().getBoolean(PrefKeys.VIBRATE_WHEN_FULL_BATTERY, false));
		assertTrue(prefs().getBoolean(PrefKeys.FLASH_WHEN_FULL_BATTERY, false));
		a.mImageViewToggleVibrateWhenFullBattery.performClick();
		assertFalse(prefs().getBoolean(PrefKeys.VIBRATE_WHEN_FULL_BATTERY, true));
	}

	@Test
	public void thresholdLabelFollowsBarAndIsSavedWhenTouchEnds() {
		MainActivity a = open();
		SeekBar bar = a.mSeekBarAlarmWhenBatteryReaches;
		// Progress 33 shows 46%, so the bar's progress is not the percent itself. The label
		// changes on every move, but prefs stay untouched.
		bar.setProgress(33);
		assertEquals("46%", a.mTextViewPercentAlarmWhenBatteryReaches.getText().toString());
		assertFalse(prefs().contains(PrefKeys.ALARM_WHEN_BATTERY_REACHES));
		// Calls the registered listener directly, as lifting a finger would, because setProgress
		// alone never ends a touch; only then is 46 saved.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(46, prefs().getInt(PrefKeys.ALARM_WHEN_BATTERY_REACHES, 0));
	}

	@Test
	public void timeDialogSavesQuietHours() {
		MainActivity a = open();
		TextView[] labels = {a.mTextViewTimeFrom, a.mTextViewTimeTo};
		String[][] keys = {{PrefKeys.HOUR_FROM, PrefKeys.MINUTES_FROM}, {PrefKeys.HOUR_TO, PrefKeys.MINUTES_TO}};
		// Runs the same flow for From and then To, with hours 7 and 8 at minute 5.
		for (int i = 0; i < 2; i++) {
			labels[i].performClick();
			// The fragment transaction is committed through the main looper, so it must run before
			// the tag lookup can find the dialog.
			advance(0);
			TimePickerFragment dialog = (TimePickerFragment) a.getSupportFragmentManager().findFragmentByTag(PrefKeys.DIALOG);
			assertTrue(dialog.getDialog().isShowing());
			dialog.timePicker.setHour(7 + i);
			dialog.timePicker.setMinute(5);
			dialog.okButton.performClick();
			advance(0);
			assertEquals(7 + i, prefs().getInt(keys[i][0], 0));
			assertEquals(5, prefs().getInt(keys[i][1], 0));
			// Times are zero-padded to two digits, e.g. hour 8 and minute 5 give "08:05".
			assertEquals("0" + (7 + i) + ":05", labels[i].getText().toString());
		}
		// Setting To afterwards leaves From as it was.
		assertEquals("07:05", a.mTextViewTimeFrom.getText().toString());
	}

	/** Robolectric draws no frames by itself; the drawer slides in computeScroll, as on each frame. */
	private static void drawFrames(DrawerLayout drawer) {
		// 40 frames of 16 ms, about 640 ms, give the drawer's slide time to finish in either
		// direction.
		for (int i = 0; i < 40; i++) {
			advance(16);
			drawer.computeScroll();
		}
	}

	@Test
	public void drawerItemsRateShareAndAbout() {
		MainActivity a = open();
		DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
		NavigationView nav = a.findViewById(R.id.nav_view);
		String link = "https://play.google.com/store/apps/details?id=com.velsatia.batteryfullalarm";
		int[] items = {R.id.nav_Rate, R.id.nav_Share, R.id.nav_About};
		// Each item closes the drawer, so it is reopened with the menu icon before each one.
		for (int item : items) {
			a.ImageViewIconMenu.performClick();
			drawFrames(drawer);
			assertTrue(drawer.isDrawerOpen(GravityCompat.START));
			// Flag 0 means no special perform flags; the item acts as if tapped.
			nav.getMenu().performIdentifierAction(item, 0);
			drawFrames(drawer);
			assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		}
		// The most recent start comes first: Share, then Rate.
		Intent share = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Share sends the same store page link that Rate opens.
		assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
		Intent rate = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(link, rate.getDataString());
		// The About dialog fragment is found under the tag "DIALOG".
		AboutDialogFragment about = (AboutDialogFragment) a.getSupportFragmentManager().findFragmentByTag("DIALOG");
		AlertDialog dialog = (AlertDialog) about.getDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Battery Full Alarm", shadowOf(dialog).getTitle().toString());
		// The message is the package's version name, as read by AboutDialogFragment.
		assertEquals("1.0", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void batteryWatchStartsServiceWhenPluggedBelowThreshold() {
		// Notification is on and the default threshold is 100%, so 50% while plugged counts as
		// below the threshold.
		prefs().edit().putBoolean(PrefKeys.NOTIFICATION, true).commit();
		battery(50, true);
		MainActivity a = open();
		// The watcher acts on a 3 s cycle: after the first 3000 ms the service has been started
		// once.
		advance(3000);
		assertEquals(SERVICE, startedService());
		advance(3000);
		// Still plugged and below the threshold, but the service is marked as running, so it is
		// not started a second time.
		assertNull(startedService());
		battery(50, false);
		advance(3000);
		// Unplugging clears the running mark and starts nothing.
		assertFalse(a.serviceRunning);
		assertNull(startedService());
		// Plugging back in below the threshold starts the service again on the next cycle.
		battery(50, true);
		advance(3000);
		assertEquals(SERVICE, startedService());
		battery(100, false);
		advance(3000);
		battery(100, true);
		advance(3000);
		// At 100%, which is the threshold, plugging in starts nothing.
		assertNull(startedService());
	}

	@Test
	public void closedMainScreenStopsBatteryWatchAndAdPoll() {
		prefs().edit().putBoolean(PrefKeys.NOTIFICATION, true).commit();
		battery(50, true);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = main.get();
		// adRefresher is a post on the activity's handler that stays queued while the screen is
		// alive.
		assertTrue(a.handler.hasCallbacks(a.adRefresher));
		// Destroy removes both the ad poll and the battery receiver, so the 3 s cycle can no
		// longer start the service.
		main.pause().stop().destroy();
		assertFalse(a.handler.hasCallbacks(a.adRefresher));
		assertFalse(shadowOf(app()).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).contains(a.batteryReceiver));
		advance(3000);
		assertNull(startedService());
	}

	@Test
	public void startAsksOnlyForMissingPermissions() {
		MainActivity a = open();
		// A fresh emulated app holds neither permission, so both are requested in one call, camera
		// first.
		assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
				shadowOf(a).getLastRequestedPermission().requestedPermissions);
		shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
		// With both permissions granted, a new screen requests nothing at all.
		assertNull(shadowOf(open()).getLastRequestedPermission());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		MainActivity a = open();
		// The first back press only shows a toast and opens a 2 s window.
		a.onBackPressed();
		assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
		// At 2.1 s the window has closed, so the next press only opens it again, and the third
		// press, inside the new window, finishes the activity.
		advance(2100);
		a.onBackPressed();
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void chosenSoundShowsOnReturn() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Clicking the alarm row opens the ringtone picker; the name written next is the one that
		// picker would save.
		main.get().mRelativeAlarm.performClick();
		assertEquals(SelectRingtoneActivity.class.getName(), startedActivity());
		prefs().edit().putString(PrefKeys.ALARM_SONG_NAME, "Chime").commit();
		// The label is read again on resume, so a pause and a resume are enough to show the new
		// name.
		main.pause().resume();
		assertEquals("Chime", main.get().mTextViewNameSongAlarm.getText().toString());
	}

	@Test
	public void optionsMenuInflates() {
		MainActivity a = open();
		// PopupMenu only supplies an empty Menu to inflate into; returning true means the menu is
		// to be shown.
		PopupMenu popup = new PopupMenu(a, a.mTextViewTimeFrom);
		assertTrue(a.onCreateOptionsMenu(popup.getMenu()));
	}

	@Test
	public void bindingNamesMissingFieldAndUnbindsOnce() {
		MainActivity a = open();
		try {
			// An empty FrameLayout has none of the views, so the binder throws at the first
			// required one and names it.
			new MainActivity_ViewBinding(a, new FrameLayout(a));
			fail();
		} catch (IllegalStateException e) {
			assertTrue(e.getMessage().contains("field 'mImageViewToggleNotification'"));
		}
		Unbinder binding = new MainActivity_ViewBinding(a);
		// unbind clears the bound fields, and a second unbind throws.
		binding.unbind();
		assertNull(a.mTextViewTimeFrom);
		assertThrows(IllegalStateException.class, binding::unbind);
	}
}
