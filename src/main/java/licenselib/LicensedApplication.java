/*
 * Application base that answers licence questions from LicenseKeyStore; subclasses name the
 * purchase activity class.
 */
package licenselib;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import licensing.LicenseKeyStore;

public abstract class LicensedApplication extends Application {

	public static String getLicenseKey(Context context) {
		return LicenseKeyStore.read(context, LicenseStrings.license_key_name, LicenseStrings.license_key_default);
	}

	public boolean isLicensed() {
		// Both the key and the activation date must be non-empty, so a stored key without a date
		// counts as unlicensed.
		return !TextUtils.isEmpty(getLicenseKey(this)) && !TextUtils.isEmpty(getActivationDate());
	}

	public String getActivationDate() {
		return LicenseKeyStore.readDate(this);
	}

	public void clearLicense() {
		// Afterwards getLicenseKey returns license_key_default's text and isLicensed is false.
		LicenseKeyStore.write(this, null, null);
	}

	public abstract Class getPurchaseActivityClass();
}
