package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;

/** Stand-in for GetJar's entry point (a billing and sign-in service, not rebuilt here). */
public class GetJarManager {
	public static GetJarContext createContext(String appToken, String encryptionKey, Context context,
			ResultReceiver resultReceiver) throws InterruptedException {
		return new GetJarContext(resultReceiver);
	}
}
