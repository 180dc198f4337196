/*
 * Purchase screen. The buy button starts the billing flow when SubscriptionBilling reports a
 * connection, and otherwise shows an alternative purchase dialog built from string resources.
 * SubscriptionBilling reports back through the listener methods. A received price is inserted into
 * the price text, and a purchase token is saved through Purchases before the screen closes.
 */
package biz.talronix.elevation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.regex.Matcher;

import base.BaseActivity;

import billing.SubscriptionBilling;

import licensing.AlternativePurchase;

import monetization.Purchases;

import res.Ids;
import res.Layouts;
import res.Strings;

public class PurchaseGoogleActivity extends BaseActivity
        implements SubscriptionBilling.SubscriptionListener {

    /**
     * Null until onCreate finishes, and buy clicks before then are ignored.
     */
    private SubscriptionBilling billing;

    private void startPurchaseFlow() {
        String title = getString(Strings.alt_purchase_title);
        String text = getString(Strings.alt_purchase_message);
        String ok = getString(Strings.alt_purchase_ok);

        AlternativePurchase.show(this,
                getString(Strings.alt_purchase_target),
                title,
                text,
                ok,
                getString(Strings.alt_purchase_cancel)
        );
    }

    private void setBuyButtonListener() {
        Button buy = findViewById(Ids.buy);

        if (buy == null) {
            return;
        }

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billing == null) {
                    return;
                }

                if (billing.isConnected()) {
                    billing.launchBillingFlow(PurchaseGoogleActivity.this);
                } else {
                    startPurchaseFlow();
                }
            }
        });
    }

    /**
     * Does nothing for a null parent.
     */
    public static void launch(final Activity parent) {
        if (parent == null) {
            return;
        }

        Intent intent = new Intent(parent, PurchaseGoogleActivity.class);

        parent.startActivity(intent);
    }

    @Override
    public void onPurchaseToken(final String token) {
        Purchases.save(this, token);

        finish();
    }

    @Override
    public void onPriceReceived(final String price) {
        TextView view = findViewById(Ids.price);

        if (view == null) {
            return;
        }

        String needle = Matcher.quoteReplacement(getString(Strings.price_placeholder));
        // Every match of the placeholder in price_text is replaced by the price. quoteReplacement
        // makes a $ or backslash in the price literal rather than a group reference.
        String replacement = Matcher.quoteReplacement(price);

        String text;
        text = getString(Strings.price_text);

        text = text.replaceAll(needle, replacement);

        view.setText(text);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activity_purchase);

        // The click listener checks billing for null, so it can be attached before billing is
        // created.
        setBuyButtonListener();

        billing = new SubscriptionBilling(this, this);
    }

}
