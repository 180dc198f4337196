/*
 * Takes one elevation reading on its own thread. It averages pressure-sensor samples for a limited
 * time and converts the mean to altitude with the standard atmosphere. When no sample arrives, it
 * uses the Location's altitude instead. The results and an optional picture are then posted to
 * SensorListener on the main thread. The sensor callback and readElevation share sum and count
 * under this object's lock. The latch counts the samples still wanted and lets readElevation stop
 * waiting early.
 */
package reading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import location.CoordinateFormatter;

public class SensorReadingThread extends Thread implements SensorEventListener {
    private final Context context;
    private final Location location;
    private final int headingSector;
    private final double durationMs;
    private final int width;
    private final int height;
    private final boolean useFeet;
    private final SensorListener listener;
    /**
     * Starts at samples and drops once per accepted event. With samples 0 the wait ends at once
     * and the Location altitude is used.
     */
    private final CountDownLatch remaining;
    private double sum;
    private int count;

    public SensorReadingThread(final Context context, final Location location,
                               final int headingSector, final double durationMs,
                               final int samples, final int width, final int height,
                               final boolean useFeet, final SensorListener listener) {
        this.context = context;
        this.location = location;
        this.headingSector = headingSector;
        this.durationMs = durationMs;
        this.width = width;
        this.height = height;
        this.useFeet = useFeet;
        this.listener = listener;
        remaining = new CountDownLatch(samples);
    }

    @Override
    public void run() {
        // A Handler on the main looper makes the listener callbacks run on the UI thread rather
        // than this worker.
        Handler handler = new Handler(Looper.getMainLooper());

        try {
            double elevation = readElevation();

            handler.post(() -> {
                listener.onElevationChanged(elevation);
                // A zero or negative width or height skips drawing and sends a null drawable.
                listener.onImageReady(width > 0 && height > 0 ? draw(elevation) : null);
            });
        } catch (Exception e) {
            handler.post(() -> {
                listener.onReadingError();
                listener.onReadingFinished();
            });
        }
    }

    private double readElevation() throws InterruptedException {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor pressure = manager.getDefaultSensor(Sensor.TYPE_PRESSURE);

        if (pressure != null) {
            manager.registerListener(this, pressure, SensorManager.SENSOR_DELAY_FASTEST);
            // Returns when the latch reaches zero or the time runs out, whichever comes first. The
            // duration is truncated, so 1500.9 ms waits 1500 ms.
            remaining.await((long) durationMs, TimeUnit.MILLISECONDS);
            manager.unregisterListener(this);
        }

        // The lock makes this read see every sample the sensor callback added.
        synchronized (this) {
            if (count == 0) {
                return location.getAltitude();
            }

            // Compares the mean pressure in hPa with 1013.25 hPa; a mean of 1000 hPa gives about
            // 109 m.
            return SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE,
                                             (float) (sum / count));
        }
    }

    private Drawable draw(final double elevation) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Half the shorter side, so the circle fits; a 400 by 300 bitmap gives a radius of 150.
        float radius = Math.min(width, height) / 2f;

        canvas.drawColor(Color.DKGRAY);
        paint.setColor(Color.YELLOW);
        canvas.drawArc(new RectF(width / 2f - radius, height / 2f - radius,
                                 width / 2f + radius, height / 2f + radius),
                       headingSector - 105, 30, true, paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(radius / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        // The label is centred horizontally, with its baseline radius/8 above the bottom. For a
        // radius of 150 the text size is 37.5 and the baseline is at height - 18.75.
        canvas.drawText(useFeet ? CoordinateFormatter.formatFeet(elevation)
                                : CoordinateFormatter.formatMeters(elevation),
                        width / 2f, height - radius / 8, paint);

        return new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public synchronized void onSensorChanged(final SensorEvent event) {
        // Ignores events once enough samples are in, including those arriving before
        // unregisterListener, so the mean cannot change afterwards.
        if (remaining.getCount() > 0) {
            // For the pressure sensor, values[0] is the pressure in hPa.
            sum += event.values[0];
            count++;
            remaining.countDown();
        }
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }
}
