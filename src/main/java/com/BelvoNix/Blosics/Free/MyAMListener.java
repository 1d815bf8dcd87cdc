/*
 * Listens for banner ad events, and once an ad arrives reports the inner ad view's edges to
 * MyCrossplatformCallback. onReceiveAd sets the public adReceived flag, which BlosicsFree reads to
 * decide whether it can report the edges at once. It then registers a one-shot pre-draw listener
 * so the bounds are read after layout rather than inside the callback. All other ad events are
 * ignored.
 */
package com.BelvoNix.Blosics.Free;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.BelvoNix.Blosics.MyCrossplatformCallback;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class MyAMListener implements AdListener 
{
	private AdView adView = null;
	private MyAMListenerRunnable myRunnable = null;
	/**
	 * Becomes true when an ad arrives; BlosicsFree.stopShowingAds sets it back to false.
	 */
	public Boolean adReceived = false;
	
	public MyAMListener(AdView newAdView)
	{
		adView = newAdView;
		myRunnable = new MyAMListenerRunnable(adView);
	}

	@Override
	public void onDismissScreen(Ad arg0) {
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
	}

	@Override
	public void onPresentScreen(Ad arg0) {
	}

	@Override
	public void onReceiveAd(Ad arg0) 
	{
		adReceived = true;
		// ad bounds changed
		runJustBeforeBeingDrawn(adView);
	}

    /**
     * The listener removes itself on its first pre-draw, so the edges are reported once per
     * received ad, and it returns true so drawing goes ahead.
     */
    private static void runJustBeforeBeingDrawn(final AdView adView) {
        final ViewTreeObserver vto = adView.getViewTreeObserver();
        ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() 
            {
            	if( adView.getChildCount() > 0 )
				{
					// ad already received -> send inset parameters
					View viewSub = adView.getChildAt(0);
					MyCrossplatformCallback.getInstance().adBannerShownCallback(
							viewSub.getLeft(), viewSub.getRight(), 
							adView.getHeight() - viewSub.getTop(), adView.getHeight() - viewSub.getBottom());
					
					Log.i("MyAMListener", "left: " + viewSub.getLeft() + ", right: " + viewSub.getRight() + ", top: " + (adView.getHeight() - viewSub.getTop()) + ", bottom: " + (adView.getHeight() - viewSub.getBottom()));
				}
				
            	// Fetches the current observer instead of reusing the captured one, because a
            	// view's observer can be replaced after attachment and removing from a dead one
            	// throws.
            	ViewTreeObserver vto = adView.getViewTreeObserver();
                vto.removeOnPreDrawListener(this);
                return true;
            }
        };
        vto.addOnPreDrawListener(preDrawListener);
    }

	/**
	 * Performs the same edge report as the pre-draw listener, packaged as a Runnable for the given
	 * ad view.
	 */
	private class MyAMListenerRunnable implements Runnable
	{
		private AdView adView = null;
		
		public MyAMListenerRunnable(AdView newAdView)
		{
			adView = newAdView;
		}
		
		@Override
		public void run()
		{
			if( adView.getChildCount() > 0 )
			{
				// ad already received -> send inset parameters
				View viewSub = adView.getChildAt(0);
				MyCrossplatformCallback.getInstance().adBannerShownCallback(
						viewSub.getLeft(), viewSub.getRight(), 
						adView.getHeight() - viewSub.getTop(), adView.getHeight() - viewSub.getBottom());
				
				Log.i("MyAMListener", "left: " + viewSub.getLeft() + ", right: " + viewSub.getRight() + ", top: " + (adView.getHeight() - viewSub.getTop()) + ", bottom: " + (adView.getHeight() - viewSub.getBottom()));
			}
		}
	}
	
}
