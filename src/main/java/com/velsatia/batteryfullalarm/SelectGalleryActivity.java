/*
 * Lists MP3 files from the device's external audio store so the user can pick one as a ringtone.
 * onCreate fills songs from the media store first, then reads the saved source and position from
 * preferences and builds a RingtoneAdapter over the list with that position marked. The back
 * button just calls onBackPressed, and onRingtoneSelected does nothing here.
 */
package com.velsatia.batteryfullalarm;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.velsatia.batteryfullalarm.ads.MyBaseActivityWithAds;

import app.alarm.RingtoneAdapter;
import app.alarm.RingtoneItem;

import java.util.ArrayList;
import java.util.List;

public class SelectGalleryActivity extends MyBaseActivityWithAds implements RingtoneAdapter.OnRingtoneSelectedListener {
    public RecyclerView galleryList;
    public ImageView backButton;
    public int ringtonePosition;
    public String ringtoneSource;
    /**
     * Filled once in onCreate, in reverse cursor order because each item is inserted at index 0.
     */
    public List<RingtoneItem> songs = new ArrayList<>();
    public RingtoneAdapter adapter;

    private void loadGalleryAudio() {

        Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME};
        Cursor mCursor = getContentResolver().query(uri, projection, null, null, null);
        try {
            // With no rows, moveToFirst leaves no current row, the first getString throws, and the
            // catch ends the scan with songs empty.
            mCursor.moveToFirst();
            do {

                String songName = mCursor.getString(mCursor
                        .getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));

                String songPath = mCursor.getString(mCursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA));

                // The check is case-sensitive and has no dot, so "song.MP3" is skipped and any
                // path ending in "mp3" is kept; items are tagged "GALLERY".
                if (songPath.endsWith("mp3"))
                    songs.add(0, new RingtoneItem(songName, songPath, "GALLERY"));

            } while (mCursor.moveToNext());
        } catch (Exception e) {
            // Any failure ends the scan but keeps the songs already added.
            e.printStackTrace();
        } finally {
            // Closed however the loop ends, also after a row that throws.
            if (mCursor != null)
                mCursor.close();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_gallery);

        backButton = findViewById(R.id.txt_BackSelectGallery);

        galleryList = findViewById(R.id.rcv_Gallery);

        loadGalleryAudio();

        SharedPreferences preferences = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);

        ringtoneSource = preferences.getString("WHERERINGSTONE", "SYSTEM");

        // -1 means no gallery row is marked; it is forced whenever the saved source is SYSTEM,
        // since the position then counts rows of the system list.
        ringtonePosition = preferences.getInt("POSITIONRINGSTONE", -1);

        if (ringtoneSource.equals("SYSTEM"))
            ringtonePosition = -1;


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        galleryList.setLayoutManager(layoutManager);

        // The songs must be loaded before this point, because the adapter is built over the list
        // as it stands.
        adapter = new RingtoneAdapter(this, songs, ringtonePosition);

        galleryList.setAdapter(adapter);

        adapter.setListener(this::onRingtoneSelected);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onRingtoneSelected() {

    }
}
