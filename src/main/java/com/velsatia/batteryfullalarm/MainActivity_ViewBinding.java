/*
 * Binds sixteen views from a layout to fields of MainActivity and later clears them. The
 * constructor looks up each view by id, casts it to the field's type and assigns it straight into
 * the activity's fields. unbind hands the same fields back to null and can run only once per
 * binding. The views must already be inflated when the constructor runs.
 */
package com.velsatia.batteryfullalarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings were already cleared, which unbind
   * checks.
   */
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the activity's whole window through its decor view, so setContentView must have run
    // first or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name is used only in that error message.
    target.mImageViewToggleNotification = Utils.findRequiredViewAsType(source, R.id.imv_ToggleNotification, "field 'mImageViewToggleNotification'", ImageView.class);
    target.mRelativeAlarmWhenBatteryReaches = Utils.findRequiredViewAsType(source, R.id.relative_AlarmWhenBatteryReaches, "field 'mRelativeAlarmWhenBatteryReaches'", RelativeLayout.class);
    target.mSeekBarAlarmWhenBatteryReaches = Utils.findRequiredViewAsType(source, R.id.seekBarAlarmWhenBatteryReaches, "field 'mSeekBarAlarmWhenBatteryReaches'", SeekBar.class);
    target.mTextViewPercentAlarmWhenBatteryReaches = Utils.findRequiredViewAsType(source, R.id.txt_PercentAlarmWhenBatteryReaches, "field 'mTextViewPercentAlarmWhenBatteryReaches'", TextView.class);
    target.mRelativeAlarm = Utils.findRequiredViewAsType(source, R.id.relative_Alarm, "field 'mRelativeAlarm'", RelativeLayout.class);
    target.mTextViewNameSongAlarm = Utils.findRequiredViewAsType(source, R.id.txt_NameSongAlarm, "field 'mTextViewNameSongAlarm'", TextView.class);
    target.mImageViewToggleRepeatPlayWhenFullBattery = Utils.findRequiredViewAsType(source, R.id.imv_ToggleRepeatPlayWhenFullBattery, "field 'mImageViewToggleRepeatPlayWhenFullBattery'", ImageView.class);
    target.mRelativeInterruptMusic = Utils.findRequiredViewAsType(source, R.id.relative_InterruptMusic, "field 'mRelativeInterruptMusic'", RelativeLayout.class);
    target.mImageViewToggleInterruptMusic = Utils.findRequiredViewAsType(source, R.id.imv_ToggleInterruptMusic, "field 'mImageViewToggleInterruptMusic'", ImageView.class);
    target.mImageViewToggleVibrateWhenFullBattery = Utils.findRequiredViewAsType(source, R.id.imv_ToggleVibrateWhenFullBattery, "field 'mImageViewToggleVibrateWhenFullBattery'", ImageView.class);
    target.mImageVIewToggleFlashWhenFullBattery = Utils.findRequiredViewAsType(source, R.id.imv_ToggleFlashWhenFullBattery, "field 'mImageVIewToggleFlashWhenFullBattery'", ImageView.class);
    target.mImageViewToggleDoNotDisturb = Utils.findRequiredViewAsType(source, R.id.imv_ToggleDoNotDisturb, "field 'mImageViewToggleDoNotDisturb'", ImageView.class);
    target.mLinearFromTo = Utils.findRequiredViewAsType(source, R.id.Linear_FromTo, "field 'mLinearFromTo'", LinearLayout.class);
    target.mTextViewTimeFrom = Utils.findRequiredViewAsType(source, R.id.txt_TimeFrom, "field 'mTextViewTimeFrom'", TextView.class);
    target.mTextViewTimeTo = Utils.findRequiredViewAsType(source, R.id.txt_TimeTo, "field 'mTextViewTimeTo'", TextView.class);
    target.ImageViewIconMenu = Utils.findRequiredViewAsType(source, R.id.imv_IconMenu, "field 'ImageViewIconMenu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled before the activity's fields are cleared.
    MainActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs after unbind must
    // not use them.
    target.mImageViewToggleNotification = null;
    target.mRelativeAlarmWhenBatteryReaches = null;
    target.mSeekBarAlarmWhenBatteryReaches = null;
    target.mTextViewPercentAlarmWhenBatteryReaches = null;
    target.mRelativeAlarm = null;
    target.mTextViewNameSongAlarm = null;
    target.mImageViewToggleRepeatPlayWhenFullBattery = null;
    target.mRelativeInterruptMusic = null;
    target.mImageViewToggleInterruptMusic = null;
    target.mImageViewToggleVibrateWhenFullBattery = null;
    target.mImageVIewToggleFlashWhenFullBattery = null;
    target.mImageViewToggleDoNotDisturb = null;
    target.mLinearFromTo = null;
    target.mTextViewTimeFrom = null;
    target.mTextViewTimeTo = null;
    target.ImageViewIconMenu = null;
  }
}
