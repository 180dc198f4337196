// Stand-in for Play Billing's ProductDetails: one product with one subscription offer.
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetails {
	private final String id;
	private final List<SubscriptionOfferDetails> offers;

	ProductDetails(String id, String price) {
		this.id = id;
		// Always exactly one offer with one pricing phase, whatever the product.
		offers = List.of(new SubscriptionOfferDetails("offer-" + id, price));
	}

	public String c() {
		return id;
	}

	public List<SubscriptionOfferDetails> e() {
		return offers;
	}

	public static final class SubscriptionOfferDetails {
		private final String token;
		private final PricingPhases phases;

		SubscriptionOfferDetails(String token, String price) {
			this.token = token;
			phases = new PricingPhases(List.of(new PricingPhase(price)));
		}

		public String a() {
			return token;
		}

		public PricingPhases b() {
			return phases;
		}
	}

	public static final class PricingPhases {
		private final List<PricingPhase> list;

		PricingPhases(List<PricingPhase> list) {
			this.list = list;
		}

		public List<PricingPhase> a() {
			return list;
		}
	}

	public static final class PricingPhase {
		private final String price;

		PricingPhase(String price) {
			this.price = price;
		}

		public String a() {
			return price;
		}
	}
}
