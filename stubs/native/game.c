/*
 * Stand-in for the native game library libgame.so (the C++ game is not part of this repository):
 * each callback of MyCrossplatformCallback logs its call with its arguments through
 * android.util.Log under the tag "game", so the app's log shows what the game heard.
 */
#include <jni.h>
#include <stdio.h>

static void heard(JNIEnv *env, const char *call)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, call));
}

#define CALLBACK(name) JNIEXPORT void JNICALL Java_com_BelvoNix_Blosics_MyCrossplatformCallback_##name

CALLBACK(dialogRateItCallback)(JNIEnv *env, jobject self, jint selectedButton)
{
	char call[64];
	snprintf(call, sizeof call, "dialogRateItCallback(%d)", selectedButton);
	heard(env, call);
}

CALLBACK(unlockAllBallsCallback)(JNIEnv *env, jobject self, jboolean success)
{
	heard(env, success ? "unlockAllBallsCallback(true)" : "unlockAllBallsCallback(false)");
}

CALLBACK(removeAdsCallback)(JNIEnv *env, jobject self, jboolean success)
{
	heard(env, success ? "removeAdsCallback(true)" : "removeAdsCallback(false)");
}

CALLBACK(restoreTransactionsCallback)(JNIEnv *env, jobject self)
{
	heard(env, "restoreTransactionsCallback()");
}

CALLBACK(adBannerShownCallback)(JNIEnv *env, jobject self, jint left, jint right, jint top, jint bottom)
{
	char call[96];
	snprintf(call, sizeof call, "adBannerShownCallback(%d, %d, %d, %d)", left, right, top, bottom);
	heard(env, call);
}

CALLBACK(adIntersticialShownCallback)(JNIEnv *env, jobject self)
{
	heard(env, "adIntersticialShownCallback()");
}

CALLBACK(resumeMusicCallback)(JNIEnv *env, jobject self)
{
	heard(env, "resumeMusicCallback()");
}

CALLBACK(resetCocos2dxCallback)(JNIEnv *env, jobject self)
{
	heard(env, "resetCocos2dxCallback()");
}
