/*
 * Copies theme attribute ids from R.attr. Resolve them against a theme, for example with
 * ColorMixing.getColor or ThemeAttributes.resolveBoolean.
 */
package attrs;

import biz.talronix.elevation.R;

public final class ThemeAttrs {
    public static final int overlayEnabled = R.attr.overlayEnabled;
    public static final int surfaceColor = R.attr.surfaceColor;
    public static final int overlayColor = R.attr.overlayColor;
    public static final int backgroundColor = R.attr.backgroundColor;
}
