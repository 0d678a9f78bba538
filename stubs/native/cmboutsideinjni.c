/* Stands in for the native document viewer library cmboutsideinjni (the natives of viewer/POutsideInJNI.java),
   which can't be had: initialize answers 0, no viewer module, which the engine reports as its initialization error. */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_ibm_mm_viewer_POutsideInJNI_initialize(JNIEnv *env, jobject self, jstring directory)
{ return 0; }

JNIEXPORT void JNICALL Java_com_ibm_mm_viewer_POutsideInJNI_terminate(JNIEnv *env, jobject self, jint instance)
{ }
