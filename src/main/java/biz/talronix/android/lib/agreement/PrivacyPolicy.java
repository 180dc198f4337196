/*
 * Agreement screen that loads the bundled PrivacyPolicy.html asset into its web view once created
 * and saves acceptance under the key privacy_policy_accepted.
 */
package biz.talronix.android.lib.agreement;

import android.os.Bundle;
import android.webkit.WebView;

import agreementlib.AgreementActivity;
import agreementlib.AgreementIds;

public class PrivacyPolicy extends AgreementActivity {

	private void loadDocument() {
		WebView webView = findViewById(AgreementIds.webView);

		webView.loadUrl("file:///android_asset/PrivacyPolicy.html");
	}

	@Override
	protected void onAgreementAccepted() {
		saveAcceptance("privacy_policy_accepted");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadDocument();
	}

}
