/*
 * Formats coordinates as absolute degrees with a hemisphere letter, and heights as rounded metres
 * or feet.
 */
package location;

import java.util.Locale;

public class CoordinateFormatter {
    private static String format(final double degrees, final String positive, final String negative) {
        // Locale.US keeps a dot as the decimal separator. Zero takes the positive letter, and
        // -33.86882 gives "33.86882° S".
        return String.format(Locale.US, "%.5f° %s", Math.abs(degrees), degrees < 0 ? negative : positive);
    }

    public static String formatLatitude(final double latitude) {
        return format(latitude, "N", "S");
    }

    public static String formatLongitude(final double longitude) {
        return format(longitude, "E", "W");
    }

    public static String formatFeet(final double metres) {
        // One foot is 0.3048 m, so 100 m gives round(328.08), shown as "328 ft".
        return Math.round(metres / 0.3048) + " ft";
    }

    public static String formatMeters(final double metres) {
        return Math.round(metres) + " m";
    }
}
