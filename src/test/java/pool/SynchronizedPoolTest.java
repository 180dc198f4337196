/*
 * Checks a pool of size 1: re-releasing a pooled instance throws, releasing past capacity returns
 * false, acquire hands back the pooled instance, and releasing null throws.
 */
package pool;

import static org.junit.Assert.*;

import org.junit.Test;

public class SynchronizedPoolTest {
	@Test
	public void poolsUpToItsSize() {
		SynchronizedPool p = new SynchronizedPool(1);
		Object a = new Object();
		assertTrue(p.release(a));
		assertThrows(IllegalStateException.class, () -> p.release(a));
		assertFalse(p.release(new Object()));
		assertSame(a, p.acquire());
		assertThrows(NullPointerException.class, () -> p.release(null));
	}
}
