/*
 * Tests drawer entries by their child position in nav_view: 1 toggles the compass, 2 opens manual
 * heading entry and 3 opens preferences. Paid features stick only when a premium purchase is
 * served; otherwise a purchase screen opens and the choice is undone.
 */
package biz.talronix.elevation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import res.Ids;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * Clears what BillingClient.serve set up, so a later test does not start with a product or
     * purchase.
     */
    @After
    public void tearDown() {
        BillingClient.serve(null, null);
    }

    /**
     * Product id served, with an owned purchase, when a test wants the app licensed.
     */
    static final String P = "biz.talronix.elevation.premium";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Billing is served before the activity is built, so startup sees the purchase; a licensed
     * start serves P at $1 with token t.
     */
    static MainActivity start(boolean licensed, int item) {
        if (licensed) {
            BillingClient.serve(P, "$1", new Purchase(P, "t"));
        }
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets startup callbacks finish. The empty loop then drains activities started
        // during startup, so checks see only what the item click starts; item is a child index,
        // not a menu id.
        idle();
        while (shadowOf(a).getNextStartedActivity() != null);
        ((ViewGroup) a.findViewById(Ids.nav_view)).getChildAt(item).performClick();
        return a;
    }

    /**
     * Enters 120 in the manual heading dialog and confirms it. Unlicensed, the purchase screen
     * opens and the heading stays at heading_none; licensed, the heading reads 120° (man.).
     */
    static String manual(boolean licensed) {
        MainActivity a = start(licensed, 2);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(Ids.manual_heading_value)).setText("120");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        // Compares whether the purchase screen opened with the expectation that it opens exactly
        // when unlicensed.
        assertEquals(!licensed, i != null && i.getComponent().getClassName().equals(PurchaseGoogleActivity.class.getName()));
        return ((TextView) a.findViewById(Ids.heading_text)).getText().toString();
    }

    @Test
    public void manualEntryUnlicensedOpensPurchase() {
        assertEquals(App.getInstance().getString(R.string.heading_none), manual(false));
    }

    @Test
    public void manualEntryLicensedShowsHeading() {
        assertEquals("120° (man.)", manual(true));
    }

    @Test
    public void manualSwitchStopsAndStartsCompass() {
        ShadowSensorManager sm = shadowOf(App.getInstance().getSystemService(SensorManager.class));
        sm.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sm.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // After start's click and this one, no sensor listeners remain, and one more click
        // registers them again.
        View row = ((ViewGroup) start(false, 1).findViewById(Ids.nav_view)).getChildAt(1);
        row.performClick();
        assertTrue(sm.getListeners().isEmpty());
        row.performClick();
        assertFalse(sm.getListeners().isEmpty());
    }

    /**
     * Opens preferences through item 3, clicks the first preference row and picks list entry 1.
     * Unlicensed, a purchase screen starts and the stored units value goes back to 0; licensed, it
     * stays 1.
     */
    static String pickMetres(boolean licensed) {
        MainActivity a = start(licensed, 3);
        PreferenceActivity p = Robolectric.buildActivity(PreferenceActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // Entry 1 stores units "1"; the return value shows whether it was kept.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(!licensed, shadowOf(p).getNextStartedActivity() != null);
        return PreferenceManager.getDefaultSharedPreferences(p).getString("units", null);
    }

    @Test
    public void optionsRevertedUnlicensed() {
        assertEquals("0", pickMetres(false));
    }

    @Test
    public void optionsKeptLicensed() {
        assertEquals("1", pickMetres(true));
    }
}
