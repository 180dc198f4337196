/*
 * Reads device and app identity: the secure ANDROID_ID setting and the app's own versionName.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public final class DeviceInfo {

	public static String getDeviceId(Context context) {
		// ActivationTask sends this value as deviceID when activating a key.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup of the app's own package yields an empty version string.
			return "";
		}
	}
}
