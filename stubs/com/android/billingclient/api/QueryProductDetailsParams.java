// Stand-in for Play Billing's QueryProductDetailsParams.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
	final List<Product> products;

	private QueryProductDetailsParams(List<Product> products) {
		this.products = products;
	}

	public static Builder a() {
		return new Builder();
	}

	public static final class Builder {
		private List<Product> products;

		public Builder setProductList(List<Product> list) {
			products = list;
			return this;
		}

		public QueryProductDetailsParams a() {
			return new QueryProductDetailsParams(products);
		}
	}

	public static final class Product {
		final String id;

		private Product(String id) {
			this.id = id;
		}

		public static Builder a() {
			return new Builder();
		}

		public static final class Builder {
			private String id;

			public Builder b(String productId) {
				id = productId;
				return this;
			}

			public Builder c(String productType) {
				// The type is ignored; the library's build requires a product type.
				return this;
			}

			public Product a() {
				return new Product(id);
			}
		}
	}
}
