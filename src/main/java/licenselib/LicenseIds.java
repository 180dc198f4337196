/*
 * Copies the licence screens' view ids from R.id, so licenselib code does not refer to the app's R
 * class.
 */
package licenselib;

import biz.talronix.elevation.R;

public final class LicenseIds {
	public static final int licenseKeyText = R.id.licenseKeyText;
	public static final int okButton = R.id.okButton;
	public static final int cancelButton = R.id.cancelButton;
	public static final int deactivateButton = R.id.deactivateButton;
	public static final int purchaseButton = R.id.purchaseButton;
	public static final int activationDateText = R.id.activationDateText;
	public static final int getActivationCodeButton = R.id.getActivationCodeButton;
}
