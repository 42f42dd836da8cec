/*
 * Holds the preferences file name and the string keys used to store settings and pass dialog
 * arguments, so the classes that write and read them agree on spelling.
 */
package app.alarm;

public class PrefKeys {
	/**
	 * Name of the preferences file that the ringtone list opens with MODE_PRIVATE.
	 */
	public static final String PREFS_NAME = "Shared_Preferences_Settings";
	public static final String NOTIFICATION = "notification";
	public static final String ALARM_WHEN_BATTERY_REACHES = "alarm_when_battery_reaches";
	public static final String NAME_SONG_ALARM = "name_song_alarm";
	public static final String REPEAT_PLAY_WHEN_FULL_BATTERY = "repeat_play_when_full_battery";
	public static final String INTERRUPT_MUSIC = "interrupt_music";
	public static final String VIBRATE_WHEN_FULL_BATTERY = "vibrate_when_full_battery";
	public static final String FLASH_WHEN_FULL_BATTERY = "flash_when_full_battery";
	public static final String DO_NOT_DISTURB = "do_not_disturb";
	public static final String HOUR_FROM = "HourFrom";
	public static final String MINUTES_FROM = "MinutesFrom";
	public static final String HOUR_TO = "HourTo";
	public static final String MINUTES_TO = "MinutesTo";
	public static final String DIALOG = "DIALOG";
	public static final String TIME_TO = "TIMETO";
	public static final String TIME_FROM = "TIMEFROM";
	/**
	 * Bundle argument key that the time picker reads its tag from, not a preferences entry.
	 */
	public static final String TIME = "TIME";
	public static final String BATTERY = "BATTERY";
	/**
	 * Each ringtone row click writes this key and the next three together: URI, row index, display
	 * name and source.
	 */
	public static final String RINGSTONE = "RINGSTONE";
	public static final String POSITION_RINGSTONE="POSITIONRINGSTONE";
	public static final String ALARM_SONG_NAME="NAMESONGALARM";
	public static final String WHERE_RINGSTONE = "WHERERINGSTONE";
	public static final String SYSTEM = "SYSTEM";
	public static final String GALLERY = "GALLERY";

}
