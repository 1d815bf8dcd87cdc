package com.tapjoy;

/** Stand-in for Tapjoy's featured-app listener (an ad service, not rebuilt here). */
public interface TapjoyFeaturedAppNotifier {
	void getFeaturedAppResponse(TapjoyFeaturedAppObject featuredAppObject);

	void getFeaturedAppResponseFailed(String error);
}
