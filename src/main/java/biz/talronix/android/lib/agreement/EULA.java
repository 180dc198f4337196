/*
 * Agreement screen that loads the bundled EULA.html asset into its web view once created and saves
 * acceptance under the key eula_accepted.
 */
package biz.talronix.android.lib.agreement;

import android.os.Bundle;
import android.webkit.WebView;

import agreementlib.AgreementActivity;
import agreementlib.AgreementIds;

public class EULA extends AgreementActivity {

	private void loadDocument() {

		WebView webView = findViewById(AgreementIds.webView);

		webView.loadUrl("file:///android_asset/EULA.html");
	}

	@Override
	protected void onAgreementAccepted() {
		saveAcceptance("eula_accepted");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadDocument();
	}

}
