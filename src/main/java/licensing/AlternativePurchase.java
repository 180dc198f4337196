/*
 * Shows a two-button dialog offering another way to buy. Confirming starts the activity whose
 * fully qualified class name is target, within the calling activity's own package. Cancel only
 * dismisses.
 */
package licensing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

public final class AlternativePurchase {
    public static void show(final Activity activity, final String target, final String title,
                            final String text, final String ok, final String cancel) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(ok, (dialog, which) ->
                        activity.startActivity(new Intent().setClassName(activity, target)))
                .setNegativeButton(cancel, null)
                .show();
    }
}
