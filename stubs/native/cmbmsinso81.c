/* Stands in for the native document filter library cmbmsinso81 (the natives of viewer/inso/MSInsoJNI.java),
   which can't be had: it converts no document. The loading thread gets the exception the engine reports
   as its load error; a document that reaches the other calls holds no pages. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_ibm_mm_viewer_inso_MSInsoJNI_Initialize(JNIEnv *env, jobject self)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_viewer_inso_MSInsoJNI_Terminate(JNIEnv *env, jobject self)
{ }

JNIEXPORT jlong JNICALL Java_com_ibm_mm_viewer_inso_MSInsoJNI_LoadDocument(JNIEnv *env, jobject self, jobject handle, jstring file, jlong parts)
{ return 0; }

JNIEXPORT jlong JNICALL Java_com_ibm_mm_viewer_inso_MSInsoJNI_LoadDocumentInternal(JNIEnv *env, jobject self, jobject handle, jstring file, jlong parts, jlong doc)
{
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/Exception"), "The document filter cannot convert this document");
    return 0;
}

JNIEXPORT jint JNICALL Java_com_ibm_mm_viewer_inso_MSInsoJNI_GetTotalPages(JNIEnv *env, jobject self, jlong doc)
{ return 0; }

JNIEXPORT void JNICALL Java_com_ibm_mm_viewer_inso_MSInsoJNI_DropDocument(JNIEnv *env, jobject self, jlong doc)
{ }
