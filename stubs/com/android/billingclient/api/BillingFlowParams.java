// Stand-in for Play Billing's BillingFlowParams.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
	final List<ProductDetailsParams> products;

	private BillingFlowParams(List<ProductDetailsParams> products) {
		this.products = products;
	}

	public static Builder a() {
		return new Builder();
	}

	public static final class Builder {
		private List<ProductDetailsParams> products;

		public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
			products = list;
			return this;
		}

		public BillingFlowParams a() {
			return new BillingFlowParams(products);
		}
	}

	public static final class ProductDetailsParams {
		final ProductDetails details;

		private ProductDetailsParams(ProductDetails details) {
			this.details = details;
		}

		public static Builder a() {
			return new Builder();
		}

		public static final class Builder {
			private ProductDetails details;

			public Builder setProductDetails(ProductDetails d) {
				details = d;
				return this;
			}

			/**
			 * The token is ignored; the library sends it with the purchase and needs it for
			 * subscription offers.
			 */
			public Builder setOfferToken(String token) {
				return this;
			}

			public ProductDetailsParams a() {
				return new ProductDetailsParams(details);
			}
		}
	}
}
