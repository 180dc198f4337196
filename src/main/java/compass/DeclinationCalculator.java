/*
 * Turns a Location into magnetic declination in degrees, east positive, using the platform's
 * GeomagneticField model at its position, altitude in metres and fix time.
 */
package compass;

import android.hardware.GeomagneticField;
import android.location.Location;

public class DeclinationCalculator {
    public static double getDeclination(final Location location) {
        return new GeomagneticField((float) location.getLatitude(),
                                    (float) location.getLongitude(),
                                    (float) location.getAltitude(),
                                    location.getTime()
        ).getDeclination();
    }
}
