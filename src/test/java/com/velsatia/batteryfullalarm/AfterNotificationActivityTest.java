/*
 * Drives the full-battery alert screen under Robolectric, moving the main looper's clock by hand
 * so that each timed step (tone, pause, torch, vibration, text blink) is checked at an exact
 * millisecond. Each test starts plugged in at 90% with a 90% threshold and a 60 s fake sound, then
 * opens the screen through setup() and reads the activity's package-visible fields and the
 * Robolectric shadows. Settings are written to the shared prefs before open(), because the screen
 * reads them while it starts.
 */
package com.velsatia.batteryfullalarm;

import static com.velsatia.batteryfullalarm.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import app.alarm.AppVerifier;
import app.alarm.PrefKeys;
import butterknife.Unbinder;

@RunWith(RobolectricTestRunner.class)
public class AfterNotificationActivityTest {
	private static final String CHIME = "content://media/internal/audio/media/8";

	/** The checker ends the process once the charger is out, so the clock runs plugged in. */
	@Before
	public void pluggedIn() {
		// The same 90 is used for both the level and the threshold below, so the screen shows
		// "90%" either way.
		battery(90, true);
		// Gives every data source a 60 s length and no preparation delay, so the fake player
		// starts at once and runs longer than any wait in these tests.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
		prefs().edit().putInt(PrefKeys.ALARM_WHEN_BATTERY_REACHES, 90).commit();
	}

	private static AfterNotificationActivity open() {
		// setup() runs create, start, resume and makes the window visible, so the alert is already
		// playing when open returns.
		return Robolectric.buildActivity(AfterNotificationActivity.class).setup().get();
	}

	@Test
	public void playsBundledToneThenStopsAfterTwentySeconds() {
		AfterNotificationActivity a = open();
		assertEquals("90%", a.mTextViewPercentBattery.getText().toString());
		// The local reference keeps the player's shadow readable after the screen clears its
		// field.
		MediaPlayer player = a.mediaPlayer;
		assertEquals(R.raw.vertu_new_tone, shadowOf(player).getSourceResId());
		assertTrue(player.isLooping());
		assertEquals(State.STARTED, shadowOf(player).getState());
		// At 20000 ms the non-repeating alert stops: the field becomes null and the player reaches
		// END, which means it was released.
		advance(20000);
		assertNull(a.mediaPlayer);
		assertEquals(State.END, shadowOf(player).getState());
	}

	@Test
	public void repeatsChosenSoundWithVibrationAndPauses() {
		// Turns on every option before opening; the comments below trace the timeline: torch at
		// 0.5 s and 1 s, vibration seen at 2 s, pause at 5 s, resume at 10 s.
		prefs().edit().putString(PrefKeys.RINGSTONE, CHIME).putBoolean(PrefKeys.REPEAT_PLAY_WHEN_FULL_BATTERY, true)
				.putBoolean(PrefKeys.INTERRUPT_MUSIC, true).putBoolean(PrefKeys.VIBRATE_WHEN_FULL_BATTERY, true)
				.putBoolean(PrefKeys.FLASH_WHEN_FULL_BATTERY, true).commit();
		AfterNotificationActivity a = open();
		MediaPlayer player = a.mediaPlayer;
		// The chosen content uri is played instead of the bundled tone.
		assertEquals(Uri.parse(CHIME), shadowOf(player).getSourceUri());
		assertFalse(shadowOf(a.vibrator).isVibrating());
		advance(500); // torch on at 0.5 s, off at 1 s
		assertEquals("torch", a.camera.getParameters().getFlashMode());
		assertTrue(a.flashOn);
		advance(500);
		assertFalse(a.flashOn);
		advance(1000); // a 500 ms buzz every 2 s
		assertTrue(shadowOf(a.vibrator).isVibrating());
		advance(3000); // paused at 5 s, resumed at 10 s
		assertEquals(State.PAUSED, shadowOf(player).getState());
		advance(5000);
		assertEquals(State.STARTED, shadowOf(player).getState());
		// At 30 s in total, repeat mode still holds the same player, well past the 20 s stop of
		// the plain alert.
		advance(20000);
		assertSame(player, a.mediaPlayer);
	}

	@Test
	public void unreadableChosenSoundFallsBackToBundledTone() {
		String gone = "content://media/external/audio/media/404";
		// Makes setDataSource throw IOException for this uri, as it would for a deleted file, so
		// the screen takes its fallback path.
		ShadowMediaPlayer.addException(DataSource.toDataSource(app(), Uri.parse(gone)), new IOException("deleted"));
		prefs().edit().putString(PrefKeys.RINGSTONE, gone).commit();
		AfterNotificationActivity a = open();
		// The screen catches the failure, and the bundled tone is loaded and started in its place.
		assertEquals(R.raw.vertu_new_tone, shadowOf(a.mediaPlayer).getSourceResId());
		assertEquals(State.STARTED, shadowOf(a.mediaPlayer).getState());
	}

	/** Rotation ends the old screen's player, torch and timers; only the new screen plays. */
	@Test
	public void recreatedAlertReleasesOldPlayerTorchAndTimers() {
		prefs().edit().putBoolean(PrefKeys.FLASH_WHEN_FULL_BATTERY, true).commit();
		// Keeps the controller so that recreate can destroy this instance and build a new one from
		// the same intent.
		ActivityController<AfterNotificationActivity> alert = Robolectric.buildActivity(AfterNotificationActivity.class).setup();
		AfterNotificationActivity old = alert.get();
		MediaPlayer player = old.mediaPlayer;
		// Waits until the torch turns on at 0.5 s, so there is an open camera to release.
		advance(500);
		Camera camera = old.camera;
		alert.recreate();
		// recreate destroys the old screen first, which releases its player and its camera.
		assertEquals(State.END, shadowOf(player).getState());
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(State.STARTED, shadowOf(alert.get().mediaPlayer).getState());
		// The colour is recorded after the old screen is gone; if its blink timer were still
		// running, the colour would change within the next second.
		int color = old.mTextViewDoubleTap.getCurrentTextColor();
		advance(1000);
		// No timer touches the old instance after destroy, so neither its camera field nor its
		// text colour changes.
		assertSame(camera, old.camera);
		assertEquals(color, old.mTextViewDoubleTap.getCurrentTextColor());
	}

	@Test
	public void textsBlinkAndChargerDecidesTheAlert() {
		AfterNotificationActivity a = open();
		int green = a.getResources().getColor(R.color.appGreen1);
		int other = a.getResources().getColor(R.color.appDouble);
		// The two texts switch between these colours every 500 ms, starting green: other at 0.5 s,
		// green again at 1 s.
		assertEquals(green, a.mTextViewDoubleTap.getCurrentTextColor());
		advance(500);
		assertEquals(other, a.mTextViewPercentBattery.getCurrentTextColor());
		assertEquals(other, a.mTextViewDoubleTap.getCurrentTextColor());
		advance(500);
		assertEquals(green, a.mTextViewPercentBattery.getCurrentTextColor());
		// verify follows the sticky broadcast, so unplugging at 90% turns it false at once.
		assertTrue(new AppVerifier().verify(a));
		battery(90, false);
		assertFalse(new AppVerifier().verify(a));
		assertFalse(new AppVerifier().isVerified(a));
		// Plugging back in before the test ends keeps the alert's own charger check from ending
		// the process.
		battery(90, true);
	}

	@Test
	public void bindingNamesMissingFieldAndUnbindsOnce() {
		AfterNotificationActivity a = open();
		try {
			// An empty FrameLayout holds none of the bound views, so the binder throws at the
			// first required view and names its field.
			new AfterNotificationActivity_ViewBinding(a, new FrameLayout(a));
			fail();
		} catch (IllegalStateException e) {
			assertTrue(e.getMessage().contains("field 'mTextViewPercentBattery'"));
		}
		Unbinder binding = new AfterNotificationActivity_ViewBinding(a);
		// unbind clears the bound fields, and a second unbind on the same binding throws
		// IllegalStateException.
		binding.unbind();
		assertNull(a.mTextViewDoubleTap);
		assertThrows(IllegalStateException.class, binding::unbind);
	}
}
