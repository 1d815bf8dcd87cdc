/*
 * Singleton whose native methods let Java code report results such as dialog choices, purchase
 * outcomes and ad banner bounds back to native code. Each method needs a native implementation
 * linked at runtime, or calling it throws UnsatisfiedLinkError.
 */
package com.BelvoNix.Blosics;

public class MyCrossplatformCallback
{
    private static MyCrossplatformCallback instance = null;

    public static MyCrossplatformCallback getInstance()
    {
        if (instance == null)
        {
            instance = new MyCrossplatformCallback();
        }
        return instance;
    }

    public native void dialogRateItCallback(int selectedButton);
    public native void unlockAllBallsCallback(boolean success);
    public native void removeAdsCallback(boolean success);
    public native void restoreTransactionsCallback();
    public native void adBannerShownCallback(int left, int right, int top, int bottom);
    public native void adIntersticialShownCallback();
    public native void resumeMusicCallback();
    public native void resetCocos2dxCallback();
}
