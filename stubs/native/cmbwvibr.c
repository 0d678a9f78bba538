/* Stands in for the VI viewer bridge cmbwvibr (the natives of PJavaEnv and PVIDocument): the viewer it drives is not
   installed here, so the environment calls return at once and each document call answers -1. */
#include "unreachable.h"

#define NOT_REACHABLE -1

/* PVIDocument */

JNIEXPORT void JNICALL Java_com_ibm_mm_beans_gui_PVIDocument_init(JNIEnv *env, jobject self)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_beans_gui_PVIDocument_term(JNIEnv *env, jobject self)
{ }

JNIEXPORT jint JNICALL Java_com_ibm_mm_beans_gui_PVIDocument_addFileToDocument(JNIEnv *env, jobject self, jstring a1)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_beans_gui_PVIDocument_loadForm(JNIEnv *env, jobject self, jstring a1)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_beans_gui_PVIDocument_showPage(JNIEnv *env, jobject self)
{ return NOT_REACHABLE; }

JNIEXPORT void JNICALL Java_com_ibm_mm_beans_gui_PVIDocument_getHWnd(JNIEnv *env, jobject self)
{ }

JNIEXPORT jint JNICALL Java_com_ibm_mm_beans_gui_PVIDocument_openDocument(JNIEnv *env, jobject self, jstring a1, jint a2, jstring a3)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_beans_gui_PVIDocument_printDocument(JNIEnv *env, jobject self)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_beans_gui_PVIDocument_closeDocument(JNIEnv *env, jobject self)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_beans_gui_PVIDocument_refreshDocument(JNIEnv *env, jobject self, jstring a1, jint a2, jstring a3)
{ return NOT_REACHABLE; }

JNIEXPORT void JNICALL Java_com_ibm_mm_beans_gui_PVIDocument_setFocus(JNIEnv *env, jobject self)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_beans_gui_PVIDocument_setReadOnly(JNIEnv *env, jobject self, jint a1)
{ }

JNIEXPORT jint JNICALL Java_com_ibm_mm_beans_gui_PVIDocument_createDocument(JNIEnv *env, jobject self)
{ return NOT_REACHABLE; }

JNIEXPORT void JNICALL Java_com_ibm_mm_beans_gui_PVIDocument_minimize(JNIEnv *env, jobject self)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_beans_gui_PVIDocument_maximize(JNIEnv *env, jobject self)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_beans_gui_PVIDocument_restore(JNIEnv *env, jobject self)
{ }

/* PJavaEnv */

JNIEXPORT void JNICALL Java_com_ibm_mm_beans_gui_PJavaEnv_setJavaEnv(JNIEnv *env, jobject self, jobject a1, jint a2)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_beans_gui_PJavaEnv_endJavaEnv(JNIEnv *env, jobject self)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_beans_gui_PJavaEnv_init(JNIEnv *env, jobject self)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_beans_gui_PJavaEnv_term(JNIEnv *env, jobject self)
{ }
