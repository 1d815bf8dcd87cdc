package com.playhaven.src.publishersdk.content;

/** Stand-in for PlayHaven's content (an ad service, not rebuilt here). */
public class PHContent {
}
