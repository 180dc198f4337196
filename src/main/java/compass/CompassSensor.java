/*
 * Derives a magnetic compass heading from the accelerometer and magnetometer and reports it, with
 * magnetometer accuracy, to a CompassListener. start registers this object for both sensors and
 * stop unregisters it. In between, each event replaces the latest reading of its own sensor. Once
 * both readings exist, a rotation matrix yields the azimuth. A status of -1 means a needed sensor
 * is missing.
 */
package compass;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class CompassSensor implements SensorEventListener {
    public interface CompassListener {
        void onStatusChanged(int status);

        void onHeadingChanged(double heading);
    }

    private final CompassListener listener;
    private final SensorManager manager;
    private final float[] matrix = new float[9];
    private final float[] orientation = new float[3];
    /**
     * These hold the latest reading of each sensor and stay null until that sensor's first event.
     * Events are cloned so the stored copy does not change with the event's array.
     */
    private float[] gravity;
    private float[] geomagnetic;

    public CompassSensor(final CompassListener listener, final SensorManager manager) {
        this.listener = listener;
        this.manager = manager;
    }

    public void start() {
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        if (accelerometer == null || magnetic == null) {
            // -1 lies outside the SENSOR_STATUS accuracy values sent by onAccuracyChanged, so the
            // listener can tell a missing sensor apart from low accuracy.
            listener.onStatusChanged(-1);
            return;
        }

        manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        manager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        manager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        } else {
            gravity = event.values.clone();
        }

        if (gravity == null || geomagnetic == null
                || !SensorManager.getRotationMatrix(matrix, null, gravity, geomagnetic)) {
            return;
        }

        SensorManager.getOrientation(matrix, orientation);
        // orientation[0] is the azimuth in radians from -π to π. Adding 360 and taking the
        // remainder maps -90° to 270° and leaves 90° as 90°.
        listener.onHeadingChanged((Math.toDegrees(orientation[0]) + 360.0) % 360.0);
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        // Only magnetometer accuracy is relayed; accelerometer accuracy changes are ignored.
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            listener.onStatusChanged(accuracy);
        }
    }
}
