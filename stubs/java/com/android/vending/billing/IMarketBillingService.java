package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stand-in for Android Market's in-app billing service (a billing service, not rebuilt here). It
 * answers unpaid: REQUEST_PURCHASE is refused with RESULT_USER_CANCELED and no purchase page;
 * every other request gets RESULT_OK and a fresh REQUEST_ID. It makes no purchase.
 */
public interface IMarketBillingService {
	Bundle sendBillingRequest(Bundle request) throws RemoteException;

	abstract class Stub extends Binder implements IMarketBillingService {
		private static long lastRequestId = 0;

		/** Gives the stand-in service whatever binder the connection was handed. */
		public static IMarketBillingService asInterface(IBinder binder) {
			// Ignores the binder, which generated AIDL code wraps as a proxy.
			return new IMarketBillingService() {
				public Bundle sendBillingRequest(Bundle request) {
					Bundle response = new Bundle();
					if ("REQUEST_PURCHASE".equals(request.getString("BILLING_REQUEST"))) {
						response.putInt("RESPONSE_CODE", 1);
					} else {
						response.putInt("RESPONSE_CODE", 0);
						response.putLong("REQUEST_ID", ++lastRequestId);
					}
					return response;
				}
			};
		}
	}
}
