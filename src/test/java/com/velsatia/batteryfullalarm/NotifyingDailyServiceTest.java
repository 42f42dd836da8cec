/*
 * Tests the foreground service that waits while charging for the battery to reach the threshold.
 * It then posts a notice, opens the alert screen unless quiet hours cover the current time, and
 * stops itself. Each test shifts the default time zone so that local time is about noon and sets a
 * 90% threshold. It then starts the service plugged in at 50% and sends battery broadcasts,
 * reading the shadow notification manager and the recorded starts and stops.
 */
package com.velsatia.batteryfullalarm;

import static com.velsatia.batteryfullalarm.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.alarm.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class NotifyingDailyServiceTest {
	private static final String SERVICE = NotifyingDailyService.class.getName();
	private static final String ALERT = AfterNotificationActivity.class.getName();
	private final TimeZone zone = TimeZone.getDefault();

	/** Puts local time near 12:00 whatever the real time, so quiet hours can be set around it. */
	@Before
	public void noonNow() {
		// Minutes since midnight UTC, e.g. 14:30 UTC gives 870; an offset of 720 − 870 = −150
		// minutes puts local time at 12:00. A SimpleTimeZone built this way has no daylight
		// saving.
		long minutesOfDay = System.currentTimeMillis() / 60000 % 1440;
		TimeZone.setDefault(new SimpleTimeZone((int) (720 - minutesOfDay) * 60000, "noon"));
		prefs().edit().putInt(PrefKeys.ALARM_WHEN_BATTERY_REACHES, 90).commit();
	}

	@After
	public void restoreZone() {
		// The default zone is process-wide, so it is restored after each test to leave other tests
		// unaffected.
		TimeZone.setDefault(zone);
	}

	private static ServiceController<NotifyingDailyService> start() {
		// Sent first, so a 50% plugged broadcast is already sticky when the service registers.
		battery(50, true);
		// startCommand(0, 1) passes flags 0 and start id 1.
		return Robolectric.buildService(NotifyingDailyService.class).create().startCommand(0, 1);
	}

	private static boolean alerted() {
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(manager).getAllNotifications()) {
			// Matches only the threshold notice by its text, so the foreground "watching"
			// notification is never counted.
			if ("The device has reached 90% battery".equals(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())) return true;
		}
		return false;
	}

	@Test
	public void alertsAtThresholdWhilePlugged() {
		NotifyingDailyService service = start().get();
		assertEquals("Watching the battery level",
				shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Nothing is stopped yet, because 50% while plugged is below the threshold.
		assertNull(stoppedService());
		battery(90, true);
		assertTrue(alerted());
		assertEquals(ALERT, startedActivity());
		assertEquals(SERVICE, stoppedService());
	}

	@Test
	public void stopsWithoutAlertAboveThresholdOrUnplugged() {
		start();
		battery(95, true);
		// Reaching 95% while plugged stops the service without a notice, so here only a level of
		// exactly 90% alerts.
		assertEquals(SERVICE, stoppedService());
		// Unplugging at 90% stops it as well, with no notice and no alert screen.
		battery(90, false);
		assertEquals(SERVICE, stoppedService());
		assertNull(startedActivity());
		assertFalse(alerted());
	}

	@Test
	public void quietHoursKeepAlertScreenClosed() {
		// {from, to, whether now (about 12:00) is inside}: same-day and midnight-wrapping periods.
		String[][] periods = {{"11", "13", "in"}, {"08", "10", "out"}, {"11", "10", "in"}, {"22", "06", "out"}};
		prefs().edit().putBoolean(PrefKeys.DO_NOT_DISTURB, true).commit();
		for (String[] period : periods) {
			// Minutes stay unset, so each period runs on whole hours. 11 to 10 wraps through
			// midnight and covers everything but 10:00–11:00, so noon is inside; 22 to 06 also
			// wraps but leaves noon out.
			prefs().edit().putInt(PrefKeys.HOUR_FROM, Integer.parseInt(period[0]))
					.putInt(PrefKeys.HOUR_TO, Integer.parseInt(period[1])).commit();
			ServiceController<NotifyingDailyService> service = start();
			battery(90, true);
			assertTrue(alerted());
			// The notice is posted either way, and only the alert screen is held back inside quiet
			// hours. The message names the period if this fails.
			assertEquals(period[0] + "-" + period[1], period[2].equals("in") ? null : ALERT, startedActivity());
			// Clears the recorded starts and the notices and destroys the service, so the next
			// period starts from nothing.
			shadowOf(app()).clearNextStartedActivities();
			((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
			service.destroy();
		}
	}
}
