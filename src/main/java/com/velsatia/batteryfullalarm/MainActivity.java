/*
 * Settings screen for a battery alarm. setupViews loads each option from the
 * "Shared_Preferences_Settings" preferences and shows it as an on or off icon, and every tap
 * writes the flipped value back, updates the matching field and shows or hides the dependent
 * section. A receiver for battery-change broadcasts keeps batteryLevel as a percentage, and a
 * three-second timer that restarts itself keeps checking whether NotifyingDailyService should be
 * started. The timer, the receiver and the click handlers share the public fields through the
 * static accessors, and setupViews must run in onCreate before onResume or any click, because it
 * binds the views, fills the preference fields and sets the settings handle.
 */
package com.velsatia.batteryfullalarm;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velsatia.batteryfullalarm.ads.MyBaseMainActivity;

import app.alarm.common.AboutDialogFragment;
import app.alarm.AppVerifier;
import app.alarm.TimePickerFragment;
import app.alarm.ads.AdManager;
import app.alarm.ads.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Main activity hosting the navigation drawer; it is the drawer item listener, the click listener
 * for every toggle view and the receiver of times picked in TimePickerFragment.
 */
public class MainActivity extends MyBaseMainActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener,TimePickerFragment.OnTimeSetListener {
    /**
     * Views injected by ButterKnife.bind in setupViews; each stays null until that call, so
     * nothing earlier in onCreate may touch them.
     */
    @BindView(R.id.imv_IconMenu)
    public ImageView ImageViewIconMenu;
    @BindView(R.id.txt_NameSongAlarm)
    public TextView mTextViewNameSongAlarm;
    @BindView(R.id.imv_ToggleNotification)
    public ImageView mImageViewToggleNotification;
    @BindView(R.id.imv_ToggleDoNotDisturb)
    public ImageView mImageViewToggleDoNotDisturb;
    @BindView(R.id.imv_ToggleRepeatPlayWhenFullBattery)
    public ImageView mImageViewToggleRepeatPlayWhenFullBattery;
    @BindView(R.id.imv_ToggleInterruptMusic)
    public ImageView mImageViewToggleInterruptMusic;
    @BindView(R.id.imv_ToggleVibrateWhenFullBattery)
    public ImageView mImageViewToggleVibrateWhenFullBattery;
    @BindView(R.id.seekBarAlarmWhenBatteryReaches)
    public SeekBar mSeekBarAlarmWhenBatteryReaches;
    @BindView(R.id.imv_ToggleFlashWhenFullBattery)
    public ImageView mImageVIewToggleFlashWhenFullBattery;
    @BindView(R.id.relative_Alarm)
    public RelativeLayout mRelativeAlarm;
    @BindView(R.id.relative_AlarmWhenBatteryReaches)
    public RelativeLayout mRelativeAlarmWhenBatteryReaches;
    @BindView(R.id.relative_InterruptMusic)
    public RelativeLayout mRelativeInterruptMusic;
    @BindView(R.id.Linear_FromTo)
    public LinearLayout mLinearFromTo;
    @BindView(R.id.txt_PercentAlarmWhenBatteryReaches)
    public TextView mTextViewPercentAlarmWhenBatteryReaches;
    @BindView(R.id.txt_TimeFrom)
    public TextView mTextViewTimeFrom;
    @BindView(R.id.txt_TimeTo)
    public TextView mTextViewTimeTo;

    /**
     * Sound name shown in the alarm row, reloaded from preferences in every onResume.
     */
    public String nameSongAlarm;
    /**
     * Quiet-period start and end, read once in setupViews with defaults 22:00 and 06:00; onTimeSet
     * writes new picks to preferences and to the labels but not to these four fields.
     */
    public int hourFrom;
    public int minutesFrom;
    public int hourTo;
    public int minutesTo;
    /**
     * Self-restarting check timer, created in onCreate and cancelled in onDestroy.
     */
    public  CountDownTimer batteryCheckTimer;
    /**
     * Latest battery charge in percent, written only through batteryReceiver; it is 0 until the
     * first broadcast arrives.
     */
    public int batteryLevel;
    /**
     * Static accessors over the instance fields take the activity explicitly, so the anonymous
     * timer, receiver and seek-bar listener all read and write the same state; each setter returns
     * the value it just stored.
     */
    public static int getBatteryLevel(MainActivity mainActivity) {
        return mainActivity.batteryLevel;
    }

    public static int setAlarmWhenBatteryReaches(MainActivity mainActivity, int alarmWhenBatteryReaches) {
        mainActivity.alarmWhenBatteryReaches = alarmWhenBatteryReaches;
        return mainActivity.alarmWhenBatteryReaches;
    }

    public static Boolean setServiceRunning(MainActivity mainActivity, Boolean serviceRunning) {
        mainActivity.serviceRunning = serviceRunning;
        return mainActivity.serviceRunning;
    }

    public static Boolean isServiceRunning (MainActivity mainActivity) {
        return mainActivity.serviceRunning;
    }

    public static Boolean isNotificationEnabled(MainActivity mainActivity) {
        return mainActivity.notificationEnabled;
    }

    public static int getAlarmWhenBatteryReaches(MainActivity mainActivity) {
        return mainActivity.alarmWhenBatteryReaches;
    }

    public static CountDownTimer getBatteryCheckTimer(MainActivity mainActivity) {
        return mainActivity.batteryCheckTimer;
    }

    /**
     * Set true when the timer starts NotifyingDailyService, so later checks do not start it again;
     * set false when AppVerifier reports not verified, which lets a later verified check start the
     * service anew.
     */
    public Boolean serviceRunning = false;
    /**
     * Preferences handle assigned in setupViews and read in onResume; the click handlers look the
     * same file up again by name instead.
     */
    public SharedPreferences settings;
    /**
     * Boxed option flags filled in setupViews and null before it. onClick unboxes them with !,
     * which works because the click listeners are attached in that same method before the flags
     * could be needed.
     */
    public Boolean notificationEnabled;
    public Boolean repeatPlayWhenFullBattery;
    public Boolean interruptMusic;
    public Boolean vibrateWhenFullBattery;
    public Boolean flashWhenFullBattery;
    public Boolean doNotDisturb;
    /**
     * Charge threshold in percent. setupViews reads it with default 100, and the seek bar keeps it
     * within 20..100.
     */
    public int alarmWhenBatteryReaches;

    /**
     * Receives the battery-change broadcasts registered in onCreate and stores the charge as a
     * whole percentage.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras fall back to 0.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

            // Float division keeps the fraction and the cast below truncates: level 50 of scale
            // 100 gives 0.5 and then 50, while level 2 of scale 3 gives about 0.667 and then 66.
            float percentage = level / (float)scale;
            setBatteryLevel(MainActivity.this,(int)((percentage)*100));
        }
    };

    public static int setBatteryLevel(MainActivity mainActivity, int batteryLevel) {
       mainActivity.batteryLevel = batteryLevel;
    return batteryLevel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Asks for missing runtime permissions right after the layout is set; the request does not
        // block, so the rest of onCreate runs while the dialog is pending.
        requestRequiredPermissions();
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Binds the views and loads preferences; it must come before the menu-icon listener below,
        // which uses a bound view.
        setupViews();
        // Opens the drawer from its start edge when the menu icon is tapped.
        ImageViewIconMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the last known
        // battery state right after registering, not only later changes.
        registerReceiver(batteryReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Runs for 3000 ms with unused 1000 ms ticks. Because onFinish starts the same timer
        // again, the check repeats about every three seconds until onDestroy cancels it.
        batteryCheckTimer = new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // Each round first asks AppVerifier whether the app may run.
                Boolean ready = new AppVerifier().isVerified(MainActivity.this);
                if (ready) {
                    // Starts the service only when it is not already marked running, notifications
                    // are on and the current charge differs from the threshold. For example, with
                    // threshold 100 nothing starts at charge 100, while at charge 99 it starts if
                    // the other two conditions hold.
                    if (!isServiceRunning(MainActivity.this) && isNotificationEnabled(MainActivity.this) &&  getAlarmWhenBatteryReaches(MainActivity.this) != getBatteryLevel(MainActivity.this)) {
                        setServiceRunning(MainActivity.this,true);
                        // From API 26 on, background-start limits call for startForegroundService;
                        // older versions use startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            MainActivity.this.startForegroundService(new Intent(MainActivity.this, NotifyingDailyService.class));
                        } else {
                            MainActivity.this.startService(new Intent(MainActivity.this, NotifyingDailyService.class));
                        }
                    }
                } else {
                    setServiceRunning(MainActivity.this,false);
                }
                  // Restarts through the field whatever branch ran above, so the next check
                  // follows this one.
                  getBatteryCheckTimer(MainActivity.this).start();
            }
        }.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Rate opens a view intent on the store page for this package name. Share sends the same
        // link as plain text through a chooser with an empty title, and About shows the about
        // dialog.
        if (id == R.id.nav_Rate) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName()));
            startActivity(intent);
        } else if (id == R.id.nav_Share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName());
            startActivity(Intent.createChooser(sendIntent, ""));
        } else if (id == R.id.nav_About) {
           AboutDialogFragment aboutDialogFragment = new AboutDialogFragment();
           aboutDialogFragment.show(getSupportFragmentManager(), "DIALOG");
       }

        // Every selection, matched or not, ends by closing the drawer; returning true marks the
        // item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defers every action-bar item to the superclass.
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Re-reads the sound name on each return to the screen, so a name stored while another
        // screen was in front shows here; when none is stored, the default_sound string is used.
        super.onResume();
        //set name song alarm
        nameSongAlarm = settings.getString("NAMESONGALARM", getResources().getString(R.string.default_sound));
        mTextViewNameSongAlarm.setText(nameSongAlarm);
    }

    /**
     * Only passes through to the superclass.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    // The battery watch lives as long as this screen: a destroyed or recreated activity must
    // neither stay registered nor keep its self-restarting timer.
    @Override
    public void onDestroy() {
        unregisterReceiver(batteryReceiver);
        batteryCheckTimer.cancel();
        super.onDestroy();
    }

    /**
     * Every toggle case follows the same pattern: read the in-memory flag, commit the opposite
     * value synchronously to preferences, update the field, then load the on or off drawable with
     * Glide. The preference key and the field must change together, or the next tap and the next
     * launch disagree.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imv_ToggleNotification:
                if (!notificationEnabled) {
                    // Turning notifications on starts the service directly and reveals the
                    // threshold section; serviceRunning is not touched here.
                    startService(new Intent(this, NotifyingDailyService.class));
                    SharedPreferences settings = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("notification", true).commit();
                    notificationEnabled = true;
                    mRelativeAlarmWhenBatteryReaches.setVisibility(View.VISIBLE);
                    Glide.with(MainActivity.this).load(R.drawable.toggle_on).into(mImageViewToggleNotification);
                } else {
                    SharedPreferences settings = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("notification", false).commit();
                    // Turning them off stops the service and hides the threshold section; with the
                    // flag false, the timer will not start the service again.
                    stopService(new Intent(this, NotifyingDailyService.class));
                    notificationEnabled = false;
                    mRelativeAlarmWhenBatteryReaches.setVisibility(View.GONE);
                    Glide.with(MainActivity.this).load(R.drawable.toggle_off).into(mImageViewToggleNotification);

                }
                break;
            case R.id.imv_ToggleDoNotDisturb:
                // Do-not-disturb on shows the From/To time row, and off hides it.
                if (!doNotDisturb) {
                    SharedPreferences settings = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("do_not_disturb", true).commit();
                    doNotDisturb = true;
                    mLinearFromTo.setVisibility(View.VISIBLE);
                    Glide.with(MainActivity.this).load(R.drawable.toggle_on).into(mImageViewToggleDoNotDisturb);

                } else {
                    SharedPreferences settings = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("do_not_disturb", false).commit();
                    doNotDisturb = false;
                    mLinearFromTo.setVisibility(View.GONE);
                    Glide.with(MainActivity.this).load(R.drawable.toggle_off).into(mImageViewToggleDoNotDisturb);
                }
                break;
            case R.id.imv_ToggleRepeatPlayWhenFullBattery:
                if (!repeatPlayWhenFullBattery) {
                    SharedPreferences settings = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("repeat_play_when_full_battery", true).commit();
                    repeatPlayWhenFullBattery = true;
                    mRelativeInterruptMusic.setVisibility(View.VISIBLE);
                    Glide.with(MainActivity.this).load(R.drawable.toggle_on).into(mImageViewToggleRepeatPlayWhenFullBattery);

                } else {
                    // Turning repeat play off also commits interrupt_music as false, clears the
                    // field and hides its row, so the interrupt option is never left on behind a
                    // hidden row.
                    SharedPreferences settings = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("repeat_play_when_full_battery", false).commit();
                    repeatPlayWhenFullBattery = false;
                    mRelativeInterruptMusic.setVisibility(View.GONE);
                    Glide.with(MainActivity.this).load(R.drawable.toggle_off).into(mImageViewToggleRepeatPlayWhenFullBattery);
                    SharedPreferences sharedPreferences = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = sharedPreferences.edit();
                    editor2.putBoolean("interrupt_music", false).commit();
                    interruptMusic = false;
                    Glide.with(MainActivity.this).load(R.drawable.toggle_off).into(mImageViewToggleInterruptMusic);

                }
                break;
            case R.id.imv_ToggleInterruptMusic:
                if (!interruptMusic) {
                    SharedPreferences settings = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("interrupt_music", true).commit();
                    interruptMusic = true;
                    Glide.with(MainActivity.this).load(R.drawable.toggle_on).into(mImageViewToggleInterruptMusic);
                } else {
                    SharedPreferences settings = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("interrupt_music", false).commit();
                    interruptMusic = false;
                    Glide.with(MainActivity.this).load(R.drawable.toggle_off).into(mImageViewToggleInterruptMusic);
                }
                break;
            case R.id.imv_ToggleVibrateWhenFullBattery:
                if (!vibrateWhenFullBattery) {
                    SharedPreferences settings = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("vibrate_when_full_battery", true).commit();
                    vibrateWhenFullBattery = true;
                    Glide.with(MainActivity.this).load(R.drawable.toggle_on).into(mImageViewToggleVibrateWhenFullBattery);
                } else {
                    SharedPreferences settings = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("vibrate_when_full_battery", false).commit();
                    vibrateWhenFullBattery = false;
                    Glide.with(MainActivity.this).load(R.drawable.toggle_off).into(mImageViewToggleVibrateWhenFullBattery);
                }
                break;
            case R.id.imv_ToggleFlashWhenFullBattery:
                if (!flashWhenFullBattery) {
                    SharedPreferences settings = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("flash_when_full_battery", true).commit();
                    flashWhenFullBattery = true;
                    Glide.with(MainActivity.this).load(R.drawable.toggle_on).into(mImageVIewToggleFlashWhenFullBattery);
                } else {
                    SharedPreferences settings = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("flash_when_full_battery", false).commit();
                    flashWhenFullBattery = false;
                    Glide.with(MainActivity.this).load(R.drawable.toggle_off).into(mImageVIewToggleFlashWhenFullBattery);
                }
                break;
            case R.id.relative_Alarm:
                //set alarm alarm
                AdManager.showAd(new ResultCallback() {
                    @Override
                    public void onResult(Object result, int responseCode) {
                        // The ringtone screen is opened from the AdManager callback, and the
                        // result and response code passed to it are ignored.
                        Intent intent = new Intent(getApplicationContext(), SelectRingtoneActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.txt_TimeFrom:
                TimePickerFragment aTimeFrom = new TimePickerFragment();
                Bundle args = new Bundle();
                // The "TIMEFROM" or "TIMETO" tag matches the strings onTimeSet compares to tell
                // the two times apart.
                args.putString("TIME", "TIMEFROM");
                aTimeFrom.setArguments(args);
                aTimeFrom.show(getSupportFragmentManager(), "DIALOG");
                aTimeFrom.setListener(this);
                break;
            case R.id.txt_TimeTo:
                TimePickerFragment aTimeTo = new TimePickerFragment();
                args = new Bundle();
                args.putString("TIME", "TIMETO");
                aTimeTo.setArguments(args);
                aTimeTo.show(getSupportFragmentManager(), "DIALOG");
                aTimeTo.setListener(this);
                break;
        }
    }

    @Override
    public void onTimeSet(String time, int hour, int minute) {
        //on Time Set time if hourFrom or hourTo
        if (time.equals("TIMEFROM")) {
            // Any tag other than "TIMEFROM" is stored as the end time; hour and minute go in as
            // two separate commits.
            getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE).edit().putInt("HourFrom",hour).commit();
            getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE).edit().putInt("MinutesFrom",minute).commit();
            // %02d pads to two digits, so hour 7 and minute 5 show as 07:05.
            mTextViewTimeFrom.setText(String.format("%02d",hour) + ":"+ String.format("%02d",minute));
        } else {
            getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE).edit().putInt("HourTo",hour).commit();
            getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE).edit().putInt("MinutesTo",minute).commit();
            mTextViewTimeTo.setText(String.format("%02d",hour) + ":"+ String.format("%02d",minute));
        }
    }

    private void requestRequiredPermissions() {
        // Collects the camera and external-storage read permissions not yet granted and requests
        // them together under code 123; when both are granted, the list stays empty and no request
        // is made.
        int cameraPermissionCheck = ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.CAMERA);
        int readPermissionCheck = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        final int REQUEST_CODE_ASK_PERMISSIONS = 123;
        List<String> list = new ArrayList<>();
        if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            list.add(android.Manifest.permission.CAMERA);
        }
        if (readPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        String[] permissionArray = null;
        if (!list.isEmpty()) {
            permissionArray = new String[list.size()];
            permissionArray = list.toArray(permissionArray);
        }
        if ((permissionArray != null) && (permissionArray.length > 0)) {
            ActivityCompat.requestPermissions(MainActivity.this, permissionArray, REQUEST_CODE_ASK_PERMISSIONS);
        }
    }

    public void setupViews() {
        // Must run first, because every view field used below is injected here.
        ButterKnife.bind(this);
        mImageViewToggleNotification.setOnClickListener(this);
        mSeekBarAlarmWhenBatteryReaches.setOnClickListener(this);
        mImageViewToggleRepeatPlayWhenFullBattery.setOnClickListener(this);
        mImageViewToggleInterruptMusic.setOnClickListener(this);
        mImageViewToggleVibrateWhenFullBattery.setOnClickListener(this);
        mImageVIewToggleFlashWhenFullBattery.setOnClickListener(this);
        mRelativeAlarm.setOnClickListener(this);
        mImageViewToggleDoNotDisturb.setOnClickListener(this);
        mImageViewToggleInterruptMusic.setOnClickListener(this);
        mTextViewTimeFrom.setOnClickListener(this);
        mTextViewTimeTo.setOnClickListener(this);
        mRelativeAlarm.setOnClickListener(this);
       //load Settings from SharedPreferences
        settings = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);
        //set notification
        notificationEnabled = settings.getBoolean("notification", false);
        //set repeat play when full battery value
        repeatPlayWhenFullBattery = settings.getBoolean("repeat_play_when_full_battery", false);
        //set interrupt music
        interruptMusic = settings.getBoolean("interrupt_music", false);
        //set vibrate when full battery value
        vibrateWhenFullBattery = settings.getBoolean("vibrate_when_full_battery", false);
        //set flash when full battery value
        flashWhenFullBattery = settings.getBoolean("flash_when_full_battery", false);
        //set do not disturb value
        doNotDisturb = settings.getBoolean("do_not_disturb", false);
        //set alarm when battery reaches value
        alarmWhenBatteryReaches = settings.getInt("alarm_when_battery_reaches", 100);
        //set hourFrom,TimeFrom Minutes
        hourFrom = settings.getInt("HourFrom", 22);
        minutesFrom = settings.getInt("MinutesFrom", 0);
        //set hourTo,TimeTo Minutes
        hourTo = settings.getInt("HourTo", 6);
        minutesTo = settings.getInt("MinutesTo", 0);
        //Set Label alarmWhenBatteryReaches
        mTextViewPercentAlarmWhenBatteryReaches.setText(alarmWhenBatteryReaches + "%");
        //Set Label TimeFrom
        mTextViewTimeFrom.setText(String.format("%02d",hourFrom) + ":"+ String.format("%02d",minutesFrom));
        //Set Label TimeTo
        mTextViewTimeTo.setText(String.format("%02d",hourTo) + ":"+ String.format("%02d",minutesTo));
        //set SeekBar Value
        // Inverse of the listener's 20..100 mapping, rounded up so the listener maps it back to
        // the same threshold.
        mSeekBarAlarmWhenBatteryReaches.setProgress(((alarmWhenBatteryReaches - 20) * 100 + 79) / 80);
        // Attached after the initial setProgress, so loading the screen neither changes the
        // threshold nor runs these handlers.
        mSeekBarAlarmWhenBatteryReaches.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0..100 to a threshold of 20..100 with integer division: 0 gives
                // 20, 50 gives 60, 52 gives 20 + 4160/100 = 61, and 100 gives 100. The inverse
                // above turns 61 into (41*100+79)/80 = 52, which maps back to 61. This runs for
                // programmatic changes too, not only drags.
                setAlarmWhenBatteryReaches(MainActivity.this,20 + (80 * progress / 100));
                mTextViewPercentAlarmWhenBatteryReaches.setText(getAlarmWhenBatteryReaches(MainActivity.this) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Runs once when the finger lifts, so the threshold is committed only at the end
                // of a drag and not for every step; the service is started at that point whatever
                // the notification flag is.
                startService(new Intent(MainActivity.this, NotifyingDailyService.class));
                SharedPreferences.Editor editor = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE).edit();
                editor.putInt("alarm_when_battery_reaches", getAlarmWhenBatteryReaches(MainActivity.this)).commit();
            }
        });
        //set View Notification
        if (!notificationEnabled) {
            // These visibility and icon blocks repeat the on and off branches of onClick, so the
            // first display matches the stored settings.
            mRelativeAlarmWhenBatteryReaches.setVisibility(View.GONE);
            Glide.with(MainActivity.this).load(R.drawable.toggle_off).into(mImageViewToggleNotification);
        } else {
            mRelativeAlarmWhenBatteryReaches.setVisibility(View.VISIBLE);
            Glide.with(MainActivity.this).load(R.drawable.toggle_on).into(mImageViewToggleNotification);
        }
        //set View RepeatPlayWhenFullBattery
        if (!repeatPlayWhenFullBattery) {
            mRelativeInterruptMusic.setVisibility(View.GONE);
            Glide.with(MainActivity.this).load(R.drawable.toggle_off).into(mImageViewToggleRepeatPlayWhenFullBattery);
        } else {
            mRelativeInterruptMusic.setVisibility(View.VISIBLE);
            Glide.with(MainActivity.this).load(R.drawable.toggle_on).into(mImageViewToggleRepeatPlayWhenFullBattery);
        }
        //set View Interrupt Music
        if (!interruptMusic) {
            Glide.with(MainActivity.this).load(R.drawable.toggle_off).into(mImageViewToggleInterruptMusic);
        } else {
            Glide.with(MainActivity.this).load(R.drawable.toggle_on).into(mImageViewToggleInterruptMusic);
        }
        //set View VibrateWhenFullBattery
        if (!vibrateWhenFullBattery) {
            Glide.with(MainActivity.this).load(R.drawable.toggle_off).into(mImageViewToggleVibrateWhenFullBattery);
        } else {
            Glide.with(MainActivity.this).load(R.drawable.toggle_on).into(mImageViewToggleVibrateWhenFullBattery);
        }
        //set View FlashWhenFullBattery
        if (!flashWhenFullBattery) {
            Glide.with(MainActivity.this).load(R.drawable.toggle_off).into(mImageVIewToggleFlashWhenFullBattery);
        } else {
            Glide.with(MainActivity.this).load(R.drawable.toggle_on).into(mImageVIewToggleFlashWhenFullBattery);
        }
        //set View DoNotDisturb
        if (!doNotDisturb) {
            mLinearFromTo.setVisibility(View.GONE);
            Glide.with(MainActivity.this).load(R.drawable.toggle_off).into(mImageViewToggleDoNotDisturb);
        } else {
            mLinearFromTo.setVisibility(View.VISIBLE);
            Glide.with(MainActivity.this).load(R.drawable.toggle_on).into(mImageViewToggleDoNotDisturb);
        }
    }


}
