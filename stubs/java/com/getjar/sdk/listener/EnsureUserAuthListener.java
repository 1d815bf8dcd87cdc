package com.getjar.sdk.listener;

import com.getjar.sdk.User;

/** Stand-in for GetJar's sign-in listener (a sign-in service, not rebuilt here). */
public interface EnsureUserAuthListener {
	void userAuthCompleted(User user);
}
