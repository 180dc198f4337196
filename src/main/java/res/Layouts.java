/*
 * Copies the layout ids of the main screen, the purchase screen and two dialogs from R.layout.
 */
package res;

import biz.talronix.elevation.R;

public final class Layouts {
    public static final int activity_main = R.layout.activity_main;
    public static final int dialog_wait = R.layout.dialog_wait;
    public static final int dialog_manual_heading = R.layout.dialog_manual_heading;
    public static final int activity_purchase = R.layout.activity_purchase;
}
