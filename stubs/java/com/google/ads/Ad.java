package com.google.ads;

/** Stand-in for AdMob's ad type (an ad service, not rebuilt here). */
public interface Ad {
}
