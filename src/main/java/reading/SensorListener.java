/*
 * Receives the results of an elevation reading: height, image, completion and failure.
 */
package reading;

import android.graphics.drawable.Drawable;

public interface SensorListener {
    void onElevationChanged(double elevation);

    void onImageReady(Drawable drawable);

    void onReadingFinished();

    void onReadingError();
}
