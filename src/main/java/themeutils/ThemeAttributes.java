/*
 * Resolves a boolean theme attribute, falling back to a given default.
 */
package themeutils;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeAttributes {

    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        // && binds tighter than ?:, so the default is returned both when the attribute is missing
        // and when it resolves to a non-boolean type.
        return context.getTheme().resolveAttribute(attr, value, true)
                && value.type == TypedValue.TYPE_INT_BOOLEAN ? value.data != 0 : defaultValue;
    }
}
