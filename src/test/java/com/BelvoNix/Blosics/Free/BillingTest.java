/*
 * Drives in-app billing end to end under Robolectric: the game's MyCrossplatform calls start
 * requests, and marketSends plays the market's broadcasts through BillingReceiver into
 * BillingService. Results are checked in the callbacks the game logs and in BillingService's log
 * lines, from which lastRequestId recovers the market's request ids. Each call is followed by
 * idle() so posted work runs before the assertions.
 */
package com.BelvoNix.Blosics.Free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.BelvoNix.Blosics.Billing.BillingService;
import com.BelvoNix.Blosics.MyCrossplatform;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class BillingTest extends LaunchedGame {

    /** Plays the market: sends its broadcast, then Android's part for the service it starts. */
    private void marketSends(Intent broadcast) {
        // Clearing first makes getNextStartedService return the command this broadcast produced.
        shadowOf(activity.getApplication()).clearStartedServices();
        activity.sendBroadcast(broadcast);
        idle();
        Intent command = shadowOf(activity.getApplication()).getNextStartedService();
        // Creates the service and delivers the command as Android would, with flags 0 and start id
        // 1.
        Robolectric.buildService(BillingService.class, command).create().startCommand(0, 1);
        idle();
    }

    private void marketReportsOrder(String productId, int purchaseState) {
        marketSends(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
                .putExtra("inapp_signed_data", "{\"nonce\":1,\"orders\":[{\"notificationId\":\"n1\",\"productId\":\""
                        + productId + "\",\"purchaseState\":" + purchaseState + ",\"purchaseTime\":1}]}")
                .putExtra("inapp_signature", ""));
    }

    /** The market's request id for the last request sent with the method. */
    private static long lastRequestId(String method) {
        // Searches from the end to find the latest request; for "RESTORE_TRANSACTIONS sent,
        // request id 42, RESULT_OK" the fifth word is "42,", which becomes 42.
        List<String> log = logged("BillingService");
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith(method + " sent, request id ")) {
                return Long.parseLong(log.get(i).split(" ")[4].replace(",", ""));
            }
        }
        throw new AssertionError(method + " was not sent");
    }

    @Test
    public void unpaidPurchaseTellsTheGameItFailed() {
        MyCrossplatform.externUnlockAllBalls(false);
        idle();
        // The market's answer to the purchase carries request id -1, so it is not tracked, and the
        // game hears the failure right after its resume callback.
        assertEquals("REQUEST_PURCHASE sent, request id -1, RESULT_USER_CANCELED", logged("BillingService").get(0));
        assertEquals(Arrays.asList("resumeMusicCallback()", "unlockAllBallsCallback(false)"), logged("game"));
    }

    @Test
    public void unreachableMarketTellsTheGameItFailed() {
        // With the bind action unbindable, bindService fails and runRequest takes the onError
        // path.
        shadowOf(activity.getApplication()).declareActionUnbindable("com.android.vending.billing.MarketBillingService.BIND");
        MyCrossplatform.externRemoveAds(false);
        idle();
        assertEquals(Arrays.asList("resumeMusicCallback()", "removeAdsCallback(false)"), logged("game"));
    }

    @Test
    public void notifiedPurchaseOfRemoveAdsRemovesTheBannerAndIsConfirmed() {
        MyCrossplatform.externShowAdViewBanner("bottom");
        idle();
        marketSends(new Intent("com.android.vending.billing.IN_APP_NOTIFY").putExtra("notification_id", "n1"));
        // A positive id shows GET_PURCHASE_INFORMATION reached a bound market.
        assertTrue(lastRequestId("GET_PURCHASE_INFORMATION") > 0);
        // State 0 is PURCHASED.
        marketReportsOrder(MyPurchaseObserver.PURCHASEID_REMOVEADS, 0);
        assertEquals("removeAdsCallback(true)", logged("game").get(2));
        FrameLayout mainLayout = activity.findViewById(R.id.mainLayout);
        // The banner is gone, leaving the two game views.
        assertEquals(2, mainLayout.getChildCount());
        // The order's notificationId was collected, so its notice is confirmed.
        assertTrue(lastRequestId("CONFIRM_NOTIFICATIONS") > 0);
    }

    @Test
    public void canceledOrderOrStoppedGameUnlocksNothing() {
        // State 1 is CANCELED; the second report, state 0, arrives only after the activity has
        // stopped.
        marketReportsOrder(MyPurchaseObserver.PURCHASEID_UNLOCKALLBALLS, 1);
        controller.pause().stop();
        marketReportsOrder(MyPurchaseObserver.PURCHASEID_UNLOCKALLBALLS, 0);
        assertEquals(Arrays.asList("resumeMusicCallback()"), logged("game"));
    }

    @Test
    public void restoreIsReportedOnlyWhenTheMarketAnswersOk() {
        MyCrossplatform.externRestoreTransactions();
        idle();
        marketSends(new Intent("com.android.vending.billing.RESPONSE_CODE")
                .putExtra("request_id", lastRequestId("RESTORE_TRANSACTIONS")).putExtra("response_code", 0));
        assertEquals(Arrays.asList("resumeMusicCallback()", "restoreTransactionsCallback()"), logged("game"));

        MyCrossplatform.externRestoreTransactions();
        idle();
        marketSends(new Intent("com.android.vending.billing.RESPONSE_CODE")
                .putExtra("request_id", lastRequestId("RESTORE_TRANSACTIONS")).putExtra("response_code", 6));
        assertEquals(2, logged("game").size());
    }

    @Test
    public void destroyUnbindsTheMarket() {
        MyCrossplatform.externRestoreTransactions();
        idle();
        controller.pause().stop().destroy();
        // Exactly one connection is unbound, the one opened for the restore.
        assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
    }
}
