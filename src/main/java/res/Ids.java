/*
 * Copies the app's generated R.id view and menu-item ids under shorter names, so other packages
 * refer to res.Ids rather than the R class. Each field is an int id, for findViewById or for
 * comparison with a selected menu item's id. AdController finds the banner through ad_view.
 */
package res;

import biz.talronix.elevation.R;

public final class Ids {
    public static final int drawer_layout = R.id.drawer_layout;
    public static final int nav_view = R.id.nav_view;
    public static final int menu_location = R.id.menu_location;
    public static final int menu_manual = R.id.menu_manual;
    public static final int menu_manual_entry = R.id.menu_manual_entry;
    public static final int menu_options = R.id.menu_options;
    public static final int menu_license = R.id.menu_license;
    public static final int menu_about = R.id.menu_about;
    public static final int manual_heading_value = R.id.manual_heading_value;
    public static final int location_latitude = R.id.location_latitude;
    public static final int location_longitude = R.id.location_longitude;
    public static final int location_altitude = R.id.location_altitude;
    public static final int heading_text = R.id.heading_text;
    public static final int wait_image = R.id.wait_image;
    public static final int elevation_indicator = R.id.elevation_indicator;
    public static final int status_text = R.id.status_text;
    public static final int elevation_text = R.id.elevation_text;
    public static final int buy = R.id.buy;
    public static final int price = R.id.price;
    public static final int ad_view = R.id.ad_view;
}
