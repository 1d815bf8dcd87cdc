package com.getjar.sdk;

import android.os.Bundle;
import android.util.Log;

import com.getjar.sdk.response.PurchaseSucceededResponse;

/**
 * Stand-in for GetJar's purchase page (a billing service, not rebuilt here). The user does not
 * pay: the context's receiver hears of no purchase, unless a test has called setUserPays(true).
 */
public class GetJarPage {
	private static boolean userPays = false;

	private final GetJarContext getJarContext;
	private String productId;
	private String productName;
	private long amount;

	public GetJarPage(GetJarContext getJarContext) {
		this.getJarContext = getJarContext;
	}

	/** For tests only: whether the user pays on the page. */
	public static void setUserPays(boolean pays) {
		userPays = pays;
	}

	public void setConsumableProduct(String productId, String productName, String productDescription, long amount) {
		this.productId = productId;
		this.productName = productName;
		this.amount = amount;
	}

	public void showPage() {
		Log.i("GetJar", "showPage " + productId + " for " + amount);
		// Shows no page; the receiver hears only if userPays was set.
		if (userPays) {
			Bundle result = new Bundle();
			result.putSerializable("response", new PurchaseSucceededResponse(productId, productName, amount));
			getJarContext.resultReceiver.send(0, result);
		}
	}
}
