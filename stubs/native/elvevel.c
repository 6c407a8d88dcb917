/*
 * Stand-in for the game's native library libelvevel (the cocos2d-x game, not rebuilt): each
 * JniCallBack native writes its name and arguments to the Android log, tag "elvevel".
 */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *line)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "elvevel"),
			(*env)->NewStringUTF(env, line));
}

/* Logs name(number, "text"); text may be NULL when the call has no string. */
static void logCall(JNIEnv *env, const char *name, const char *numbers, jstring text)
{
	char line[1024];
	const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
	if (chars) {
		snprintf(line, sizeof line, "%s(%s%s\"%s\")", name, numbers, *numbers ? ", " : "", chars);
		(*env)->ReleaseStringUTFChars(env, text, chars);
	} else {
		snprintf(line, sizeof line, "%s(%s)", name, numbers);
	}
	logLine(env, line);
}

static void logNumber(JNIEnv *env, const char *name, jint number, jstring text)
{
	char numbers[16];
	snprintf(numbers, sizeof numbers, "%d", (int) number);
	logCall(env, name, numbers, text);
}

JNIEXPORT void JNICALL Java_com_ralrelin_qs_uc_JniCallBack_nativeInitResult(JNIEnv *env, jclass cls, jint initCode)
{
	logNumber(env, "nativeInitResult", initCode, NULL);
}

JNIEXPORT void JNICALL Java_com_ralrelin_qs_uc_JniCallBack_nativeExitPlatform(JNIEnv *env, jclass cls)
{
	logCall(env, "nativeExitPlatform", "", NULL);
}

JNIEXPORT void JNICALL Java_com_ralrelin_qs_uc_JniCallBack_nativeLogout(JNIEnv *env, jclass cls)
{
	logCall(env, "nativeLogout", "", NULL);
}

JNIEXPORT void JNICALL Java_com_ralrelin_qs_uc_JniCallBack_nativeLoginResult(JNIEnv *env, jclass cls, jint result, jstring state)
{
	logNumber(env, "nativeLoginResult", result, state);
}

JNIEXPORT void JNICALL Java_com_ralrelin_qs_uc_JniCallBack_nativeLoginSuccess(JNIEnv *env, jclass cls, jstring sessionId, jstring userId, jstring userName)
{
	char line[1024];
	const char *session = (*env)->GetStringUTFChars(env, sessionId, NULL);
	const char *user = (*env)->GetStringUTFChars(env, userId, NULL);
	const char *name = (*env)->GetStringUTFChars(env, userName, NULL);
	snprintf(line, sizeof line, "nativeLoginSuccess(\"%s\", \"%s\", \"%s\")", session, user, name);
	(*env)->ReleaseStringUTFChars(env, sessionId, session);
	(*env)->ReleaseStringUTFChars(env, userId, user);
	(*env)->ReleaseStringUTFChars(env, userName, name);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_com_ralrelin_qs_uc_JniCallBack_nativeLoginError(JNIEnv *env, jclass cls, jint errorCode, jstring message)
{
	logNumber(env, "nativeLoginError", errorCode, message);
}

JNIEXPORT void JNICALL Java_com_ralrelin_qs_uc_JniCallBack_nativePayResult(JNIEnv *env, jclass cls, jint result, jstring state)
{
	logNumber(env, "nativePayResult", result, state);
}

JNIEXPORT void JNICALL Java_com_ralrelin_qs_uc_JniCallBack_nativeQuitResult(JNIEnv *env, jclass cls, jint result)
{
	logNumber(env, "nativeQuitResult", result, NULL);
}
