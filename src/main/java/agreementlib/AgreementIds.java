/*
 * Copies the agreement layout's view ids from R.id.
 */
package agreementlib;

import biz.talronix.elevation.R;

public final class AgreementIds {
	public static final int webView = R.id.webView;
	public static final int acceptButton = R.id.acceptButton;
}
