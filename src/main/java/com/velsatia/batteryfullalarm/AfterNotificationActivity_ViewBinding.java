/*
 * Attaches the three views of AfterNotificationActivity to its fields by id. Both constructors
 * look each view up in a source view, which defaults to the activity window's decor view, and
 * write it into the activity's public fields. unbind later sets those fields back to null.
 */
package com.velsatia.batteryfullalarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AfterNotificationActivity_ViewBinding implements Unbinder {
    public AfterNotificationActivity target;

    @UiThread
    public AfterNotificationActivity_ViewBinding(AfterNotificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AfterNotificationActivity_ViewBinding(AfterNotificationActivity target, View source) {
        this.target = target;

        // Each lookup names the field in its description string, so a missing view or one of the
        // wrong type is reported against that field.
        target.mTextViewPercentBattery = Utils.findRequiredViewAsType(source, R.id.txt_PercentBatteryAfterNotification, "field 'mTextViewPercentBattery'", TextView.class);
        target.mTextViewDoubleTap = Utils.findRequiredViewAsType(source, R.id.txt_DoubleTap, "field 'mTextViewDoubleTap'", TextView.class);
        target.mRelativeAfterNotificationActivity = Utils.findRequiredViewAsType(source, R.id.relative_AfterNotificationActivity, "field 'mRelativeAfterNotificationActivity'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AfterNotificationActivity target = this.target;
        // Setting target to null below makes a second unbind call throw instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextViewPercentBattery = null;
        target.mTextViewDoubleTap = null;
        target.mRelativeAfterNotificationActivity = null;
    }
}
