// Stand-in for Play Billing's AcknowledgePurchaseParams.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
	final String token;

	private AcknowledgePurchaseParams(String token) {
		this.token = token;
	}

	public static Builder b() {
		return new Builder();
	}

	public static final class Builder {
		private String token;

		public Builder setPurchaseToken(String t) {
			token = t;
			return this;
		}

		/**
		 * Builds even with no token set; Play Billing throws instead.
		 */
		public AcknowledgePurchaseParams a() {
			return new AcknowledgePurchaseParams(token);
		}
	}
}
