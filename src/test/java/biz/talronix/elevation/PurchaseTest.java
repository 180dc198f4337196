/*
 * Tests licensing through the billing client: no purchase shows ads, a served premium purchase
 * licenses the app and stores its token, and the purchase screen shows the price and buys. When
 * billing offers nothing, the purchase screen offers the licence-key screen.
 */
package biz.talronix.elevation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import monetization.Purchases;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import res.Ids;
import res.Strings;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Subscription product that priceAndPurchase serves with a price and no existing purchase.
     */
    static final String SUB = "biz.talronix.elevation.subscription";

    /**
     * Clears the served billing setup so one test's purchase cannot license the next.
     */
    @After
    public void tearDown() {
        BillingClient.serve(null, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the stored purchase token, or null if none was saved.
     */
    static String token() {
        return App.getInstance().getSharedPreferences(Purchases.FILE, 0).getString(Purchases.TOKEN, null);
    }

    @Test
    public void unpaidStartShowsAds() {
        // Nothing is served, so the app stays unlicensed and the ad view stays visible.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertFalse(App.getInstance().isLicensed());
        assertEquals(View.VISIBLE, a.findViewById(Ids.ad_view).getVisibility());
    }

    @Test
    public void paidStartWithAdsOffHidesAds() {
        String premium = "biz.talronix.elevation.premium";
        // Premium purchase t1 is served and the ads preference set to "1" before start; licensing
        // stores t1 as the token.
        BillingClient.serve(premium, "$1", new Purchase(premium, "t1"));
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putString(App.getInstance().getString(Strings.pref_ads_key), "1").commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertTrue(App.getInstance().isLicensed());
        assertEquals("t1", token());
        // The ad view is checked only after a pause and resume cycle.
        c.pause().resume();
        assertEquals(View.GONE, c.get().findViewById(Ids.ad_view).getVisibility());
    }

    @Test
    public void priceAndPurchase() {
        // Only the subscription's price is served. The price text embeds $2.50, and buying
        // finishes the screen, stores a non-empty token and licenses the app.
        BillingClient.serve(SUB, "$2.50");
        PurchaseGoogleActivity a = Robolectric.buildActivity(PurchaseGoogleActivity.class).setup().get();
        idle();
        assertEquals("Unlock metres, fast updates and no ads for $2.50 a year.",
                ((TextView) a.findViewById(Ids.price)).getText().toString());
        a.findViewById(Ids.buy).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertFalse(token().isEmpty());
        assertTrue(App.getInstance().isLicensed());
    }

    @Test
    public void unavailableOffersLicenceKey() {
        // Nothing is served, so buying shows a dialog whose positive button starts PurchaseCC for
        // entering a licence key.
        PurchaseGoogleActivity a = Robolectric.buildActivity(PurchaseGoogleActivity.class).setup().get();
        idle();
        a.findViewById(Ids.buy).performClick();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("biz.talronix.android.lib.license.PurchaseCC",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
