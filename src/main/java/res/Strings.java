/*
 * Copies the app's R.string ids for the main code. Every field is an int resource id: pass it to
 * Context.getString for the text, or to an API that takes a string resource id.
 */
package res;

import biz.talronix.elevation.R;

public final class Strings {
    public static final int pref_ads_key = R.string.pref_ads_key;
    public static final int pref_ads_default = R.string.pref_ads_default;
    public static final int pref_units_key = R.string.pref_units_key;
    public static final int pref_units_default = R.string.pref_units_default;
    public static final int pref_fast_key = R.string.pref_fast_key;
    public static final int pref_fast_default = R.string.pref_fast_default;
    public static final int first_preference_key = R.string.first_preference_key;
    public static final int second_preference_key = R.string.second_preference_key;
    public static final int third_preference_key = R.string.third_preference_key;
    public static final int wait_message = R.string.wait_message;
    public static final int accuracy_unreliable = R.string.accuracy_unreliable;
    public static final int accuracy_low = R.string.accuracy_low;
    public static final int accuracy_medium = R.string.accuracy_medium;
    public static final int accuracy_high = R.string.accuracy_high;
    public static final int accuracy_other = R.string.accuracy_other;
    public static final int cancel = R.string.cancel;
    public static final int acquiring_location = R.string.acquiring_location;
    public static final int location_found = R.string.location_found;
    public static final int task_failed = R.string.task_failed;
    public static final int image_failed = R.string.image_failed;
    /**
     * To pass these to AlternativePurchase.show, resolve them with getString first. Its target
     * parameter must hold a fully qualified activity class name.
     */
    public static final int alt_purchase_title = R.string.alt_purchase_title;
    public static final int alt_purchase_message = R.string.alt_purchase_message;
    public static final int alt_purchase_ok = R.string.alt_purchase_ok;
    public static final int alt_purchase_target = R.string.alt_purchase_target;
    public static final int alt_purchase_cancel = R.string.alt_purchase_cancel;
    public static final int price_placeholder = R.string.price_placeholder;
    public static final int price_text = R.string.price_text;
}
