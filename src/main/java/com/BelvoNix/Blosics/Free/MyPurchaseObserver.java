/*
 * Turns billing results into cross-platform callbacks for two in-app products, matched by their
 * product id strings. Each override calls the superclass first and then reports. A PURCHASED state
 * reports success, and for ad removal it also stops ads in the activity. A non-OK purchase
 * response or a purchase error reports failure, and a successful restore fires the restore
 * callback. Ids matching neither constant produce no callback.
 */
package com.BelvoNix.Blosics.Free;

import android.os.Handler;

import com.BelvoNix.Blosics.Billing.BillingService;
import com.BelvoNix.Blosics.Billing.Consts;
import com.BelvoNix.Blosics.Billing.PurchaseObserver;
import com.BelvoNix.Blosics.MyCrossplatformCallback;

import java.util.HashMap;

public class MyPurchaseObserver extends PurchaseObserver {
	/**
	 * Incoming item and product ids are compared against these strings with equals.
	 */
	public static String PURCHASEID_UNLOCKALLBALLS = "blosics_free_unlock_balls";
	public static String PURCHASEID_REMOVEADS = "blosics_free_remove_ads";
	/**
	 * Kept so that a completed ad-removal purchase can stop ads in the running activity.
	 */
	private BlosicsFree myActivity = null;
	
	public MyPurchaseObserver(BlosicsFree activity, Handler handler)
	{
		super(activity, handler);
		
		myActivity = activity;
	}
	
	@Override
	public void onBillingSupported(boolean supported, String type) {
		super.onBillingSupported(supported, type);
	}

	@Override
	public void onPurchaseStateChange(Consts.PurchaseState purchaseState,
			String itemId, int quantity, long purchaseTime,
			String developerPayload) {
		super.onPurchaseStateChange(purchaseState, itemId, quantity,
				purchaseTime, developerPayload);
		
		// Any other purchase state reports nothing, so callers hear of success only here.
		if(purchaseState == Consts.PurchaseState.PURCHASED) {
			if(itemId.equals(PURCHASEID_UNLOCKALLBALLS)) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("free/paid", "paid");
				
				MyCrossplatformCallback.getInstance().unlockAllBallsCallback(true);
			} else if(itemId.equals(PURCHASEID_REMOVEADS)) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("free/paid", "paid");
				
				MyCrossplatformCallback.getInstance().removeAdsCallback(true);
				// Ads are stopped after the callback, on the activity passed to the constructor.
				myActivity.stopShowingAds();
			}
		}
	}

	@Override
	public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode) {
		super.onRequestPurchaseResponse(request, responseCode);
		
		// Only failures are reported here; success waits for onPurchaseStateChange delivering
		// PURCHASED.
		if ( responseCode != Consts.ResponseCode.RESULT_OK )	{
			// purchase had an error
			if(request.mProductId.equals(PURCHASEID_UNLOCKALLBALLS)) {
				MyCrossplatformCallback.getInstance().unlockAllBallsCallback(false);
			} else if(request.mProductId.equals(PURCHASEID_REMOVEADS)) {
				MyCrossplatformCallback.getInstance().removeAdsCallback(false);
			}
		}
	}

	@Override
	public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode) {
		super.onRestoreTransactionsResponse(request, responseCode);
		
		// A non-OK restore response sends no callback at all.
		if (responseCode == Consts.ResponseCode.RESULT_OK) {
			MyCrossplatformCallback.getInstance().restoreTransactionsCallback();
        }
	}

	@Override
	public void onRequestPurchaseError(String productId) {
		// Reports the same failure callbacks as a non-OK purchase response.
		super.onRequestPurchaseError(productId);
		
		// purchase had an error
		if(productId.equals(PURCHASEID_UNLOCKALLBALLS)) {
			MyCrossplatformCallback.getInstance().unlockAllBallsCallback(false);
		} else if(productId.equals(PURCHASEID_REMOVEADS)) {
			MyCrossplatformCallback.getInstance().removeAdsCallback(false);
		}
	}
}
