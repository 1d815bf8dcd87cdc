package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stand-in for AdMob's banner view (an ad service, not rebuilt here): loading an ad puts one plain
 * placeholder of the banner's size into the view and tells the listener that an ad arrived.
 */
public class AdView extends RelativeLayout implements Ad {
	private final AdSize adSize;
	private AdListener adListener;

	/**
	 * adUnitId is ignored; AdMob uses it to pick the ads served.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		if (getChildCount() == 0) {
			float density = getResources().getDisplayMetrics().density;
			View placeholder = new View(getContext());
			placeholder.setBackgroundColor(Color.rgb(255, 204, 0));
			addView(placeholder, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
		}
		if (adListener != null)
			adListener.onReceiveAd(this);
	}

	public void stopLoading() {
	}
}
