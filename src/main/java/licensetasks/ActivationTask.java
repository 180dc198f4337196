/*
 * Activates a licence key off the UI thread. It posts the device id and key to the activationUrl
 * address, and stores the key with today's date only when the reply starts with "OK". It then
 * hands a Dialogs result code to the LicenseActivity on the UI thread.
 */
package licensetasks;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import java.text.DateFormat;
import java.util.Date;

import licensedialogs.Dialogs;
import licenselib.LicenseActivity;
import licenselib.LicenseStrings;
import licensing.LicenseKeyStore;
import utils.DeviceInfo;
import utils.Http;

/** Params: the context and the licence key. */
public class ActivationTask extends AsyncTask<Object, Void, Integer> {

	private final LicenseActivity activity;

	public ActivationTask(LicenseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Object... params) {
		Context context = (Context) params[0];
		String key = (String) params[1];

		ContentValues values = new ContentValues();
		values.put("deviceID", DeviceInfo.getDeviceId(context));
		values.put("licenseKey", key);

		// A null from Http.post counts as no answer. Any other reply not starting with "OK", even
		// an empty one, counts as a refusal.
		String response = Http.post(context.getString(LicenseStrings.activationUrl), values);
		if (response == null) {
			return Dialogs.NO_ANSWER;
		}
		if (!response.startsWith("OK")) {
			return Dialogs.REFUSED;
		}

		// The date uses the default locale's date format; isLicensed needs this non-empty date as
		// well as the key.
		LicenseKeyStore.write(context, key, DateFormat.getDateInstance().format(new Date()));
		return Dialogs.SUCCESS;
	}

	@Override
	protected void onPostExecute(Integer result) {
		activity.onActivationResult(result);
	}
}
