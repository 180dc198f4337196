/*
 * Callback a background task uses to report a failed reading.
 */
package tasks;

public interface TaskListener {
	void onReadingError();
}
