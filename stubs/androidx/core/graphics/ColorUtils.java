// Stand-in for androidx.core.graphics.ColorUtils: colour alpha replacement.
package androidx.core.graphics;

public class ColorUtils {
    public static int setAlphaComponent(int color, int alpha) {
        // No 0 to 255 alpha check, unlike ColorUtils, which throws.
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
