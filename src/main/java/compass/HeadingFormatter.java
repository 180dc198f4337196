/*
 * Formats a heading as whole degrees; 359.6 rounds to 360, which the modulo shows as "0°".
 */
package compass;

public class HeadingFormatter {
    public static String format(final double heading) {
        return Math.round(heading) % 360 + "°";
    }
}
