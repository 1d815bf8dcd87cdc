package com.google.ads;

/** Stand-in for AdMob's ad request (an ad service, not rebuilt here). */
public class AdRequest {
	/**
	 * Has no constants, unlike AdMob's.
	 */
	public enum ErrorCode {
	}
}
