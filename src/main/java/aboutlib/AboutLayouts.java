/*
 * Holds the about screen's layout resource id, copied from R.layout.
 */
package aboutlib;

import biz.talronix.elevation.R;

public final class AboutLayouts {
	public static final int about = R.layout.about;
}
