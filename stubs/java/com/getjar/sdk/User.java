package com.getjar.sdk;

/** Stand-in for GetJar's signed-in user (a sign-in service, not rebuilt here). */
public class User {
}
