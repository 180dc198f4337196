/*
 * Copies licenselib's string ids from R.string. Each field is an id to pass to getString, not the
 * text itself.
 */
package licenselib;

import biz.talronix.elevation.R;

public final class LicenseStrings {
	public static final int deactivating = R.string.deactivating;
	public static final int deactivationSucceeded = R.string.deactivationSucceeded;
	public static final int deactivationFailed = R.string.deactivationFailed;
	public static final int deactivationUrl = R.string.deactivationUrl;
	/**
	 * ActivationTask posts the device id and licence key to this string's address.
	 */
	public static final int activationUrl = R.string.activationUrl;
	/**
	 * These three are the messages Dialogs.create shows for SUCCESS, REFUSED and NO_ANSWER.
	 */
	public static final int activationSucceeded = R.string.activationSucceeded;
	public static final int activationRefused = R.string.activationRefused;
	public static final int activationNoAnswer = R.string.activationNoAnswer;
	public static final int activationCodeUrl = R.string.activationCodeUrl;
	public static final int readMoreUrl = R.string.readMoreUrl;
	public static final int supportEmail = R.string.supportEmail;
	public static final int supportSubject = R.string.supportSubject;
	public static final int supportText = R.string.supportText;
	public static final int supportChooserTitle = R.string.supportChooserTitle;
	/**
	 * LicenseKeyStore uses this string's text as the stored key's preference name.
	 * license_key_default's text is returned when no key is stored.
	 */
	public static final int license_key_name = R.string.license_key_name;
	public static final int license_key_default = R.string.license_key_default;
	public static final int license_key_extra = R.string.license_key_extra;
}
