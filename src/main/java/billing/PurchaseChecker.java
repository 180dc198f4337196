/*
 * On connection, looks up an owned purchase and reports its token to the listener. It first
 * queries in-app purchases for PREMIUM. If that query's code is not 0 or no matching purchase is
 * found, it falls back to a subscription query for SUBSCRIPTION. The listener gets one call per
 * successful connection, with an empty string when neither query finds a token. The listener must
 * be set before the setup callback arrives, or the result is dropped.
 */
package billing;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

public class PurchaseChecker extends BaseBillingClient {
	private static final String SUBSCRIPTION = "biz.talronix.elevation.subscription";
	private static final String PREMIUM = "biz.talronix.elevation.premium";
	private PurchaseListener listener;

	public PurchaseChecker(Context context) {
		super(context);
	}

	private void queryInAppPurchases() {
		BillingClient client = getClient();
		if (client == null) {
			return;
		}
		client.queryPurchasesAsync(buildQueryParams("inapp"), this::onInAppResult);
	}

	private QueryPurchasesParams buildQueryParams(String productType) {
		return QueryPurchasesParams.a().setProductType(productType).a();
	}

	private void querySubscriptions() {
		BillingClient client = getClient();
		if (client == null) {
			return;
		}
		client.queryPurchasesAsync(buildQueryParams("subs"), this::onSubscriptionsResult);
	}

	/**
	 * Keeps purchases whose b() contains productId and whose c() is 1. The last match wins, so two
	 * matches return the second one's d(), and no match returns "".
	 */
	private String findPurchaseToken(List purchases, String productId) {
		String token = "";
		for (Purchase purchase : (List<Purchase>) purchases) {
			if (purchase.b().contains(productId) && purchase.c() == 1) {
				token = purchase.d();
			}
		}
		return token;
	}

	private void onInAppResult(BillingResult result, List<Purchase> purchases) {
		if (result.c() == 0) {
			String token = findPurchaseToken(purchases, PREMIUM);
			if (!TextUtils.isEmpty(token)) {
				notifyListener(token);
				return;
			}
		}
		// Reached both when the in-app query fails and when it finds no PREMIUM token.
		querySubscriptions();
	}

	private void onSubscriptionsResult(BillingResult result, List<Purchase> purchases) {
		// A nonzero code skips the scan but still notifies with "", so the listener always hears
		// back.
		String token = result.c() == 0 ? findPurchaseToken(purchases, SUBSCRIPTION) : "";
		notifyListener(token);
	}

	private void notifyListener(String token) {
		if (listener != null) {
			listener.onResult(token);
		}
	}

	@Override
	protected void onConnected() {
		super.onConnected();
		queryInAppPurchases();
	}

	public void setListener(PurchaseListener listener) {
		this.listener = listener;
	}

	public interface PurchaseListener {
		void onResult(String purchaseToken);
	}
}
