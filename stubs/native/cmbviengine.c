/* Stands in for the native viewing engines behind viewer/PVIEngineBridge.java (loaded as cmbviengine), which
   can't be had: no engine starts (handle 0) and no file type is supported, so the engine loads no document. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_ibm_mm_viewer_PVIEngineBridge_setConverterCallback(JNIEnv *env, jclass cls, jobject callback)
{ }

JNIEXPORT jint JNICALL Java_com_ibm_mm_viewer_PVIEngineBridge_init(JNIEnv *env, jclass cls, jstring engine, jstring traceFile, jint maxWidth, jint maxHeight, jint traceLevel)
{ return 0; }

JNIEXPORT jboolean JNICALL Java_com_ibm_mm_viewer_PVIEngineBridge_deInit(JNIEnv *env, jclass cls, jint engine)
{ return JNI_FALSE; }

JNIEXPORT jboolean JNICALL Java_com_ibm_mm_viewer_PVIEngineBridge_isFileTypeSupported(JNIEnv *env, jclass cls, jint engine, jstring fileName)
{ return JNI_FALSE; }
