/*
 * Builds the message dialog for an activation result code. SUCCESS, REFUSED and NO_ANSWER each
 * select a LicenseStrings message, shown with a single OK button.
 */
package licensedialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import licenselib.LicenseStrings;

public final class Dialogs {

	public static final int SUCCESS = 1;
	public static final int REFUSED = 2;
	public static final int NO_ANSWER = 3;

	public static Dialog create(int id, final Activity activity) {
		int message;
		if (id == SUCCESS) {
			message = LicenseStrings.activationSucceeded;
		} else if (id == REFUSED) {
			message = LicenseStrings.activationRefused;
		} else if (id == NO_ANSWER) {
			message = LicenseStrings.activationNoAnswer;
		} else {
			// Any other id gets no dialog, so callers receive null.
			return null;
		}

		// The OK button has a null listener, so pressing it only dismisses the dialog.
		AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).create();
		// A successful activation closes its screen once the user has read the message.
		if (id == SUCCESS) {
			dialog.setOnDismissListener(d -> activity.finish());
		}
		return dialog;
	}
}
