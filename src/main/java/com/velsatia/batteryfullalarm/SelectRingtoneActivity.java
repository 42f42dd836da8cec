/*
 * Lets the user pick an alarm sound from the system ringtones and set the music volume. onCreate
 * builds the list with a default-sound entry at index 0 followed by the system ringtones, reads
 * the saved selection, and wires the back button, the gallery button and the volume bar. The
 * gallery button opens SelectGalleryActivity only after the ad callback returns. onResume re-reads
 * the source and builds a new adapter each time, so the marked row and the gallery title reflect
 * preferences on every return. Picking a ringtone hides the gallery title row.
 */
package com.velsatia.batteryfullalarm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velsatia.batteryfullalarm.ads.MyBaseActivityWithAds;

import app.alarm.RingtoneAdapter;
import app.alarm.RingtoneItem;
import app.alarm.ads.AdManager;
import app.alarm.ads.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class SelectRingtoneActivity extends MyBaseActivityWithAds implements RingtoneAdapter.OnRingtoneSelectedListener {
    public ImageView backButton;
    public RelativeLayout galleryTitleLayout;
    public RecyclerView ringtoneList;
    public RelativeLayout gallerySelectButton;
    public SeekBar volumeBar;
    public TextView titleText;
    public String songName;
    public int ringtonePosition;
    public String ringtoneSource;
    public SharedPreferences preferences;
    public RingtoneAdapter adapter;
    public AudioManager audioManager;
    public List<RingtoneItem> ringtones = new ArrayList<>();

    /**
     * Each path is the ringtone's base URI joined with "/" and its id, and each item is tagged
     * "SYSTEM".
     */
    public List<RingtoneItem> loadSystemRingtones() {
        RingtoneManager manager = new RingtoneManager(this);
        manager.setType(RingtoneManager.TYPE_RINGTONE);
        Cursor cursor = manager.getCursor();
        List<RingtoneItem> list = new ArrayList<>();

        while (cursor.moveToNext()) {

            String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            String uri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/" + cursor.getString(RingtoneManager.ID_COLUMN_INDEX);

            list.add(new RingtoneItem(title, uri, "SYSTEM"));

        }

        return list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_sound);

        backButton = findViewById(R.id.txt_BackSelectSound);
        ringtoneList = findViewById(R.id.rcv_Ringstones);
        gallerySelectButton = findViewById(R.id.relative_SelectmusicFromGallery);
        volumeBar = findViewById(R.id.seekBarVolume);
        titleText = findViewById(R.id.txt_TitleRingStoneFromGallery);
        galleryTitleLayout = findViewById(R.id.relative_TitleRingStoneFromGallery);

        ringtones.clear();

        ringtones.addAll(loadSystemRingtones());

        // Inserted at index 0, so saved positions count it: 0 is the default sound and 1 is the
        // first system ringtone. Its name and path are both the default_sound text.
        ringtones.add(0, new RingtoneItem(getResources().getString(R.string.default_sound), getResources().getString(R.string.default_sound), "SYSTEM"));

        preferences = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);

        // Defaults to 0, the default-sound entry, when nothing is saved.
        ringtonePosition = preferences.getInt("POSITIONRINGSTONE", 0);

        ringtoneSource = preferences.getString("WHERERINGSTONE", "SYSTEM");

        // -1 leaves every system row unmarked, since the saved sound comes from the gallery.
        if (ringtoneSource.equals("GALLERY"))
            ringtonePosition = -1;

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        gallerySelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The gallery screen opens only once the ad callback delivers a result. Result and
                // resultCode are not used.
                AdManager.showAd(new ResultCallback() {
                    @Override
                    public void onResult(Object result, int resultCode) {
                        Intent intent = new Intent(SelectRingtoneActivity.this, SelectGalleryActivity.class);

                        startActivity(intent);
                    }
                });
            }
        });

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The bar's range matches the music stream's maximum, and its progress starts at the
        // current volume.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Attached after setProgress, so the initial sync does not write the volume back.
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flag 0 sets the volume without showing the system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on each resume, so a source saved while another screen was in front is picked
        // up. The position is not reloaded here; it is only cleared when the source is GALLERY.
        ringtoneSource = preferences.getString("WHERERINGSTONE", "SYSTEM");

        if (ringtoneSource.equals("GALLERY"))
            ringtonePosition = -1;


        if (ringtoneSource.equals("GALLERY"))
            galleryTitleLayout.setVisibility(View.VISIBLE);
        else
            galleryTitleLayout.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        ringtoneList.setLayoutManager(layoutManager);

        // A new adapter over the same ringtones list, so the current ringtonePosition is marked.
        adapter = new RingtoneAdapter(this, ringtones, ringtonePosition);

        ringtoneList.setAdapter(adapter);

        adapter.setListener(this::onRingtoneSelected);

        // Shows the saved song name, or the default_sound text when none is saved.
        songName = preferences.getString("NAMESONGALARM", getResources().getString(R.string.default_sound));

        titleText.setText(songName);

    }

    @Override
    public void onRingtoneSelected() {
        // Choosing a system ringtone hides the gallery title row until the next onResume re-checks
        // the source.
        galleryTitleLayout.setVisibility(View.GONE);
    }
}
