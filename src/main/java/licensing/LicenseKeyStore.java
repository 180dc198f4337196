/*
 * Keeps the activated licence key and its activation date in the private "license"
 * shared-preferences file.
 */
package licensing;

import android.content.Context;
import android.content.SharedPreferences;

import licenselib.LicenseStrings;

public final class LicenseKeyStore {

	private static final String DATE = "activation_date";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("license", Context.MODE_PRIVATE);
	}

	public static String read(Context context, int keyNameId, int defaultId) {
		// Both the preference name and the fallback come from string resources; the fallback text
		// is returned when no key is stored.
		return prefs(context).getString(context.getString(keyNameId), context.getString(defaultId));
	}

	public static String readDate(Context context) {
		// Returns "" when no date is stored, which isLicensed treats as not activated.
		return prefs(context).getString(DATE, "");
	}

	/** Null values remove the entries. */
	public static void write(Context context, String key, String date) {
		// commit writes synchronously on the calling thread.
		prefs(context).edit().putString(context.getString(LicenseStrings.license_key_name), key)
				.putString(DATE, date).commit();
	}
}
