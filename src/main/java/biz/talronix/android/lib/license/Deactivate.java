/*
 * Activity that releases this device's license through a server call. onClickOK posts the device
 * ID and license key to the deactivation URL on a background thread. A response starting with OK
 * clears the stored license and shows success, and anything else shows failure. All three status
 * methods post to the main looper and share one lazily built alert dialog, whose dismissal
 * finishes the activity.
 */
package biz.talronix.android.lib.license;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import licenselib.LicenseLayouts;
import licenselib.LicenseStrings;
import licenselib.LicensedApplication;

import utils.DeviceInfo;
import utils.Http;

/**
 * Deactivation Activity that uses a dialog box for user interface.
 */
public class Deactivate extends AppCompatActivity {

	/**
	 * Built by whichever status method runs first and then reused, so progress, success and
	 * failure replace each other's message in one dialog.
	 */
	private AlertDialog dialog;

	private ContentValues createParameters(String deviceID, String appKey) {
		ContentValues result = new ContentValues();

		result.put("deviceID", deviceID);
		result.put("licenseKey", appKey);

		return result;
	}

	private AlertDialog createDialog() {
		// The OK button has no click handler of its own. Dismissing the dialog, by that button or
		// by cancelling, finishes the activity through the listener below.
		AlertDialog result = new AlertDialog.Builder(this).setPositiveButton(android.R.string.ok, null).create();

		result.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});

		return result;
	}

	private void showFailure() {

		new Handler(getMainLooper()).post(new Runnable() {
			@Override
			public void run() {

				if (dialog == null) {
					dialog = createDialog();
				}
				dialog.setMessage(getString(LicenseStrings.deactivationFailed));

				if (!dialog.isShowing()) {
					dialog.show();
				}

				dialog.setCancelable(true);
				// getButton returns the button only after the dialog has been shown, so this call
				// must follow show.
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
			}
		});
	}

	private void showProgress() {

		new Handler(getMainLooper()).post(new Runnable() {
			@Override
			public void run() {

				if (dialog == null) {
					dialog = createDialog();
				}
				dialog.setMessage(getString(LicenseStrings.deactivating));

				if (!dialog.isShowing()) {
					dialog.show();
				}

				dialog.setCancelable(false);
				// While in progress the dialog is locked, with no cancel and a disabled OK, so it
				// cannot be dismissed while the request runs.
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
			}
		});
	}

	private void showSuccess() {

		new Handler(getMainLooper()).post(new Runnable() {
			@Override
			public void run() {

				if (dialog == null) {
					dialog = createDialog();
				}
				dialog.setMessage(getString(LicenseStrings.deactivationSucceeded));

				if (!dialog.isShowing()) {
					dialog.show();
				}

				dialog.setCancelable(true);
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
			}
		});
	}

	/**
	 * To be called when user taps on the cancel button on the UI.
	 *
	 * @param v
	 *            <code>View</code> that was tapped
	 */
	public void onClickCancel(View v) {
		finish();
	}

	/**
	 * To be called when user taps on the OK button on the UI.
	 *
	 * @param v
	 *            <code>View</code> that was tapped
	 */
	public void onClickOK(View v) {

		final ContentValues contentValues = createParameters(DeviceInfo.getDeviceId(this),
				LicensedApplication.getLicenseKey(this));

		final String urlString = getString(LicenseStrings.deactivationUrl);

		new Thread(new Runnable() {
			@Override
			public void run() {

				// This only queues work on the main thread, and the request below starts without
				// waiting for it.
				showProgress();

				String response = Http.post(urlString, contentValues);

				// A null response counts as failure, as does any text not starting with OK, such
				// as "ERROR".
				if (response != null && response.startsWith("OK")) {

					((LicensedApplication) Deactivate.this.getApplication())
							.clearLicense();

					showSuccess();

				} else {
					showFailure();
				}

			}
		}).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setup user interface
		setContentView(LicenseLayouts.deactivate);

		// set the Activity dialog to close when the user taps outside its focus
		setFinishOnTouchOutside(true);
	}

}
