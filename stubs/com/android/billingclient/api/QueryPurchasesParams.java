// Stand-in for Play Billing's QueryPurchasesParams.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
	public static Builder a() {
		return new Builder();
	}

	public static final class Builder {
		/**
		 * The type is ignored, unlike the library.
		 */
		public Builder setProductType(String type) {
			return this;
		}

		public QueryPurchasesParams a() {
			return new QueryPurchasesParams();
		}
	}
}
