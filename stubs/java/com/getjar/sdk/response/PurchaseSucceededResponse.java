package com.getjar.sdk.response;

import java.io.Serializable;

/** Stand-in for GetJar's purchase result (a billing service, not rebuilt here). */
public class PurchaseSucceededResponse implements Serializable {
	private final String productId;
	private final String productName;
	private final long amount;

	public PurchaseSucceededResponse(String productId, String productName, long amount) {
		this.productId = productId;
		this.productName = productName;
		this.amount = amount;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public long getAmount() {
		return amount;
	}
}
