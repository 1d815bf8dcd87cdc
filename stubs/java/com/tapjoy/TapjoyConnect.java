package com.tapjoy;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Tapjoy's connection (an ad service, not rebuilt here): a featured app is always at
 * hand, and showing it full-screen is logged.
 */
public class TapjoyConnect {
	private static TapjoyConnect instance;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void getFeaturedApp(TapjoyFeaturedAppNotifier notifier) {
		// Answers at once and never fails.
		notifier.getFeaturedAppResponse(new TapjoyFeaturedAppObject());
	}

	public void showFeaturedAppFullScreenAd() {
		Log.i("Tapjoy", "showFeaturedAppFullScreenAd");
	}
}
