/*
 * Throws a NullPointerException naming the parameter when a value is null.
 */
package runtime;

public final class NullChecks {

	public static void checkParameter(Object value, String name) {
		if (value == null) {
			throw new NullPointerException("Parameter " + name + " must not be null");
		}
	}
}
