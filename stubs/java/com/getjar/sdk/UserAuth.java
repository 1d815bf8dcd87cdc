package com.getjar.sdk;

import android.os.Handler;
import android.os.Looper;

import com.getjar.sdk.listener.EnsureUserAuthListener;

/** Stand-in for GetJar's sign-in (a sign-in service, not rebuilt here): the user is signed in. */
public class UserAuth {
	public UserAuth(GetJarContext getJarContext) {
	}

	public void ensureUserAsync(String title, final EnsureUserAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.userAuthCompleted(new User());
			}
		});
	}
}
