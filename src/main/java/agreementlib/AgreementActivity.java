/*
 * Base for screens that show a document in the shared agreement layout and react to its accept
 * button. Subclasses decide what acceptance means in onAgreementAccepted.
 */
package agreementlib;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import biz.talronix.elevation.R;

/** Shows a document in the agreement layout; its accept button calls onAgreementAccepted(). */
public abstract class AgreementActivity extends Activity {

	protected abstract void onAgreementAccepted();

	/**
	 * Stores true under the given key in the default shared preferences. apply writes
	 * asynchronously, and finish then closes the screen.
	 */
	protected void saveAcceptance(String key) {
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(key, true).apply();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.agreement);
		findViewById(AgreementIds.acceptButton).setOnClickListener(v -> onAgreementAccepted());
	}
}
