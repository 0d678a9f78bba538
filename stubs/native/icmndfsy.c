/* Stands in for the migration wizard's library icmndfsy (the natives of GenReportButton). The V7 library server it
   reads can't be reached here: each call leaves the wizard's communication failure 20003 in the control record, with
   ECONNREFUSED as the extended code and its text as the error string. */
#include "unreachable.h"

#define NOT_REACHABLE 20003

/* The control record's error code, extended code and error string, which the wizard's pages check. */
static void fail(JNIEnv *env, jobject control)
{
  jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, control), "errorString", "Ljava/lang/String;");
  set_field(env, control, "ErrorCode", NOT_REACHABLE);
  set_field(env, control, "ExtErrorCode", ECONNREFUSED);
  (*env)->SetObjectField(env, control, f, (*env)->NewStringUTF(env, REFUSED));
}

/* GenReportButton */

JNIEXPORT void JNICALL Java_GenReportButton_VerifyConnection(JNIEnv *env, jobject self, jobject a1)
{ fail(env, a1); }

JNIEXPORT void JNICALL Java_GenReportButton_ExportSysDefData(JNIEnv *env, jobject self, jobject a1, jobject a2, jobject a3)
{ fail(env, a1); }

JNIEXPORT void JNICALL Java_GenReportButton_MigrateSysDefData(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ fail(env, a1); }

JNIEXPORT void JNICALL Java_GenReportButton_prepareUserData(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ fail(env, a1); }

JNIEXPORT jint JNICALL Java_GenReportButton_getTotalSize(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ fail(env, a1); return 0; }
