/*
 * Shows a 24-hour time picker dialog; tapping its OK text reports the chosen hour and minute to
 * the listener, together with the tag the dialog was opened with, then closes it. Callers must
 * pass a TIME argument and call setListener before the dialog is shown.
 */
package app.alarm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.velsatia.batteryfullalarm.R;

public class TimePickerFragment extends DialogFragment {
	public TimePicker timePicker;
	public TextView okButton;
	public String time;
	public OnTimeSetListener listener;
	public int hour = 0, minute = 0;

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialogchoosealarm, null);
		// Passed back unchanged in onTimeSet, so a single listener can serve several pickers.
		time = getArguments().getString(PrefKeys.TIME);
		timePicker = view.findViewById(R.id.timePicker);
		okButton = view.findViewById(R.id.txt_okDialog);
		timePicker.setIs24HourView(true);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// getHour and getMinute exist only from API 23; older devices use the deprecated
				// getters, which return the same values.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					minute = timePicker.getMinute();
					hour = timePicker.getHour();
				} else {
					//noinspection deprecation
					hour = timePicker.getCurrentHour();
					//noinspection deprecation
					minute = timePicker.getCurrentMinute();
				}
				listener.onTimeSet(time, hour, minute);
				getDialog().dismiss();
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		return builder.create();
	}

	public void setListener(OnTimeSetListener listener) {
		this.listener = listener;
	}

	public interface OnTimeSetListener {
		void onTimeSet(String time, int hour, int minute);
	}
}
