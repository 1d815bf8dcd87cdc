package com.BelvoNix.Blosics.Free;

import android.util.Log;

import com.BelvoNix.Blosics.MyCrossplatformCallback;
import com.playhaven.src.common.PHAPIRequest;
import com.playhaven.src.publishersdk.content.PHContent;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;

import org.json.JSONObject;

/**
 * Handles events for the interstitial content requests that BlosicsFree creates. Every event is
 * logged under one tag, and only didDisplayContent acts, telling the game that an interstitial was
 * shown.
 */
public class MyPHDelegate implements PHPublisherContentRequest.ContentDelegate 
{
	private static String TAG = "MyPHDelegate";
	
	@Override
	public void requestFailed(PHAPIRequest request, Exception error)
	{
		// A failure is only logged, so the game gets no callback; the next showInterstitialAds
		// call sends a new request.
		Log.i(TAG, "requestFailed");
	}

	@Override
	public void requestSucceeded(PHAPIRequest request, JSONObject responseData)
	{
		Log.i(TAG, "requestSucceeded");
	}

	@Override
	public void didDismissContent(PHPublisherContentRequest request, PHPublisherContentRequest.PHDismissType type)
	{
		Log.i(TAG, "didDismissContent");
	}

	@Override
	public void didDisplayContent(PHPublisherContentRequest request, PHContent content)
	{
		Log.i(TAG, "didDisplayContent");
		
		MyCrossplatformCallback.getInstance().adIntersticialShownCallback();
	}

	@Override
	public void willDisplayContent(PHPublisherContentRequest request, PHContent content)
	{
		Log.i(TAG, "willDisplayContent");
	}

	@Override
	public void willGetContent(PHPublisherContentRequest request)
	{
		Log.i(TAG, "willGetContent");
	}

}
