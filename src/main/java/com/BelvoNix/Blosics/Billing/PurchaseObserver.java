/*
 * Receives the market's answers for one activity. The public callbacks only log and are the points
 * a subclass overrides. The two package-private methods are called by ResponseHandler: one opens
 * the buy page through the activity, the other hands a purchase state change to the Handler's
 * thread.
 */
package com.BelvoNix.Blosics.Billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

import com.BelvoNix.Blosics.Billing.BillingService.RequestPurchase;
import com.BelvoNix.Blosics.Billing.BillingService.RestoreTransactions;
import com.BelvoNix.Blosics.Billing.Consts.PurchaseState;
import com.BelvoNix.Blosics.Billing.Consts.ResponseCode;

/**
 * Hears the market's answers for an activity; ResponseHandler hands them on while it is
 * registered. Purchase state changes run on the given Handler; the others on the main thread.
 */
public class PurchaseObserver {
    private static final String TAG = "PurchaseObserver";
    private final Activity mActivity;
    private final Handler mHandler;

    public PurchaseObserver(Activity activity, Handler handler) {
        mActivity = activity;
        mHandler = handler;
    }

    /**
     * Does nothing by default.
     */
    public void onBillingSupported(boolean supported, String type) {
    }

    public void onPurchaseStateChange(PurchaseState purchaseState, String itemId, int quantity,
            long purchaseTime, String developerPayload) {
        Log.i(TAG, "purchase state " + purchaseState + " of " + itemId);
    }

    public void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode) {
        Log.i(TAG, request.mProductId + ": " + responseCode);
    }

    public void onRestoreTransactionsResponse(RestoreTransactions request, ResponseCode responseCode) {
        Log.i(TAG, "restore transactions: " + responseCode);
    }

    public void onRequestPurchaseError(String productId) {
        Log.i(TAG, productId + ": the market cannot be reached");
    }

    /** Opens the market's buy page from the activity. */
    void startBuyPageActivity(PendingIntent pendingIntent, Intent intent) {
        try {
            // The zeros pass no flag mask, no flag values and no extra flags, so the buy page
            // starts with the fill-in intent as given.
            mActivity.startIntentSender(pendingIntent.getIntentSender(), intent, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "the buy page cannot be opened", e);
        }
    }

    void postPurchaseStateChange(final PurchaseState purchaseState, final String itemId,
            final int quantity, final long purchaseTime, final String developerPayload) {
        // The arguments are captured in final parameters so the Runnable can call
        // onPurchaseStateChange later on the Handler's thread.
        mHandler.post(new Runnable() {
            public void run() {
                onPurchaseStateChange(purchaseState, itemId, quantity, purchaseTime, developerPayload);
            }
        });
    }
}
