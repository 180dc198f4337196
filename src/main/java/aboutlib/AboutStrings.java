/*
 * Copies the string ids aboutlib reads from R.string. AboutLinks resolves website, contactEmail,
 * contactChooserTitle and appName through getString.
 */
package aboutlib;

import biz.talronix.elevation.R;

public final class AboutStrings {
	public static final int appName = R.string.appName;
	public static final int deviceIdCopied = R.string.deviceIdCopied;
	public static final int website = R.string.website;
	public static final int contactEmail = R.string.contactEmail;
	public static final int contactChooserTitle = R.string.contactChooserTitle;
}
