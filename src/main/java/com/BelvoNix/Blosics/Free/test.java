/*
 * Implements the Tapjoy featured-app notifier with empty handlers, so responses and failures are
 * ignored.
 */
package com.BelvoNix.Blosics.Free;

import com.tapjoy.TapjoyFeaturedAppNotifier;
import com.tapjoy.TapjoyFeaturedAppObject;

public class test implements TapjoyFeaturedAppNotifier {

	@Override
	public void getFeaturedAppResponse(TapjoyFeaturedAppObject featuredAppObject) {
	}

	@Override
	public void getFeaturedAppResponseFailed(String error) {
	}

}
