package biz.talronix.android.lib.license;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import licenselib.LicenseActivity;
import licenselib.LicenseIds;
import licenselib.LicenseLayouts;
import licenselib.LicenseStrings;

import utils.Email;

/**
 * Purchase screen: links to getting an activation code and launches the
 * Activation Activity. A successful activation closes this screen.
 */
public class PurchaseCC extends LicenseActivity {

	/**
	 * Left empty; this screen closes through onActivityResult instead.
	 */
	@Override
	public void onActivationResult(Integer result) {
	}

	protected void setGetActivationCodeListener() {
		Button getActivationCode = findViewById(LicenseIds.getActivationCodeButton);
		// The button is optional; without it no listener is set.
		if (getActivationCode == null) {
			return;
		}

		getActivationCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(getString(LicenseStrings.activationCodeUrl)));

				startActivity(browserIntent);
			}
		});
	}

	/**
	 * @see Activity#onActivityResult(int, int, Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 matches startActivityForResult in onClickActivate; the two must change
		// together.
		if (requestCode != 0) {
			return;
		}

		// A cancelled or failed activation keeps this screen open.
		if (resultCode != RESULT_OK) {
			return;
		}

		// Only a successful activation from Activate reaches this point and closes the purchase
		// screen.
		finish();
	}

	/**
	 * To be called when the user clicks on the activate button. This launches
	 * the Activate Activity with a dialog box.
	 *
	 * @param v
	 *            <code>View</code> object that was tapped by the user
	 */
	public void onClickActivate(View v) {

		Context context = getApplicationContext();
		Intent intent = new Intent(context, Activate.class);

		// The result comes back to onActivityResult, which checks this request code.
		startActivityForResult(intent, 0);
	}

	/**
	 * To be called when the user wants to contact support. Launches the
	 * e-mail app on the device.
	 *
	 * @param v
	 *            <code>View</code> object that was tapped by the user
	 */
	public void onClickContactSupport(View v) {
		Email.send(this, getString(LicenseStrings.supportEmail),
				getString(LicenseStrings.supportSubject),
				getString(LicenseStrings.supportText), "",
				getString(LicenseStrings.supportChooserTitle));
	}

	/**
	 * To be called when the user clicks on the read more button. This opens
	 * the read-more link.
	 *
	 * @param v
	 *            <code>View</code> object that was tapped by the user
	 */
	public void onClickReadMore(View v) {

		// create an intent to view the read-more link
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(getString(LicenseStrings.readMoreUrl)));

		// launch the intent
		startActivity(intent);
	}

	/**
	 * @see Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LicenseLayouts.purchase);

		setGetActivationCodeListener();
	}

}
