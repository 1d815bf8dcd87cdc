package com.tapjoy;

/** Stand-in for Tapjoy's featured app (an ad service, not rebuilt here). */
public class TapjoyFeaturedAppObject {
}
