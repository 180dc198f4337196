// Stand-in for Play Billing's PendingPurchasesParams.
package com.android.billingclient.api;

public final class PendingPurchasesParams {
	public static Builder c() {
		return new Builder();
	}

	public static final class Builder {
		public Builder b() {
			return this;
		}

		public Builder c() {
			return this;
		}

		/**
		 * Never throws here, unlike Play Billing.
		 */
		public PendingPurchasesParams a() {
			return new PendingPurchasesParams();
		}
	}
}
