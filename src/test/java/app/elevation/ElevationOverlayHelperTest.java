/*
 * Checks that ElevationOverlayHelper tints only colours matching the configured background, and
 * leaves colours alone when the theme enables no overlay.
 */
package app.elevation;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayHelperTest {
	@Test
	public void themeWithoutOverlayLeavesColours() {
		ElevationOverlayHelper h = new ElevationOverlayHelper(RuntimeEnvironment.getApplication());
		// With the application's own theme, opaque black at elevation 8 comes back unchanged.
		assertEquals(0xFF000000, h.applyIfEnabled(0xFF000000, 8));
	}

	@Test
	public void tintsOnlyBackgroundKeepingAlpha() {
		ElevationOverlayHelper h = new ElevationOverlayHelper(true, -1, 0xFF0000FF, 0xFF112233, 2);
		assertEquals(0.092f, h.elevationAlpha(8), 0.001f);
		// 0x80112233 has the background's RGB, so it is tinted but keeps its alpha 0x80.
		int tinted = h.applyIfEnabled(0x80112233, 8);
		assertEquals(0x80, tinted >>> 24);
		assertNotEquals(0x80112233, tinted);
		// 0xFF112234 differs from the background by one in blue, so it passes through untouched.
		assertEquals(0xFF112234, h.applyIfEnabled(0xFF112234, 8));
	}
}
