/*
 * Tests the main screen against shadow sensor and location services: compass heading with
 * declination and accuracy changes, position text and the location drawer item, permission
 * refusal, and elevation from pressure or from the fix alone. Helpers seed the permission, last
 * fix and sensors before setup, then send sensor events directly to the registered listeners.
 */
package biz.talronix.elevation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.*;
import android.location.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Shared by all helpers; sensors and fixes set through these shadows are what the activity
     * sees.
     */
    Application app = RuntimeEnvironment.getApplication();
    ShadowSensorManager sm = shadowOf(app.getSystemService(SensorManager.class));
    ShadowLocationManager lm = shadowOf(app.getSystemService(LocationManager.class));
    Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    /**
     * Kept so tests can pause and resume the same activity.
     */
    ActivityController<MainActivity> c;
    MainActivity a;

    /**
     * Builds a gps fix; altitude is in metres, so 500 shows as 1640 ft and 100 as 328 ft.
     */
    static Location at(double lat, double lon, double alt) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAltitude(alt);
        l.setTime(1735689600000L); // 2025-01-01
        return l;
    }

    /**
     * Everything is seeded before setup, because the activity reads the permission, the last known
     * fix and the available sensors while starting.
     */
    void start(Location last, Sensor... sensors) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        lm.setLastKnownLocation("gps", last);
        for (Sensor s : sensors) sm.addSensor(s);
        a = (c = Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    MenuItem locationItem() {
        return ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(R.id.menu_location);
    }

    /**
     * Sends a level accelerometer reading, gravity on z, and a magnetic vector rotated by degrees
     * in the x-y plane, so the compass sees that magnetic heading.
     */
    void point(double degrees) {
        double r = Math.toRadians(degrees);
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { 0, 0, 9.81f }).build(), acc);
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(mag,
                new float[] { (float) -Math.sin(r) * 30, (float) Math.cos(r) * 30, -40 }).build(), mag);
    }

    /**
     * Points the compass, then for up to 1000 rounds of 5 ms idles the main looper and, when
     * given, sends a 1000 hPa reading until elevation text appears; it returns whatever text is
     * there.
     */
    String elevation(Sensor pressure) throws InterruptedException {
        point(10);
        for (int i = 0; i < 1000 && text(R.id.elevation_text).isEmpty(); i++, Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            try { // the reading thread (un)registers at the same time; Robolectric's sensor manager isn't thread-safe
                if (pressure != null) sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(pressure, new float[] { 1000 }).build(), pressure);
            } catch (java.util.ConcurrentModificationException retried) {
            }
        }
        return text(R.id.elevation_text);
    }

    @Test
    public void compassHeadingAccuracyAndCalibration() {
        start(at(64.18, -51.72, 0), acc, mag); // declination -24.27
        // 119.3 magnetic plus the declination gives 95.03, shown as 95; point(5) gives -19.27,
        // which wraps to 341. The bracketed values here are 90 and 330.
        point(119.3);
        assertEquals("95° (90°)", text(R.id.heading_text));
        point(5);
        assertEquals("341° (330°)", text(R.id.heading_text));
        // The first registered listener is the compass. Accuracy 0 (unreliable) shows a wait
        // dialog, and 3 (high) hides it and plays one tone.
        SensorEventListener compass = sm.getListeners().get(0);
        compass.onAccuracyChanged(mag, 0);
        assertEquals("Compass: unreliable", text(R.id.status_text));
        Dialog wait = ShadowDialog.getLatestDialog();
        assertNotNull(wait.findViewById(R.id.wait_image));
        compass.onAccuracyChanged(mag, 3);
        assertEquals("Compass: high accuracy", text(R.id.status_text));
        assertFalse(wait.isShowing());
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        // Pausing unregisters every listener; resuming registers the same compass listener for the
        // magnetic sensor again.
        c.pause();
        assertTrue(sm.getListeners().isEmpty());
        c.resume();
        assertTrue(sm.hasListener(compass, mag));
    }

    @Test
    public void positionUpdatesAndLocationItem() {
        // No sensors are added, so the status reports no accuracy.
        start(at(47.5, 8.25, 500));
        assertEquals("47.50000° N", text(R.id.location_latitude));
        assertEquals("1640 ft", text(R.id.location_altitude));
        assertEquals("Compass: no accuracy", text(R.id.status_text));
        a.onNavigationItemSelected(locationItem());
        // While a fix is requested the item is disabled; the next simulated fix re-enables it and
        // updates the hemisphere-lettered coordinates.
        assertFalse(locationItem().isEnabled());
        assertEquals("Acquiring location…", ShadowToast.getTextOfLatestToast());
        lm.simulateLocation(at(-33.9, -70.6, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(locationItem().isEnabled());
        assertEquals("33.90000° S", text(R.id.location_latitude));
        assertEquals("70.60000° W", text(R.id.location_longitude));
    }

    @Test
    public void disabledProviderShowsError() {
        // The provider is off and there is no last fix, so setup shows the turned-off error and
        // the location item stays enabled.
        lm.setProviderEnabled("gps", false);
        start(null);
        assertEquals("Location is turned off. Turn it on in the settings.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(locationItem().isEnabled());
    }

    @Test
    public void refusingBothDisablesLocationItem() {
        // No permission is granted, so setup asks with code 1. Denying it leads to a
        // coarse-location request with code 2, and denying that disables the location item.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] denied = { -1 };
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(1, null, denied);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        a.onRequestPermissionsResult(2, null, denied);
        assertFalse(locationItem().isEnabled());
    }

    @Test
    public void elevationAndImageFromPressure() throws InterruptedException {
        Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        start(at(47.5, 8.25, 100), acc, mag, pressure);
        // With the 1000 hPa reading the elevation reads 364 ft, unlike the 328 ft the same 100 m
        // fix gives without pressure.
        assertEquals("364 ft", elevation(pressure));
        ImageView indicator = a.findViewById(R.id.elevation_indicator);
        // The indicator bitmap is rendered at the ImageView's laid-out width.
        assertEquals(indicator.getWidth(), ((BitmapDrawable) indicator.getDrawable()).getBitmap().getWidth());
        assertTrue(((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.RIGHT));
    }

    @Test
    public void elevationFromLocationAlone() throws InterruptedException {
        start(at(47.5, 8.25, 100), acc, mag);
        assertEquals("328 ft", elevation(null));
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // After the drawer is closed by hand, a click on the indicator opens it again.
        drawer.closeDrawer(Gravity.RIGHT);
        a.findViewById(R.id.elevation_indicator).performClick();
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
    }
}
