package com.playhaven.src.common;

/** Stand-in for PlayHaven's settings (an ad service, not rebuilt here). */
public class PHConfig {
	public static String token;
	public static String secret;
}
