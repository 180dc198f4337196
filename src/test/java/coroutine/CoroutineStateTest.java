/*
 * Reads CoroutineState's private static entries field by reflection and checks that it lists
 * suspended, undecided and resumed in that order.
 */
package coroutine;

import static coroutine.CoroutineState.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;

public class CoroutineStateTest {
	@Test
	public void entriesInOrder() throws Exception {
		Field f = CoroutineState.class.getDeclaredField("entries");
		f.setAccessible(true);
		assertEquals(List.of(COROUTINE_SUSPENDED, UNDECIDED, RESUMED), f.get(null));
	}
}
