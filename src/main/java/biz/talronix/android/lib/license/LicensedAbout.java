package biz.talronix.android.lib.license;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import biz.talronix.android.lib.about.AboutActivity;

import licenselib.LicenseIds;
import licenselib.LicensedApplication;

/**
 * This is the about class that takes into account that the application has a
 * license aspect to it. It displays one of two buttons depending on whether
 * the application is licensed.
 *
 * Assign the button for Activate or Deactivate to this layout.
 *
 */
public class LicensedAbout extends AboutActivity {

	/**
	 * Both license buttons must exist in the layout, since their lookups are not null-checked.
	 */
	@Override
	protected void setListeners() {
		super.setListeners();

		setLicenseButtonListeners();
	}

	private void setLicenseButtonListeners() {
		// set button action for Activate / Deactivate
		((Button) findViewById(LicenseIds.deactivateButton))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(LicensedAbout.this,
								Deactivate.class);

						startActivity(intent);
					}
				});

		((Button) findViewById(LicenseIds.purchaseButton))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The application must be a LicensedApplication, or this cast fails; it
						// decides which purchase screen opens.
						Class nextActivity = ((LicensedApplication) LicensedAbout.this
								.getApplication()).getPurchaseActivityClass();
						Intent intent = new Intent(LicensedAbout.this,
								nextActivity);

						startActivity(intent);
					}
				});

	}

	private void showActivationDate() {
		String activationDate = ((LicensedApplication) getApplication())
				.getActivationDate();

		// An empty date leaves the text view unchanged.
		if (!TextUtils.isEmpty(activationDate)) {
			((TextView) findViewById(LicenseIds.activationDateText))
					.setText(activationDate);
		}
	}

	private void updateLicenseButtons() {

		// Exactly one of the two buttons is visible at a time.
		if (((LicensedApplication) getApplication()).isLicensed()) {
			((Button) findViewById(LicenseIds.deactivateButton))
					.setVisibility(View.VISIBLE);
			((Button) findViewById(LicenseIds.purchaseButton)).setVisibility(View.GONE);
		} else {
			((Button) findViewById(LicenseIds.deactivateButton))
					.setVisibility(View.GONE);
			((Button) findViewById(LicenseIds.purchaseButton))
					.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see biz.talronix.android.lib.about.AboutActivity#setButtonsVisibility()
	 */
	@Override
	protected void setButtonsVisibility() {
		super.setButtonsVisibility();

		updateLicenseButtons();
	}

	@Override
	protected void onResume() {
		super.onResume();

		showActivationDate();
		// Repeated on resume so the buttons match a license changed in Activate or Deactivate
		// after returning.
		updateLicenseButtons();
	}

}
