/*
 * Runs the main screen once with native graphics, prints its readings and saves a screenshot. It
 * adds the three sensors, grants whatever location permission the activity asks for and feeds a
 * fresh fix. It then sets high compass accuracy and an orientation, and keeps sending a pressure
 * reading until an elevation appears. Sensors go in before setup, and the fix and events after it,
 * because setup registers the listeners those events reach.
 */
package biz.talronix.elevation;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Starts the app in its host, Robolectric: `mvn -q test -Dtest=Start`. Plain `mvn test` skips it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sensors must exist before the activity is built, or it finds none to register for.
        ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetic);
        sensors.addSensor(pressure);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());

        // The user grants the location permission that the app asks for.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Grants exactly the permissions asked for, then reports them granted under code 1, the
        // activity's first request code.
        shadowOf(app).grantPermissions(asked);
        activity.onRequestPermissionsResult(1, asked, new int[] { PackageManager.PERMISSION_GRANTED });

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(46.5586);
        here.setLongitude(7.8272);
        here.setAltitude(1560);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        // Advances the main-looper clock three seconds, so delayed work triggered by the fix runs.
        looper.idleFor(Duration.ofSeconds(3));

        // The first registered listener is the compass; high accuracy clears the unreliable state
        // before readings arrive.
        sensors.getListeners().get(0).onAccuracyChanged(magnetic, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.81f }).build(), accelerometer);
        // In point()'s layout in MainScreenTest, x -20 with y 20 is a magnetic heading of 45
        // degrees.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[] { -20, 20, -40 }).build(), magnetic);

        TextView elevation = activity.findViewById(R.id.elevation_text);
        // Up to 2000 rounds of 5 ms, about ten seconds, idle the looper and resend 845.3 hPa until
        // the elevation text is non-empty.
        for (int i = 0; i < 2000 && elevation.getText().length() == 0; i++) {
            looper.idle();
            try { // the reading thread (un)registers at the same time; Robolectric's sensor manager isn't thread-safe
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(pressure, new float[] { 845.3f }).build(), pressure);
            } catch (java.util.ConcurrentModificationException retried) {
            }
            Thread.sleep(5);
        }
        // A final idle runs anything posted after the loop's last check, so the printed texts are
        // settled.
        looper.idle();

        // Prints each view's resource entry name with its text.
        for (int id : new int[] { R.id.heading_text, R.id.status_text, R.id.elevation_text,
                R.id.location_latitude, R.id.location_longitude, R.id.location_altitude }) {
            System.out.println(app.getResources().getResourceEntryName(id) + ": "
                    + ((TextView) activity.findViewById(id)).getText());
        }

        looper.idleFor(Duration.ofSeconds(11)); // the right drawer closes again
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so drawing the decor captures the whole
        // window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, normally the project root under Maven.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
