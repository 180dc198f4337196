/*
 * Records the purchase token in the private "purchases" preferences and sets the app's purchased
 * flag. check attaches a listener to a new PurchaseChecker that saves each token it reports.
 */
package monetization;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import billing.PurchaseChecker;

import biz.talronix.elevation.App;

public final class Purchases {
    public static final String FILE = "purchases";
    public static final String TOKEN = "token";

    public static void check(final Activity activity) {
        new PurchaseChecker(activity).setListener(token -> save(activity, token));
    }

    public static void save(final Context context, final String token) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(TOKEN, token).apply();
        // A null or empty token marks the app as not purchased.
        App.getInstance().setPurchased(!TextUtils.isEmpty(token));
    }
}
