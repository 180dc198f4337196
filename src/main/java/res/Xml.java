/*
 * Holds the preference screen's XML resource id from R.xml.
 */
package res;

import biz.talronix.elevation.R;

public final class Xml {
    public static final int preferences = R.xml.preferences;
}
