package com.getjar.sdk;

import android.os.ResultReceiver;

/** Stand-in for GetJar's context (a billing and sign-in service, not rebuilt here). */
public class GetJarContext {
	final ResultReceiver resultReceiver;

	GetJarContext(ResultReceiver resultReceiver) {
		this.resultReceiver = resultReceiver;
	}
}
