/*
 * Builds the About dialog from the package's own metadata each time the fragment creates its
 * dialog.
 */
package app.alarm.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.velsatia.batteryfullalarm.R;

/**
 * Shows the app's name and version name, with an OK button.
 */
public class AboutDialogFragment extends DialogFragment {

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		String version;
		try {
			// Flag 0 asks for basic package info only, and versionName is the only field read from
			// it.
			version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup fails, the dialog still opens but shows an empty message.
			version = "";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.app_name);
		builder.setMessage(version);
		// A null listener means OK only dismisses the dialog.
		builder.setPositiveButton(R.string.ok, null);
		return builder.create();
	}
}
