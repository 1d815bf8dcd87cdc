/*
 * Receives GetJar results on the given Handler's thread, scans each value in the result bundle for
 * a successful purchase, and unlocks the matching feature through MyCrossplatformCallback. The two
 * product ids are the ones BlosicsFree sets on the GetJar page, so they must match for a purchase
 * to take effect.
 */
package com.BelvoNix.Blosics.Free;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import com.BelvoNix.Blosics.MyCrossplatformCallback;
import com.getjar.sdk.response.PurchaseSucceededResponse;

import java.util.HashMap;

public class MyGJReceiver extends ResultReceiver {

	/**
	 * These fields are not final, so any change to them alters both the product offered by
	 * BlosicsFree and the id matched here.
	 */
	public static String PRODUCT_ID_UNLOCKALLBALLS = "BlosicsFreeGetJarUnlockAllBalls";
	public static String PRODUCT_ID_REMOVEADS = "BlosicsFreeGetJarRemoveAds";

	public MyGJReceiver(Handler handler) 
	{
		super(handler);
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) 
	{
		// resultCode is not checked. Every bundle value is examined, and a success for any other
		// product id is only logged.
		for(String key : resultData.keySet()) 
		{
	        Object obj = resultData.get(key);
	        if(obj instanceof PurchaseSucceededResponse)
	        {
	            PurchaseSucceededResponse purRes = (PurchaseSucceededResponse)obj;
	            
	            String productId = purRes.getProductId();
	            String productName = purRes.getProductName();
	            long productAmount = purRes.getAmount();
	            
	            if( PRODUCT_ID_UNLOCKALLBALLS.equals(productId) )
	            {
	            	HashMap<String, String> params = new HashMap<String, String>();
            		params.put("free/paid", "free");

	            	// true marks the unlock as obtained through the free route.
	            	MyCrossplatformCallback.getInstance().unlockAllBallsCallback(true);
	            }
	            else if( PRODUCT_ID_REMOVEADS.equals(productId) )
	            {
	            	HashMap<String, String> params = new HashMap<String, String>();
            		params.put("free/paid", "free");

	            	MyCrossplatformCallback.getInstance().removeAdsCallback(true);
	            }
	 
	            Log.i("MyGJReceiver", "onReceiveResult; productId: " + productId + ", productName: " + productName + ", amount: " + productAmount);
	        }
	    }
	}

}
