/*
 * Foreground service that watches battery broadcasts and raises an alarm when the charge percent
 * equals a saved target. onStartCommand reads the target, posts a "running" notification through
 * startForeground and registers batteryReceiver, which onDestroy unregisters. On a match the
 * receiver posts a notification, may open AfterNotificationActivity depending on a do-not-disturb
 * window, and stops the service. The receiver also stops the service when the level is above the
 * target or when appVerifier does not verify the context. The time-window fields are filled by the
 * receiver and then read by checkInTimeWindow.
 */
package com.velsatia.batteryfullalarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import app.alarm.AppVerifier;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NotifyingDailyService extends Service {
    public int alarmWhenBatteryReaches;
    public AppVerifier appVerifier = new AppVerifier();
    public SharedPreferences preferences;
    public int hourFrom;
    public int minutesFrom;
    public int hourTo;
    public int minutesTo;
    public String timeFrom;
    public String timeTo;
    public Boolean doNotDisturb;

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(batteryReceiver);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // The receiver reads preferences later; it is assigned here, before the receiver is
        // registered below.
        preferences = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);

        // With no saved value the target is 100, so the alarm waits for a full charge.
        alarmWhenBatteryReaches = preferences.getInt("alarm_when_battery_reaches", 100);

        Intent resultIntent = new Intent(this, MainActivity.class);

        // The request code and the notification id below both come from the millisecond clock cast
        // to int.
        PendingIntent pending = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), resultIntent, 0);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        int id = (int) System.currentTimeMillis();

        // Android 8.0 and later need a channel; its id is the clock-based id, so each start
        // creates a new channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(id), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, String.valueOf(id))
                        .setSmallIcon(R.drawable.avat4bo)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(getResources().getString(R.string.app_running))
                        .setAutoCancel(true);

        mBuilder.setContentIntent(pending);

        // Fixed id 1 for the foreground notification, apart from the clock-based ids used
        // elsewhere.
        startForeground(1, mBuilder.build());


        this.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // START_STICKY asks the system to recreate the service after killing it; the intent
        // argument is not read, so a null intent is harmless.
        return START_STICKY;


    }

    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int rawLevel = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 0);
            // Converts the raw level to a percent, e.g. level 80 with scale 100 gives 80. If scale
            // is missing (0), the float division yields Infinity or NaN, which the cast turns into
            // Integer.MAX_VALUE or 0.
            int level = (int) (((float) rawLevel / scale) * 100);

            // Charge already past the target, e.g. target 80 and level 81, stops the service; the
            // rest of this call still runs.
            if (alarmWhenBatteryReaches < level) {

                Intent serviceIntent = new Intent(context, NotifyingDailyService.class);

                context.stopService(serviceIntent);
            }

            // If verification fails, the else branch stops the service without any notification.
            if (appVerifier.isVerified(context)) {

                // Exact equality: with target 80 the alarm fires on a broadcast reporting 80, but
                // a jump from 79 to 81 hits the stop above instead.
                if (level == alarmWhenBatteryReaches) {


                    Intent resultIntent = new Intent(context, MainActivity.class);

                    PendingIntent pending = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), resultIntent, 0);

                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    int id = (int) System.currentTimeMillis();

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(id), context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);

                        notificationManager.createNotificationChannel(notificationChannel);
                    }

                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context, String.valueOf(id))
                                    .setSmallIcon(R.drawable.avat4bo)
                                    .setContentTitle(context.getResources().getString(R.string.app_name))
                                    .setContentText(getResources().getString(R.string.the_device_has_reached) + " " + alarmWhenBatteryReaches + "% " + getResources().getString(R.string.battery))
                                    .setAutoCancel(true);

                    mBuilder.setContentIntent(pending);

                    notificationManager.notify(id, mBuilder.build());

                    // The window is read fresh each time the alarm fires; it defaults to 22:00
                    // through 06:00.
                    hourFrom = preferences.getInt("HourFrom", 22);
                    minutesFrom = preferences.getInt("MinutesFrom", 0);

                    hourTo = preferences.getInt("HourTo", 6);
                    minutesTo = preferences.getInt("MinutesTo", 0);

                    // Zero padding gives "HH:mm" strings, e.g. 7 and 5 become "07:05", so plain
                    // string comparison orders the times correctly.
                    timeFrom = String.format("%02d", hourFrom) + ":" + String.format("%02d", minutesFrom);
                    timeTo = String.format("%02d", hourTo) + ":" + String.format("%02d", minutesTo);

                    doNotDisturb = preferences.getBoolean("do_not_disturb", false);

                    // With do-not-disturb off the activity always opens; with it on, only when
                    // checkInTimeWindow returns true.
                    if (doNotDisturb) {
                        if (checkInTimeWindow()) {

                            Intent intentAfter = new Intent(context, AfterNotificationActivity.class);

                            // Starting an activity from a service context requires a new task.
                            intentAfter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            startActivity(intentAfter);
                        }
                    } else {
                        Intent intentAfter = new Intent(context, AfterNotificationActivity.class);

                        intentAfter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intentAfter);
                    }


                    // After one alarm the service stops itself, so each start fires at most once.
                    Intent serviceIntent = new Intent(context, NotifyingDailyService.class);

                    context.stopService(serviceIntent);
                }
            } else {

                Intent serviceIntent = new Intent(context, NotifyingDailyService.class);

                stopService(serviceIntent);
            }
        }
    };

    // True when the current time lies outside the do-not-disturb period from timeFrom to timeTo.
    private Boolean checkInTimeWindow() {

        Date date = Calendar.getInstance().getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String timeNow = formatter.format(date);

        Boolean inTimeWindow;

        // Negative result means the period stays within one day (e.g. 08:00–17:00); otherwise it
        // wraps past midnight or from equals to.
        int result = timeFrom.compareTo(timeTo);

        if (result < 0) {

            // For 08:00–17:00, now "18:30" is after "17:00" and gives true; "12:00" gives false;
            // exactly "08:00" or "17:00" also gives false.
            inTimeWindow = ((timeNow.compareTo(timeFrom) < 0 || timeNow.compareTo(timeTo) > 0));

        } else {

            // For 22:00–06:00, now "14:00" lies between them and gives true; "23:15" gives false.
            // When from equals to, the first test fails, so the result is always false.
            inTimeWindow = (timeFrom.compareTo(timeTo) > 0) && ((timeNow.compareTo(timeFrom) < 0 && timeNow.compareTo(timeTo) > 0));

        }

        return inTimeWindow;

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }
}
