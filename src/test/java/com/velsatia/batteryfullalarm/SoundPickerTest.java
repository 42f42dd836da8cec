/*
 * Tests the ringtone and gallery pickers against a fake media store registered for the whole
 * MediaStore authority. Rows are read from the laid-out RecyclerView by their title and by the
 * colour at the centre of their icon; a blue icon marks the selected row, shown with a "*" prefix.
 * Each pick is checked through the four prefs it writes: the uri or path, the list position, the
 * name and the source.
 */
package com.velsatia.batteryfullalarm;

import static com.velsatia.batteryfullalarm.Host.*;
import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.alarm.PrefKeys;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundPickerTest {
	/**
	 * An opaque ARGB colour that the test takes as the selected icon's centre pixel; any other
	 * colour reads as not selected.
	 */
	private static final int BLUE = 0xFF1565C0;

	/** The media store: system ringtones on the internal volume, songs on the external one. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Queries that do not ask for the DATA column get ringtone-style rows, and queries
			// that do get the song rows.
			if (!Arrays.asList(projection).contains(MediaStore.Audio.Media.DATA)) {
				MatrixCursor ringtones = new MatrixCursor(new String[] {"_id", "title", "uri", "title_key"});
				// Only the internal volume has ringtones, so external queries get an empty cursor
				// of the same shape.
				if (uri.toString().contains("internal")) {
					// The uri column holds the base uri; the picker's saved value for Chime ends
					// in /8, its _id.
					ringtones.addRow(new Object[] {7, "Bell", "content://media/internal/audio/media", "bell"});
					ringtones.addRow(new Object[] {8, "Chime", "content://media/internal/audio/media", "chime"});
				}
				return ringtones;
			}
			// Every song query gets the same three files whatever its selection, so any filtering
			// seen on screen is done by the gallery screen.
			MatrixCursor songs = new MatrixCursor(new String[] {"_id", "_data", "_display_name"});
			songs.addRow(new Object[] {1, "/sdcard/a.mp3", "a.mp3"});
			songs.addRow(new Object[] {2, "/sdcard/b.ogg", "b.ogg"});
			songs.addRow(new Object[] {3, "/sdcard/c.mp3", "c.mp3"});
			return songs;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void mediaStore() {
		// Registering for the whole authority sends both internal and external content uris to
		// this provider.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
	}

	/** Lets Glide's threads hand the row icons back, then reads each row's title and whether it is blue. */
	private static List<String> rows(RecyclerView list) throws InterruptedException {
		// 20 rounds of a 50 ms real sleep plus 500 ms of looper time let Glide's background
		// decodes post back and the list lay out.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			advance(500);
		}
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			View icon = row.findViewById(R.id.imv_SelectRingstone);
			Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
			icon.draw(new Canvas(bitmap));
			// Samples the pixel at the icon's centre, e.g. a 48×48 icon is read at (24, 24).
			boolean blue = bitmap.getPixel(icon.getWidth() / 2, icon.getHeight() / 2) == BLUE;
			rows.add((blue ? "*" : "") + ((TextView) row.findViewById(R.id.txt_TitleRingStone)).getText());
		}
		return rows;
	}

	@Test
	public void ringtoneScreenListsHighlightsAndSavesChoice() throws Exception {
		SelectRingtoneActivity a = Robolectric.buildActivity(SelectRingtoneActivity.class).setup().get();
		// Default sound is row 0, ahead of the media rows, and is selected when nothing has been
		// chosen.
		assertEquals(List.of("*Default sound", "Bell", "Chime"), rows(a.ringtoneList));
		assertEquals(View.GONE, a.galleryTitleLayout.getVisibility());
		// Row 2 is Chime, and its saved position is that row index, 2, counting Default sound.
		a.ringtoneList.getChildAt(2).performClick();
		assertEquals(List.of("Default sound", "Bell", "*Chime"), rows(a.ringtoneList));
		assertEquals("content://media/internal/audio/media/8", prefs().getString(PrefKeys.RINGSTONE, null));
		assertEquals(2, prefs().getInt(PrefKeys.POSITION_RINGSTONE, -1));
		assertEquals("Chime", prefs().getString(PrefKeys.ALARM_SONG_NAME, null));
		assertEquals(PrefKeys.SYSTEM, prefs().getString(PrefKeys.WHERE_RINGSTONE, null));
		// The volume bar sets STREAM_MUSIC directly: progress 3 gives volume 3.
		a.volumeBar.setProgress(3);
		assertEquals(3, ((AudioManager) a.getSystemService(AudioManager.class)).getStreamVolume(AudioManager.STREAM_MUSIC));
		a.gallerySelectButton.performClick();
		assertEquals(SelectGalleryActivity.class.getName(), startedActivity());
		a.backButton.performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void galleryChoiceShowsItsTitleAndNoRingtoneRow() throws Exception {
		// With the source set to gallery, no ringtone row is selected even though position 1 is
		// stored, and the gallery title shows instead.
		prefs().edit().putString(PrefKeys.WHERE_RINGSTONE, PrefKeys.GALLERY).putInt(PrefKeys.POSITION_RINGSTONE, 1)
				.putString(PrefKeys.ALARM_SONG_NAME, "c.mp3").commit();
		SelectRingtoneActivity a = Robolectric.buildActivity(SelectRingtoneActivity.class).setup().get();
		assertEquals(List.of("Default sound", "Bell", "Chime"), rows(a.ringtoneList));
		assertEquals(View.VISIBLE, a.galleryTitleLayout.getVisibility());
		assertEquals("c.mp3", a.titleText.getText().toString());
		a.ringtoneList.getChildAt(1).performClick();
		// Picking a ringtone hides the gallery title at once.
		assertEquals(View.GONE, a.galleryTitleLayout.getVisibility());
	}

	@Test
	public void galleryScreenListsMp3sInReverseAndSavesChoice() throws Exception {
		SelectGalleryActivity a = Robolectric.buildActivity(SelectGalleryActivity.class).setup().get();
		// Only the .mp3 files appear, in reverse cursor order, so c comes before a and b.ogg is
		// dropped.
		assertEquals(List.of("c.mp3", "a.mp3"), rows(a.galleryList));
		a.galleryList.getChildAt(1).performClick();
		assertEquals("/sdcard/a.mp3", prefs().getString(PrefKeys.RINGSTONE, null));
		assertEquals("a.mp3", prefs().getString(PrefKeys.ALARM_SONG_NAME, null));
		// The saved position is the index in the filtered list shown on screen: a.mp3 is row 1
		// there, though it is the provider's first row.
		assertEquals(1, prefs().getInt(PrefKeys.POSITION_RINGSTONE, -1));
		assertEquals(PrefKeys.GALLERY, prefs().getString(PrefKeys.WHERE_RINGSTONE, null));
		assertEquals(List.of("c.mp3", "*a.mp3"), rows(a.galleryList));
		a.backButton.performClick();
		assertTrue(a.isFinishing());
	}
}
