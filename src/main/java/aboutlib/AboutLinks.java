/*
 * Launches the about screen's two outside actions: a contact message through Email.send, and the
 * website URL in a viewing app.
 */
package aboutlib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import utils.Email;

public final class AboutLinks {

	public static void contactDeveloper(Activity activity) {
		Email.send(activity, activity.getString(AboutStrings.contactEmail),
				activity.getString(AboutStrings.appName), "", "",
				activity.getString(AboutStrings.contactChooserTitle));
	}

	public static void openWebsite(Activity activity) {
		// startActivity throws ActivityNotFoundException when no installed app can view the parsed
		// Uri.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(activity.getString(AboutStrings.website))));
	}
}
