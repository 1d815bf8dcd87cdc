package org.cocos2dx.lib;

import android.app.Activity;

import java.util.Locale;

/**
 * Stand-in for cocos2d-x's Java activity (the engine is not part of this repository): only the
 * members the game's activity calls.
 */
public class Cocos2dxActivity extends Activity {
	protected void setPackageName(String packageName) {
	}

	public static String getCurrentLanguage() {
		return Locale.getDefault().getLanguage();
	}
}
