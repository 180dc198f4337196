package app.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

import attrs.ThemeAttrs;
import colormix.ColorMixing;
import themeutils.ThemeAttributes;

/**
 * Helper for applying an elevation-dependent overlay to surface colors.
 */
public class ElevationOverlayHelper {
  // Alpha applied to the overlay color: 2% of full opacity
  private static final int overlayAlpha =
      (int) Math.round(0.02 * 255);

  private final boolean enabled;
  private final int surfaceColor;
  private final int overlayColor;
  private final int backgroundColor;
  private final float displayDensity;

  public ElevationOverlayHelper(Context context) {
    this(
        ThemeAttributes.resolveBoolean(context, ThemeAttrs.overlayEnabled, false),
        ColorMixing.getColor(context, ThemeAttrs.surfaceColor, 0),
        ColorMixing.getColor(context, ThemeAttrs.overlayColor, 0),
        ColorMixing.getColor(context, ThemeAttrs.backgroundColor, 0),
        context.getResources().getDisplayMetrics().density);
  }

  public ElevationOverlayHelper(
      boolean enabled,
      @ColorInt int surfaceColor,
      @ColorInt int overlayColor,
      @ColorInt int backgroundColor,
      float displayDensity) {
    this.enabled = enabled;
    this.surfaceColor = surfaceColor;
    this.overlayColor = overlayColor;
    this.backgroundColor = backgroundColor;
    this.displayDensity = displayDensity;
  }

  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Alpha is forced to opaque on the argument only, so a translucent copy of the background still
   * matches.
   */
  private boolean isBackgroundColor(@ColorInt int color) {
    return ColorUtils.setAlphaComponent(color, 255) == backgroundColor;
  }

  /**
   * Calculates the overlay alpha for a given elevation to be used as an overlay on a surface
   * background.
   *
   * @param elevation The elevation of a surface
   */
  public float elevationAlpha(float elevation) {
    // Zero or negative density or elevation gives no overlay and avoids dividing by zero.
    if (displayDensity <= 0 || elevation <= 0) {
      return 0;
    }
    float alphaScale = 4.5f;
    float alphaOffset = 2f;
    // Example: elevation 8 at density 2 gives log1p(4) = 1.609, times 4.5 plus 2 = 9.24, divided
    // by 100 = 0.092.
    float alpha =
        ((float) Math.log1p(elevation / displayDensity) * alphaScale + alphaOffset)
            / 100;
    return Math.min(alpha, 1);
  }

  /**
   * Applies the surface overlay according to its relative elevation.
   *
   * @param originalColor The original surface background color without the overlay
   * @param elevation The relative elevation
   */
  @ColorInt
  public int applyElevationOverlay(@ColorInt int originalColor, float elevation) {
    float overlayAlphaFraction = elevationAlpha(elevation);
    // Saved here and put back on the result, so the overlay never changes the color's
    // transparency.
    int originalAlpha = Color.alpha(originalColor);

    // Force full opacity so that the original alpha is left out of the calculations below
    originalColor = ColorUtils.setAlphaComponent(originalColor, 255);

    // Compute the color used in the blend layer (i.e. color with alpha forced to 1)
    int blendColor =
        ColorMixing.overlay(originalColor, surfaceColor, overlayAlphaFraction);
    // Only with some elevation and a non-transparent overlay color; that color's own alpha is
    // replaced by overlayAlpha (5 of 255).
    if (overlayAlphaFraction > 0 && overlayColor != Color.TRANSPARENT) {
      blendColor =
          ColorMixing.composite(
              blendColor, ColorUtils.setAlphaComponent(overlayColor, overlayAlpha));
    }
    return ColorUtils.setAlphaComponent(blendColor, originalAlpha);
  }

  @ColorInt
  public int applyIfEnabled(@ColorInt int originalColor, float elevation) {
    // Tints only colors equal to the theme background, ignoring alpha, and only when enabled.
    return enabled && isBackgroundColor(originalColor)
        ? applyElevationOverlay(originalColor, elevation)
        : originalColor;
  }
}
