/*
 * Builds a mailto send intent with one recipient, a subject, a body and an optional single CC,
 * then starts it through a system chooser with the caller's title.
 */
package utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class Email {

	public static void send(Activity activity, String to, String subject, String text, String cc,
			String chooserTitle) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// A null or empty cc leaves EXTRA_CC unset.
		if (!TextUtils.isEmpty(cc)) {
			intent.putExtra(Intent.EXTRA_CC, new String[] { cc });
		}

		activity.startActivity(Intent.createChooser(intent, chooserTitle));
	}
}
