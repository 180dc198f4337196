/*
 * Licence screen base that takes ActivationTask's result, closes the progress dialog, sets
 * RESULT_OK on success and shows the matching dialog.
 */
package licenselib;

import android.app.Activity;
import android.app.ProgressDialog;

import licensedialogs.Dialogs;

public class LicenseActivity extends Activity {

	protected ProgressDialog progressDialog;

	public void onActivationResult(Integer result) {
		progressDialog.dismiss();
		if (result == Dialogs.SUCCESS) {
			setResult(RESULT_OK);
		}
		showDialog(result);
	}
}
