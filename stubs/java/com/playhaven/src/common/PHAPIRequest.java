package com.playhaven.src.common;

/** Stand-in for PlayHaven's API request (an ad service, not rebuilt here). */
public class PHAPIRequest {
}
