/*
 * Holds the layout ids of the activate, deactivate and purchase licence screens.
 */
package licenselib;

import biz.talronix.elevation.R;

public final class LicenseLayouts {
	public static final int activate = R.layout.activate;
	public static final int deactivate = R.layout.deactivate;
	public static final int purchase = R.layout.purchase;
}
