/*
 * Colour helpers on packed ARGB ints. getColor resolves a theme attribute to a colour, and overlay
 * and composite blend one colour over another with integer source-over arithmetic.
 */
package colormix;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

public final class ColorMixing {

    public static int getColor(Context context, int attr, int defaultColor) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return defaultColor;
        }
        // A nonzero resourceId means the attribute points at a colour resource, which getColor
        // loads. Otherwise data holds the colour literal itself.
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    /**
     * Scales the colour's own alpha by fraction, then composites it over base. For example, an
     * opaque colour with fraction 0.5 gets alpha round(127.5) = 128. Fractions from 0 to 1 keep
     * alpha within 0..255.
     */
    public static int overlay(int base, int color, float fraction) {
        int alpha = Math.round(Color.alpha(color) * fraction);
        return composite(base, (color & 0xFFFFFF) | (alpha << 24));
    }

    public static int composite(int background, int foreground) {
        int fa = Color.alpha(foreground);
        int ba = Color.alpha(background);
        int a = 255 - (255 - fa) * (255 - ba) / 255;
        // a is 0 only when both alphas are 0, so this also guards the divisions below.
        if (a == 0) {
            return Color.TRANSPARENT;
        }
        // This is the background's share of each channel. For example, black at alpha 128 over
        // opaque white gives a = 255 and bw = 127, so red = (0*128 + 255*127)/255 = 127.
        int bw = ba * (255 - fa) / 255;
        int r = (Color.red(foreground) * fa + Color.red(background) * bw) / a;
        int g = (Color.green(foreground) * fa + Color.green(background) * bw) / a;
        int b = (Color.blue(foreground) * fa + Color.blue(background) * bw) / a;
        return Color.argb(a, r, g, b);
    }
}
