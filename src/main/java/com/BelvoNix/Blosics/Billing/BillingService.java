/*
 * Sends in-app billing requests to the market's billing service and routes the market's later
 * answers back to the game through ResponseHandler. Each request is a BillingRequest subclass
 * whose runRequest either runs it at once, when the binder in mService is set, or starts a bind
 * and queues it until onServiceConnected drains the queue. A sent request is stored by the
 * market's request id, so a later RESPONSE_CODE broadcast, arriving in onStartCommand, can be
 * matched to it. The binder and both request collections are static, so they are shared by the
 * instance the game creates and the instance Android starts.
 */
package com.BelvoNix.Blosics.Billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.BelvoNix.Blosics.Billing.Consts.PurchaseState;
import com.BelvoNix.Blosics.Billing.Consts.ResponseCode;
import com.android.vending.billing.IMarketBillingService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Talks to the market's billing service: requests wait until the service is bound, and the
 * market's later broadcasts, handed on by BillingReceiver, arrive here as start commands.
 */
public class BillingService extends Service implements ServiceConnection {
    private static final String TAG = "BillingService";

    /** Shared by every instance, so the started service finds the requests the activity sent. */
    private static IMarketBillingService mService;
    /**
     * Requests waiting for a bind that has started but not yet connected; onServiceConnected
     * empties it.
     */
    private static final LinkedList<BillingRequest> mPendingRequests = new LinkedList<BillingRequest>();
    /**
     * Keyed by the market's request id; an entry is removed when its response code arrives, and
     * requests answered with the invalid id are never stored.
     */
    private static final HashMap<Long, BillingRequest> mSentRequests = new HashMap<Long, BillingRequest>();
    /**
     * Source of the nonces sent with GET_PURCHASE_INFORMATION and RESTORE_TRANSACTIONS.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    abstract class BillingRequest {
        /** Runs the request, binding to the market first if needed. */
        boolean runRequest() {
            // A true result means the request was sent or queued, not that it succeeded; false
            // comes only when binding cannot start, after onError has run.
            if (runIfConnected()) {
                return true;
            }
            // bindService returning true only means the bind is under way, so the request waits in
            // the queue until onServiceConnected runs it.
            if (bindToMarketBillingService()) {
                mPendingRequests.add(this);
                return true;
            }
            onError();
            return false;
        }

        /**
         * Returns false only when no binder is set; a RemoteException still returns true because
         * onError has already reported it. While onServiceConnected drains the queue, a failure
         * clears mService, so every later queued request gets false here and then onError.
         */
        boolean runIfConnected() {
            if (mService == null) {
                return false;
            }
            try {
                long requestId = run();
                // For example, a purchase that gets no buy page returns -1, so it is not stored
                // and a later response code for it is dropped.
                if (requestId != Consts.BILLING_RESPONSE_INVALID_REQUEST_ID) {
                    mSentRequests.put(requestId, this);
                }
            } catch (RemoteException e) {
                Log.w(TAG, "the market's billing service failed", e);
                // Clearing the binder makes the next runRequest bind again instead of reusing a
                // failed connection.
                mService = null;
                onError();
            }
            return true;
        }

        /** Sends the request and returns the market's request id for it. */
        abstract long run() throws RemoteException;

        void onError() {
        }

        void responseCodeReceived(ResponseCode responseCode) {
        }

        Bundle makeRequestBundle(String method) {
            Bundle request = new Bundle();
            request.putString(Consts.BILLING_REQUEST_METHOD, method);
            // Version 2 is the billing API version these constants describe.
            request.putInt(Consts.BILLING_REQUEST_API_VERSION, 2);
            request.putString(Consts.BILLING_REQUEST_PACKAGE_NAME, getPackageName());
            return request;
        }

        Bundle send(Bundle request) throws RemoteException {
            Bundle response = mService.sendBillingRequest(request);
            // BillingTest reads the request id back from this line as its fifth space-separated
            // word, so its wording matters.
            Log.i(TAG, request.getString(Consts.BILLING_REQUEST_METHOD) + " sent, request id " + requestId(response)
                    + ", " + ResponseCode.valueOf(response.getInt(Consts.BILLING_RESPONSE_RESPONSE_CODE)));
            return response;
        }

        /**
         * A response without a request id yields -1, the value that is never stored in
         * mSentRequests.
         */
        long requestId(Bundle response) {
            return response.getLong(Consts.BILLING_RESPONSE_REQUEST_ID, Consts.BILLING_RESPONSE_INVALID_REQUEST_ID);
        }
    }

    public class RequestPurchase extends BillingRequest {
        public final String mProductId;
        public final String mItemType;
        public final String mDeveloperPayload;

        RequestPurchase(String productId, String itemType, String developerPayload) {
            mProductId = productId;
            mItemType = itemType;
            mDeveloperPayload = developerPayload;
        }

        @Override
        long run() throws RemoteException {
            Bundle request = makeRequestBundle("REQUEST_PURCHASE");
            request.putString(Consts.BILLING_REQUEST_ITEM_ID, mProductId);
            request.putString(Consts.BILLING_REQUEST_ITEM_TYPE, mItemType);
            if (mDeveloperPayload != null) {
                request.putString(Consts.BILLING_REQUEST_DEVELOPER_PAYLOAD, mDeveloperPayload);
            }
            Bundle response = send(request);
            PendingIntent pendingIntent = response.getParcelable(Consts.BILLING_RESPONSE_PURCHASE_INTENT);
            // Without a buy page the purchase cannot go on, so the game hears the error and the
            // request is not tracked.
            if (pendingIntent == null) {
                onError();
                return Consts.BILLING_RESPONSE_INVALID_REQUEST_ID;
            }
            // The empty Intent is the fill-in intent passed on with the buy page.
            ResponseHandler.buyPageIntentResponse(pendingIntent, new Intent());
            return requestId(response);
        }

        @Override
        void onError() {
            ResponseHandler.requestPurchaseError(mProductId);
        }

        @Override
        void responseCodeReceived(ResponseCode responseCode) {
            ResponseHandler.responseCodeReceived(this, responseCode);
        }
    }

    public class RestoreTransactions extends BillingRequest {
        @Override
        long run() throws RemoteException {
            Bundle request = makeRequestBundle("RESTORE_TRANSACTIONS");
            // A fresh random nonce is sent with each restore.
            request.putLong(Consts.BILLING_REQUEST_NONCE, RANDOM.nextLong());
            return requestId(send(request));
        }

        @Override
        void responseCodeReceived(ResponseCode responseCode) {
            ResponseHandler.responseCodeReceived(this, responseCode);
        }
    }

    /** GET_PURCHASE_INFORMATION, sent with a nonce, or CONFIRM_NOTIFICATIONS for the market's notices. */
    class NotificationsRequest extends BillingRequest {
        private final String mMethod;
        private final String[] mNotifyIds;

        NotificationsRequest(String method, String[] notifyIds) {
            mMethod = method;
            mNotifyIds = notifyIds;
        }

        @Override
        long run() throws RemoteException {
            Bundle request = makeRequestBundle(mMethod);
            // Only GET_PURCHASE_INFORMATION carries a nonce; CONFIRM_NOTIFICATIONS sends just the
            // ids.
            if (mMethod.equals("GET_PURCHASE_INFORMATION")) {
                request.putLong(Consts.BILLING_REQUEST_NONCE, RANDOM.nextLong());
            }
            request.putStringArray(Consts.BILLING_REQUEST_NOTIFY_IDS, mNotifyIds);
            return requestId(send(request));
        }
    }

    /** For an instance made with new rather than started by Android. */
    public void setContext(Context context) {
        // Gives an instance created with new the context that getPackageName and bindService need.
        attachBaseContext(context);
    }

    public boolean requestPurchase(String productId, String itemType, String developerPayload) {
        return new RequestPurchase(productId, itemType, developerPayload).runRequest();
    }

    public boolean restoreTransactions() {
        return new RestoreTransactions().runRequest();
    }

    /**
     * Clears the binder before unbinding, so a later request binds again; unbindService throws
     * IllegalArgumentException when this instance never bound, and that case is ignored.
     */
    public void unbind() {
        mService = null;
        try {
            unbindService(this);
        } catch (IllegalArgumentException e) {
            // never bound
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means nothing can bind to this service; it is reached only through start
        // commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if (Consts.ACTION_NOTIFY.equals(action)) {
            new NotificationsRequest("GET_PURCHASE_INFORMATION",
                    new String[] { intent.getStringExtra(Consts.NOTIFICATION_ID) }).runRequest();
        } else if (Consts.ACTION_PURCHASE_STATE_CHANGED.equals(action)) {
            purchaseStateChanged(intent.getStringExtra(Consts.INAPP_SIGNED_DATA));
        } else if (Consts.ACTION_RESPONSE_CODE.equals(action)) {
            // remove makes each request receive at most one response code; a missing id defaults
            // to -1, which is never a key.
            BillingRequest request = mSentRequests.remove(intent.getLongExtra(Consts.INAPP_REQUEST_ID,
                    Consts.BILLING_RESPONSE_INVALID_REQUEST_ID));
            if (request != null) {
                // A missing code defaults to RESULT_ERROR, and an out-of-range number also becomes
                // RESULT_ERROR in valueOf.
                request.responseCodeReceived(ResponseCode.valueOf(intent.getIntExtra(Consts.INAPP_RESPONSE_CODE,
                        ResponseCode.RESULT_ERROR.ordinal())));
            }
        }
        // The service is not restarted after the system kills it; queued work lives only in the
        // static fields.
        return START_NOT_STICKY;
    }

    /** Hands each order of the market's JSON to the observer, then confirms their notices. */
    private void purchaseStateChanged(String signedData) {
        // Orders before a malformed one have already been delivered when the JSONException returns
        // early, but none of the notices are then confirmed.
        ArrayList<String> notifyIds = new ArrayList<String>();
        try {
            JSONArray orders = new JSONObject(signedData).optJSONArray("orders");
            // Missing orders skip the loop, leaving no notices to confirm.
            for (int i = 0; orders != null && i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                if (order.has("notificationId")) {
                    notifyIds.add(order.getString("notificationId"));
                }
                // purchaseState numbers outside 0 to 2 become CANCELED, and a missing
                // developerPayload is passed on as null.
                ResponseHandler.purchaseResponse(PurchaseState.valueOf(order.getInt("purchaseState")),
                        order.getString("productId"), order.optLong("purchaseTime"),
                        order.optString("developerPayload", null));
            }
        } catch (JSONException e) {
            Log.e(TAG, "the market's purchase data cannot be read", e);
            return;
        }
        if (!notifyIds.isEmpty()) {
            new NotificationsRequest("CONFIRM_NOTIFICATIONS", notifyIds.toArray(new String[0])).runRequest();
        }
    }

    private boolean bindToMarketBillingService() {
        // setPackage restricts the bind intent to the market's own package.
        Intent intent = new Intent(Consts.MARKET_BILLING_SERVICE_ACTION).setPackage(Consts.MARKET_PACKAGE);
        return bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Requests queued while the bind was pending run now, in the order they were queued.
        mService = IMarketBillingService.Stub.asInterface(service);
        BillingRequest request;
        while ((request = mPendingRequests.poll()) != null) {
            if (!request.runIfConnected()) {
                request.onError();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // With the binder cleared, the next runRequest starts a new bind.
        mService = null;
    }
}
