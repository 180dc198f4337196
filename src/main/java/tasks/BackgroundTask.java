/*
 * Runs as a Thread for MainActivity. Both outcomes go back through runOnUiThread, so the activity
 * launch and the error report happen on the UI thread.
 */
package tasks;

import android.content.Intent;

import biz.talronix.android.lib.license.LicensedAbout;
import biz.talronix.elevation.MainActivity;

import licenselib.LicensedApplication;

/** The License menu item's task: reads the stored licence off the UI thread, then opens LicensedAbout. */
public class BackgroundTask extends Thread {

	private final MainActivity activity;

	public BackgroundTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// A RuntimeException here skips the launch and reports onReadingError instead.
			LicensedApplication.getLicenseKey(activity);
			activity.runOnUiThread(() -> activity.startActivity(new Intent(activity, LicensedAbout.class)));
		} catch (RuntimeException e) {
			activity.runOnUiThread(activity::onReadingError);
		}
	}
}
