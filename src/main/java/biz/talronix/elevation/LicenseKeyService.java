/*
 * Service that inherits all its behaviour from ExportLicenseKeyService and adds none.
 */
package biz.talronix.elevation;

import biz.talronix.android.lib.license.exchange.ExportLicenseKeyService;

public class LicenseKeyService extends ExportLicenseKeyService {
}
