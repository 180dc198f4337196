// Stand-in for Play Billing's Purchase: a completed purchase of one product.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
	private final String product;
	private final String token;
	boolean acknowledged;

	public Purchase(String product, String token) {
		this.product = product;
		this.token = token;
	}

	public List<String> b() {
		return List.of(product);
	}

	public int c() {
		// Fixed for every purchase, unlike the library's.
		return 1;
	}

	public String d() {
		return token;
	}

	public boolean f() {
		return acknowledged;
	}
}
