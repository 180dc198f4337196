/*
 * Adds a suppressed exception through reflection. If Throwable lacks addSuppressed, or the call
 * itself fails, nothing happens.
 */
package platform;

public class PlatformSupport {

    public void addSuppressed(Throwable cause, Throwable exception) {
        // Older levels may still hold the method, hidden from the SDK.
        try {
            Throwable.class.getMethod("addSuppressed", Throwable.class).invoke(cause, exception);
        } catch (ReflectiveOperationException ignore) {
        }
    }
}
