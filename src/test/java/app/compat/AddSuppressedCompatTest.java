/*
 * Checks that an anonymous AddSuppressedCompat attaches the second exception as the only
 * suppressed exception of the first.
 */
package app.compat;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddSuppressedCompatTest {
	@Test
	public void addsSuppressed() {
		Exception cause = new Exception(), e = new Exception();
		new AddSuppressedCompat() {}.addSuppressed(cause, e);
		assertArrayEquals(new Throwable[] {e}, cause.getSuppressed());
	}
}
