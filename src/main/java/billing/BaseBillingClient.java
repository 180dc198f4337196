/*
 * Wraps a Play Billing client: the constructor builds it with pending purchases enabled and this
 * object as the purchase listener, then starts the connection at once. When setup reports
 * result.c() equal to 0, onConnected sets the connected flag, and subclasses override onConnected
 * to start their own queries. Purchase updates are ignored unless a subclass overrides
 * onPurchasesUpdated.
 */
package billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public abstract class BaseBillingClient implements PurchasesUpdatedListener {
	private final BillingClient client;
	private boolean connected = false;

	// Constructor creates and initializes the BillingClient
	public BaseBillingClient(Context context) {
		// The connection starts inside the constructor, so the setup callback, not any caller, is
		// what triggers onConnected.
		client = BillingClient.newBuilder(context)
				.enablePendingPurchases(createPendingPurchasesParams())
				.setListener(this) // register purchase update listener
				.a();
		// Start connection
		client.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult result) {
				// Callback on connection success
				if (result.c() == 0) {
					onConnected();
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
			}
		});
	}

	private PendingPurchasesParams createPendingPurchasesParams() {
		return PendingPurchasesParams.c().b().c().a();
	}

	@Override
	public void onPurchasesUpdated(BillingResult result, List list) {
		// Default no-op; override in subclasses for purchase updates
	}

	// Returns client only after connected
	protected BillingClient getClient() {
		// Callers must null-check, since this returns null until setup has succeeded.
		if (connected) {
			return client;
		}
		return null;
	}

	public boolean isConnected() {
		return connected;
	}

	// Called once the BillingClient has connected
	protected void onConnected() {
		connected = true;
	}
}
