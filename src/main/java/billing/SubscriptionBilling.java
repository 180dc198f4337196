/*
 * Sells the SUBSCRIPTION product. On connection it queries product details, stores the returned
 * list, and sends the listener the formatted price from the first offer's first pricing phase.
 * launchBillingFlow builds its purchase parameters from the first stored detail and that detail's
 * first offer token, so it depends on the details response having arrived. Successful purchase
 * updates go one by one to handlePurchase, which acknowledges any unacknowledged purchase whose
 * c() is 1 and reports its token. Acknowledge responses are ignored.
 */
package billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionBilling extends BaseBillingClient implements ProductDetailsResponseListener, AcknowledgePurchaseResponseListener {
	private static final String SUBSCRIPTION = "biz.talronix.elevation.subscription";
	private final SubscriptionListener listener;
	/**
	 * Stays null until a successful details response. Each later successful response replaces the
	 * whole list.
	 */
	private List productDetails;

	public SubscriptionBilling(Activity context, SubscriptionListener listener) {
		super(context);
		this.listener = listener;
	}

	private void acknowledgePurchase(Purchase purchase) {
		BillingClient client = getClient();
		if (client == null) {
			return;
		}
		client.acknowledgePurchase(AcknowledgePurchaseParams.b().setPurchaseToken(purchase.d()).a(), this);
	}

	private List buildPurchaseParams() {
		// Requires productDetails to hold at least one entry, so launchBillingFlow should only run
		// after a successful details response.
		BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.a().setProductDetails((ProductDetails) productDetails.get(0)).setOfferToken(getSubscriptionOfferToken()).a();
		List<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
		list.add(params);
		return list;
	}

	private List buildProductQuery() {
		QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.a().b(SUBSCRIPTION).c("subs").a();
		List<QueryProductDetailsParams.Product> list = new ArrayList<>();
		list.add(product);
		return list;
	}

	private void handlePurchase(Purchase purchase) {
		// Purchases whose c() is not 1 are neither acknowledged nor reported.
		if (purchase.c() != 1) {
			return;
		}
		// The token is reported right away and does not wait for the acknowledgment response.
		if (!purchase.f()) {
			acknowledgePurchase(purchase);
		}
		if (listener != null) {
			listener.onPurchaseToken(purchase.d());
		}
	}

	private String getSubscriptionOfferToken() {
		String offerToken = "";
		try {
			// Any exception, such as a null list or an empty offer list, leaves the offer token as
			// "".
			offerToken = ((ProductDetails.SubscriptionOfferDetails) ((ProductDetails) productDetails.get(0)).e().get(0)).a();
		} catch (Exception e) {
			// missing offer details leave the token empty
		}
		return offerToken;
	}

	private String getFormattedPrice(ProductDetails details) {
		String formattedPrice = "";
		try {
			// Reads the first pricing phase of the first offer. Any exception along that chain
			// yields "".
			formattedPrice = ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.e().get(0)).b().a().get(0)).a();
		} catch (Exception e) {
			// missing pricing details leave the price empty
		}
		return formattedPrice;
	}

	private void querySubscriptionDetails() {
		BillingClient client = getClient();
		if (client == null) {
			return;
		}
		List list = buildProductQuery();
		client.queryProductDetailsAsync(QueryProductDetailsParams.a().setProductList(list).a(), this);
	}

	@Override
	public void onPurchasesUpdated(BillingResult result, List list) {
		if (result.c() != 0) {
			return;
		}
		if (list == null) {
			return;
		}
		for (Object o : list) {
			Purchase purchase = (Purchase) o;
			handlePurchase(purchase);
		}
	}

	@Override
	public void onAcknowledgePurchaseResponse(BillingResult result) {
	}

	@Override
	public void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult result1) {
		if (result.c() != 0) {
			return;
		}
		productDetails = result1.a();
		for (Object o : productDetails) {
			ProductDetails details = (ProductDetails) o;
			String expectedProductId = details.c();
			String formattedPrice = getFormattedPrice(details);
			// Fires once per returned detail whose c() equals SUBSCRIPTION, possibly with "" when
			// no price could be read.
			if (SUBSCRIPTION.equals(expectedProductId) && listener != null) {
				listener.onPriceReceived(formattedPrice);
			}
		}
	}

	@Override
	protected void onConnected() {
		super.onConnected();
		// Runs after super.onConnected, so getClient already returns the client here.
		querySubscriptionDetails();
	}

	public void launchBillingFlow(Activity activity) {
		BillingClient client = getClient();
		if (client == null) {
			return;
		}
		List list = buildPurchaseParams();
		client.launchBillingFlow(activity, BillingFlowParams.a().setProductDetailsParamsList(list).a());
	}

	public interface SubscriptionListener {
		void onPurchaseToken(String purchaseToken);

		void onPriceReceived(String price);
	}
}
