package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;

/** Stand-in for GetJar's context (a billing and sign-in service, not rebuilt here). */
public class GetJarContext {
	final Context context;
	final ResultReceiver resultReceiver;

	GetJarContext(Context context, ResultReceiver resultReceiver) {
		this.context = context;
		this.resultReceiver = resultReceiver;
	}
}
