/*
 * Checks ContextHolder listener timing: a listener added before setContext is called once the
 * context arrives, one added while a context is set is also called, and one added after
 * clearContext is not. A null listener or a null context throws.
 */
package app.context;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextHolderTest {
	@Test
	public void tellsListenersUntilCleared() {
		ContextHolder h = new ContextHolder();
		List<String> got = new ArrayList<>();
		h.addListener(x -> got.add("early"));
		h.setContext(RuntimeEnvironment.getApplication());
		h.addListener(x -> got.add("late"));
		h.clearContext();
		h.addListener(x -> got.add("cleared"));
		assertEquals(List.of("early", "late"), got);
		assertThrows(NullPointerException.class, () -> h.addListener(null));
		assertThrows(NullPointerException.class, () -> h.setContext(null));
	}
}
