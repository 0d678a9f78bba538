/* Stands in for the OD viewer bridge cmbwodbr (the natives of PODJavaEnv and PODDocument): the OD viewer it drives is
   not installed here, so initializing answers status 6 (the viewer could not be started), as do the document calls. */
#include "unreachable.h"

#define NOT_REACHABLE 6

/* PODDocument */

JNIEXPORT jint JNICALL Java_com_ibm_mm_beans_gui_PODDocument_OdOpenDocument(JNIEnv *env, jobject self, jint a1, jstring a2, jstring a3, jstring a4, jint a5)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_beans_gui_PODDocument_OdSetFocus(JNIEnv *env, jobject self, jstring a1)
{ return NOT_REACHABLE; }

JNIEXPORT void JNICALL Java_com_ibm_mm_beans_gui_PODDocument_finalize(JNIEnv *env, jobject self)
{ }

/* PODJavaEnv */

JNIEXPORT jint JNICALL Java_com_ibm_mm_beans_gui_PODJavaEnv_OdInitialize(JNIEnv *env, jobject self, jint a1)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_beans_gui_PODJavaEnv_OdShutdown(JNIEnv *env, jobject self)
{ return NOT_REACHABLE; }

JNIEXPORT void JNICALL Java_com_ibm_mm_beans_gui_PODJavaEnv_setJavaEnv(JNIEnv *env, jobject self, jobject a1)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_beans_gui_PODJavaEnv_finalize(JNIEnv *env, jobject self)
{ }
