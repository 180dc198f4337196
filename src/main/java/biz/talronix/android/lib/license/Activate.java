/*
 * Dialog-style activity where the user types a license key and starts activation. Tapping OK or
 * pressing the keyboard's Done action trims the entered text and, if it is not empty, shows a
 * progress dialog and runs an ActivationTask with the key. Cancel or a touch outside the dialog
 * closes the screen. Dialog ids are resolved first by Dialogs.create, with the platform default as
 * a fallback.
 */
package biz.talronix.android.lib.license;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import licensedialogs.Dialogs;
import licenselib.LicenseActivity;
import licenselib.LicenseIds;
import licenselib.LicenseLayouts;
import licensetasks.ActivationTask;

/**
 * Activation Activity that uses a dialog box for user input.
 */
public class Activate extends LicenseActivity {

	/**
	 * Returns null when the field or its text is missing and the trimmed text otherwise, so an
	 * input of only spaces gives an empty string.
	 */
	private String getEnteredKey() {
		EditText v = findViewById(LicenseIds.licenseKeyText);
		if (v == null) {
			return null;
		}

		Editable editable = v.getText();
		if (editable == null) {
			return null;
		}

		return editable.toString().trim();
	}

	private void onCancelClick(View v) {
		finish();
	}

	private void onOkClick(View v) {
		submitKey();
	}

	private boolean onKeyEditorAction(TextView v, int actionID, KeyEvent event) {
		// Other editor actions return false, so the default handling still runs.
		if (actionID == EditorInfo.IME_ACTION_DONE) {
			submitKey();
			return true;
		}

		return false;
	}

	private void activate(String key) {

		// progressDialog is inherited and is assigned and shown before the task starts.
		progressDialog = new ProgressDialog(this);
		progressDialog.setOwnerActivity(this);
		progressDialog.show();

		ActivationTask task = new ActivationTask(this);

		task.execute(this, key);
	}

	private void submitKey() {
		String key = getEnteredKey();
		// TextUtils.isEmpty covers both null and the empty string, so blank input does nothing.
		if (!TextUtils.isEmpty(key)) {
			activate(key);
		}
	}

	private void setListeners() {
		{
			Button button = findViewById(LicenseIds.cancelButton);
			// Each view is optional, and a missing one is simply left without a listener.
			if (button != null) {
				button.setOnClickListener((View v) ->
						this.onCancelClick(v)
				);
			}
		}

		{
			Button button = findViewById(LicenseIds.okButton);
			if (button != null) {
				button.setOnClickListener((View v) ->
						this.onOkClick(v)
				);
			}
		}

		{
			EditText v = findViewById(LicenseIds.licenseKeyText);
			if (v != null) {
				v.setOnEditorActionListener((TextView tv, int id, KeyEvent e) ->
						this.onKeyEditorAction(tv, id, e)
				);
			}
		}
	}

	/**
	 * @see Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LicenseLayouts.activate);

		// set the Activity dialog to close when the user taps outside its focus
		setFinishOnTouchOutside(true);

		// define button and activity actions
		setListeners();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = Dialogs.create(id, this);
		if (dialog == null) {
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

}
