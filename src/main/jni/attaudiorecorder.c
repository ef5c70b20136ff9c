/*
 * Native side of AttaudiorecorderBootstrap: registers the module's binding with the runtime through
 * attaudiorecorderGeneratedBindings.init().
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_ti_api_att_audiorecorder_AttaudiorecorderBootstrap_nativeBootstrap(JNIEnv *env, jobject self)
{
	jclass bindings = (*env)->FindClass(env, "ti/api/att/audiorecorder/attaudiorecorderGeneratedBindings");
	if (bindings == NULL) {
		return; /* NoClassDefFoundError is pending and reaches the caller */
	}
	jmethodID init = (*env)->GetStaticMethodID(env, bindings, "init", "()V");
	if (init == NULL) {
		return;
	}
	(*env)->CallStaticVoidMethod(env, bindings, init);
}
