// Stand-in for Play Billing's BillingClient: unavailable and without purchases unless a test calls serve().
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
	private static String product;
	private static String price;
	private static final List<Purchase> held = new ArrayList<>();
	private final PurchasesUpdatedListener listener;

	private BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	// Test hook: sell productId at price and hold the purchases; serve(null, null) restores the default.
	public static void serve(String productId, String formattedPrice, Purchase... purchases) {
		product = productId;
		price = formattedPrice;
		held.clear();
		Collections.addAll(held, purchases);
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	private static BillingResult result() {
		return new BillingResult(product == null ? 3 : 0);
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public void startConnection(BillingClientStateListener l) {
		BillingResult r = result();
		post(() -> l.onBillingSetupFinished(r));
	}

	/**
	 * Returns every held purchase whatever the product type in params.
	 */
	public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
		BillingResult r = result();
		List<Purchase> list = new ArrayList<>(held);
		post(() -> l.onQueryPurchasesResponse(r, list));
	}

	public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
		BillingResult r = result();
		List<ProductDetails> found = new ArrayList<>();
		for (QueryProductDetailsParams.Product p : params.products) {
			if (p.id.equals(product)) {
				found.add(new ProductDetails(product, price));
			}
		}
		post(() -> l.onProductDetailsResponse(r, new QueryProductDetailsResult(found)));
	}

	/**
	 * Completes at once with no purchase screen and returns nothing, unlike the library, which
	 * returns a BillingResult and shows the flow.
	 */
	public void launchBillingFlow(Activity activity, BillingFlowParams params) {
		BillingResult r = result();
		Purchase purchase = new Purchase(params.products.get(0).details.c(), "token" + held.size());
		held.add(purchase);
		post(() -> listener.onPurchasesUpdated(r, List.of(purchase)));
	}

	public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
		BillingResult r = result();
		for (Purchase p : held) {
			if (p.d().equals(params.token)) {
				p.acknowledged = true;
			}
		}
		post(() -> l.onAcknowledgePurchaseResponse(r));
	}

	public static final class Builder {
		private PurchasesUpdatedListener listener;

		/**
		 * The params are ignored and the call is optional, whereas the library's builder throws
		 * without it.
		 */
		public Builder enablePendingPurchases(PendingPurchasesParams params) {
			return this;
		}

		public Builder setListener(PurchasesUpdatedListener l) {
			listener = l;
			return this;
		}

		public BillingClient a() {
			return new BillingClient(listener);
		}
	}
}
