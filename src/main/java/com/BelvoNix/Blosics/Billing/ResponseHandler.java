/*
 * Forwards the market's answers from BillingService to the single registered PurchaseObserver, or
 * drops them when none is registered. Every method is synchronized on the class, so a call never
 * sees the observer change halfway through. register replaces any earlier observer, and unregister
 * clears it only for the observer now held.
 */
package com.BelvoNix.Blosics.Billing;

import android.app.PendingIntent;
import android.content.Intent;

import com.BelvoNix.Blosics.Billing.BillingService.RequestPurchase;
import com.BelvoNix.Blosics.Billing.BillingService.RestoreTransactions;
import com.BelvoNix.Blosics.Billing.Consts.PurchaseState;
import com.BelvoNix.Blosics.Billing.Consts.ResponseCode;

/**
 * Hands each answer of the market to the registered purchase observer; with none registered the
 * answer is dropped.
 */
public class ResponseHandler {
    private static PurchaseObserver sPurchaseObserver;

    public static synchronized void register(PurchaseObserver observer) {
        sPurchaseObserver = observer;
    }

    public static synchronized void unregister(PurchaseObserver observer) {
        // For example, if activity A registers, then activity B registers and A later unregisters,
        // B stays registered.
        if (sPurchaseObserver == observer) {
            sPurchaseObserver = null;
        }
    }

    static synchronized void buyPageIntentResponse(PendingIntent pendingIntent, Intent intent) {
        if (sPurchaseObserver != null) {
            sPurchaseObserver.startBuyPageActivity(pendingIntent, intent);
        }
    }

    static synchronized void purchaseResponse(PurchaseState purchaseState, String productId,
            long purchaseTime, String developerPayload) {
        if (sPurchaseObserver != null) {
            // The quantity passed on is always 1, since the order's own fields are not read for
            // it.
            sPurchaseObserver.postPurchaseStateChange(purchaseState, productId, 1, purchaseTime, developerPayload);
        }
    }

    static synchronized void responseCodeReceived(RequestPurchase request, ResponseCode responseCode) {
        if (sPurchaseObserver != null) {
            sPurchaseObserver.onRequestPurchaseResponse(request, responseCode);
        }
    }

    static synchronized void responseCodeReceived(RestoreTransactions request, ResponseCode responseCode) {
        if (sPurchaseObserver != null) {
            sPurchaseObserver.onRestoreTransactionsResponse(request, responseCode);
        }
    }

    static synchronized void requestPurchaseError(String productId) {
        if (sPurchaseObserver != null) {
            sPurchaseObserver.onRequestPurchaseError(productId);
        }
    }
}
