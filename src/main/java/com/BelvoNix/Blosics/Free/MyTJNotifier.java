/*
 * Shows a Tapjoy featured-app full screen ad once both a load response and a show request have
 * happened, in either order, and reports each show as an interstitial callback.
 */
package com.BelvoNix.Blosics.Free;

import com.BelvoNix.Blosics.MyCrossplatformCallback;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyFeaturedAppNotifier;
import com.tapjoy.TapjoyFeaturedAppObject;

public class MyTJNotifier implements TapjoyFeaturedAppNotifier {
	private boolean preloaded = false;
	private boolean show = false;
	
	@Override
	public void getFeaturedAppResponse(TapjoyFeaturedAppObject featuredAppObject) {
		// show right away if requested before loading finished, otherwise remember it is ready
		if(show) {
			show = false;
			showFeaturedApp();
		} else {
			// Stays true after showing, so later requests show at once without a new response.
			preloaded = true;
		}
	}
	
	/**
	 * Leaves both flags unchanged, so a pending show request keeps waiting for a later response.
	 */
	@Override
	public void getFeaturedAppResponseFailed(String error) {
	}
	
	public void showFeaturedAppIfLoaded() {
		if(preloaded) {
			showFeaturedApp();
		} else {
			show = true;
		}
	}

	private void showFeaturedApp() {
		TapjoyConnect.getTapjoyConnectInstance().showFeaturedAppFullScreenAd();
    	
    	MyCrossplatformCallback.getInstance().adIntersticialShownCallback();
	}
}
