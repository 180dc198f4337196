/*
 * Exposes the app's generated R.id view ids under aboutlib names, so about-screen code can use
 * AboutIds instead of the app's R class. Each field is a plain int id to pass to findViewById.
 */
package aboutlib;

import biz.talronix.elevation.R;

public final class AboutIds {
	public static final int appNameText = R.id.appNameText;
	public static final int deviceIdText = R.id.deviceIdText;
	public static final int androidVersionText = R.id.androidVersionText;
	public static final int deviceModelText = R.id.deviceModelText;
	public static final int copyDeviceIdButton = R.id.copyDeviceIdButton;
	public static final int eulaButton = R.id.eulaButton;
	public static final int privacyPolicyButton = R.id.privacyPolicyButton;
	public static final int changelogButton = R.id.changelogButton;
	public static final int websiteButton = R.id.websiteButton;
	public static final int contactButton = R.id.contactButton;
	public static final int closeButton = R.id.closeButton;
}
