/*
 * Shows a full-screen alert once the battery reaches the configured level. It reads saved
 * settings, shows that level, and starts a looping tone plus optional vibration, torch blinking,
 * auto-stop and pause/resume cycles. Each effect runs on its own CountDownTimer whose onFinish
 * does the work and then restarts that timer, so the effects repeat until onDestroy cancels them.
 * The timers share the player, camera and flag fields, so myTimers must run after
 * initializeConfiguration and before any timer is started. A double tap anywhere on the root
 * layout ends the process.
 */
package com.velsatia.batteryfullalarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.alarm.AppVerifier;

import java.io.IOException;

public class AfterNotificationActivity extends AppCompatActivity {

    /**
     * These three views are filled in by ButterKnife.bind in onCreate and stay null before that
     * call.
     */
    @BindView(R.id.txt_PercentBatteryAfterNotification)
    public TextView mTextViewPercentBattery;
    @BindView(R.id.txt_DoubleTap)
    public TextView mTextViewDoubleTap;
    @BindView(R.id.relative_AfterNotificationActivity)
    public RelativeLayout mRelativeAfterNotificationActivity;

    public Camera camera;
    public Vibrator vibrator;
    public CountDownTimer vibrateTimer, flashTimer, checkTimer, stopMusicTimer, pauseMusicTimer;
    /**
     * flashOn records whether the camera is currently open with the torch lit; musicPaused records
     * which way the pause timer flips the player next.
     */
    public Boolean notificationEnabled, repeatPlayWhenFull, interruptMusic, vibrateWhenFull, flashWhenFull, flashOn = false, musicPaused = false;
    public Boolean doNotDisturb;
    public MediaPlayer mediaPlayer;
    public int alarmBatteryLevel;
    public String ringtone;
    /**
     * Chooses which of the two colours the check timer applies on its next tick.
     */
    public boolean doubleColor = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_afternotification);
        ButterKnife.bind(this);

        // Settings must load first, because the level text, the ringtone choice and every timer
        // decision below read the fields set here.
        initializeConfiguration();
        mTextViewPercentBattery.setText(String.valueOf(alarmBatteryLevel) + "%");
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Builds every timer and starts the colour and check timer; the start() calls below would
        // hit null fields if this ran later.
        myTimers();

        // The default-sound string stands for the bundled raw tone; any other saved value is
        // parsed as a URI, and a sound that can no longer be opened falls back to the raw tone.
        if (ringtone.equals(getResources().getString(R.string.default_sound))) {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.vertu_new_tone);
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        } else {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(ringtone));
            if (mediaPlayer == null)
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.vertu_new_tone);
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        }

        // Vibration and torch blinking start only when enabled, the stop timer only when repeat is
        // off (so the tone ends after 20 s), and the pause timer only when interrupting is on.
        if (vibrateWhenFull) {
            vibrateTimer.start();
        }
        if (flashWhenFull) {
            flashTimer.start();
        }
        if (!repeatPlayWhenFull) {
            stopMusicTimer.start();
        }
        if (interruptMusic) {
            pauseMusicTimer.start();
        }
        //Double tap exits the app
        mRelativeAfterNotificationActivity.setOnTouchListener(new View.OnTouchListener() {
            // The detector only sees events the listener forwards; returning true from onTouch
            // keeps the layout receiving the full down/up sequence that a double tap needs.
            private GestureDetector gestureDetector = new GestureDetector(AfterNotificationActivity.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Ends the whole process at once, so the return below is never reached.
                    System.exit(1);
                    return super.onDoubleTap(e);
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });
    }

    // Leaving the screen or rotating it ends this instance's alert: the self-restarting timers
    // stop, the stop timer's own onFinish releases the player, and a lit torch lets the camera go.
    @Override
    public void onDestroy() {
        vibrateTimer.cancel();
        flashTimer.cancel();
        checkTimer.cancel();
        pauseMusicTimer.cancel();
        stopMusicTimer.cancel();
        // If the stop timer has already fired, mediaPlayer is already null and this call does
        // nothing.
        stopMusicTimer.onFinish();
        if (flashOn) {
            camera.stopPreview();
            camera.release();
            flashOn = false;
        }
        super.onDestroy();
    }

    //Initialize all Configuration from SharedPreferences
    private void initializeConfiguration() {
        // With nothing saved, every toggle reads false, the level reads 100 and the ringtone reads
        // the default-sound string.
        SharedPreferences configuration = getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE);
        notificationEnabled = configuration.getBoolean("notification", false);
        repeatPlayWhenFull = configuration.getBoolean("repeat_play_when_full_battery", false);
        interruptMusic = configuration.getBoolean("interrupt_music", false);
        vibrateWhenFull = configuration.getBoolean("vibrate_when_full_battery", false);
        flashWhenFull = configuration.getBoolean("flash_when_full_battery", false);
        doNotDisturb = configuration.getBoolean("do_not_disturb", false);
        alarmBatteryLevel = configuration.getInt("alarm_when_battery_reaches", 100);
        ringtone = configuration.getString("RINGSTONE", getResources().getString(R.string.default_sound));
    }

    //All CountDownTimers
    private void myTimers() {
        // Every 2 s the finish handler vibrates for 500 ms and restarts the timer, so the phone
        // buzzes for half of each 2 s cycle; onTick is unused.
        vibrateTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // API 26 and above take a VibrationEffect; older releases use the duration-only
                // overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else
                    vibrator.vibrate(500);
                vibrateTimer.start();
            }
        };

        // Each 500 ms finish flips the torch, opening the camera to light it or stopping the
        // preview and releasing the camera to darken it, giving a one-second on/off blink.
        flashTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // On API 27 and above the preview is given a SurfaceTexture before starting; on
                // API 26 and below it starts without one.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    if (!flashOn) {
                        camera = Camera.open();
                        Camera.Parameters p = camera.getParameters();
                        p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(p);
                        SurfaceTexture mPreviewTexture = new SurfaceTexture(0);
                        try {
                            camera.setPreviewTexture(mPreviewTexture);
                        } catch (IOException ex) {
                            // Ignore
                        }
                        camera.startPreview();
                        flashOn = true;
                    } else {
                        camera.stopPreview();
                        camera.release();
                        flashOn = false;
                    }
                } else {
                    if (!flashOn) {
                        camera = Camera.open();
                        Camera.Parameters p = camera.getParameters();
                        p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(p);
                        camera.startPreview();
                        flashOn = true;
                    } else {
                        camera.stopPreview();
                        camera.release();
                        flashOn = false;
                    }
                }
                // Restarts after every flip so the blinking continues until onDestroy cancels it.
                flashTimer.start();
            }
        };

        // Ticks swap both texts between appGreen1 and appDouble; each finish runs the check and
        // restarts, so the colours keep alternating.
        checkTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long l) {
                if (!doubleColor) {
                    mTextViewPercentBattery.setTextColor(getResources().getColor(R.color.appGreen1));
                    mTextViewDoubleTap.setTextColor(getResources().getColor(R.color.appGreen1));
                    doubleColor = true;
                } else {
                    mTextViewPercentBattery.setTextColor(getResources().getColor(R.color.appDouble));
                    mTextViewDoubleTap.setTextColor(getResources().getColor(R.color.appDouble));
                    doubleColor = false;
                }
            }

            @Override
            public void onFinish() {
                // If verify returns false the process exits.
                if (!new AppVerifier().verify(AfterNotificationActivity.this)) {
                    System.exit(1);
                }
                checkTimer.start();
            }
        };
        // Unlike the other timers, this one always starts, whatever the settings are.
        checkTimer.start();

        // A one-shot 20 s timer that is not restarted; it nulls the player after releasing it so
        // that the pause timer and onDestroy see that it is gone.
        stopMusicTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        };

        // Every 5 s the player alternates between paused and playing. For example, with the stop
        // timer also running, the tone plays from 0 to 5 s, is silent until 10 s, plays until 15
        // s, and is released at 20 s.
        pauseMusicTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // The player is gone once the stop timer has released it
                if (mediaPlayer == null) {
                    return;
                }
                if (!musicPaused) {
                    mediaPlayer.pause();
                    musicPaused = true;
                } else {
                    mediaPlayer.start();
                    musicPaused = false;
                }
                pauseMusicTimer.start();
            }
        };

    }
}
