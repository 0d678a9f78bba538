/* Stands in for the OD connector's client library cmbdsod81 (the natives of DKDatastoreOD, its cursor, folder and
   application group classes and parts). The library initializes and reads the environment, but no OD server is
   reachable here: connect answers DK_OD_CSV_RC_MISC_ERROR with DK_OD_CSV_MSG_SERVER_CANNOT_CONNECT as the extended
   code, and so does every other server call, in its record or its return code. */
#include "unreachable.h"

#define NOT_REACHABLE 9 /* DK_OD_CSV_RC_MISC_ERROR */
#define SERVER_CANNOT_CONNECT 4 /* DK_OD_CSV_MSG_SERVER_CANNOT_CONNECT */

/* DKDatastoreOD */

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_dllInit(JNIEnv *env, jobject self, jstring a1)
{ return 0; }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_dllTerm(JNIEnv *env, jobject self)
{ }

JNIEXPORT jstring JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_getenv(JNIEnv *env, jobject self, jstring a1)
{
  const char *name = (*env)->GetStringUTFChars(env, a1, NULL);
  const char *value = getenv(name);
  (*env)->ReleaseStringUTFChars(env, a1, name);
  return value == NULL ? NULL : (*env)->NewStringUTF(env, value);
}

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_connect(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3, jstring a4, jint a5, jchar a6, jstring a7, jboolean a8, jobject a9)
{
  set_int(env, a9, "setExtRC", SERVER_CANNOT_CONNECT);
  return unreachable(env, a9, NOT_REACHABLE);
}

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_disconnect(JNIEnv *env, jobject self, jobject a1)
{ return unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_listServersNativeOD(JNIEnv *env, jobject self, jobject a1)
{ return 0; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_changePasswordNativeOD(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3, jobject a4)
{ return unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_cNativeRetrieveObject(JNIEnv *env, jobject self, jint a1, jstring a2, jlong a3, jobject a4, jint a5, jobjectArray a6, jintArray a7, jobject a8, jint a9)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_cNativeRefreshServer(JNIEnv *env, jobject self, jint a1)
{ return NOT_REACHABLE; }

JNIEXPORT jstring JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_convertDate(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3)
{ return NULL; }

JNIEXPORT jstring JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_convertFolderDate(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3)
{ return NULL; }

JNIEXPORT jstring JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_convertTime(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3)
{ return NULL; }

JNIEXPORT jstring JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_convertFolderTime(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3)
{ return NULL; }

JNIEXPORT jstring JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_convertTimeStamp(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3)
{ return NULL; }

JNIEXPORT jstring JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_convertFolderTimeStamp(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3)
{ return NULL; }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_setTraceFileName(JNIEnv *env, jobject self, jstring a1, jboolean a2, jboolean a3)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_startJNITrace(JNIEnv *env, jobject self, jstring a1, jboolean a2, jboolean a3)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_setJNITraceScope(JNIEnv *env, jobject self, jboolean a1, jboolean a2)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreOD_stopJNITrace(JNIEnv *env, jobject self)
{ }

/* DKResultSetCursorOD */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorOD_searchNativeOD(JNIEnv *env, jobject self, jobject a1, jobject a2, jobject a3, jobject a4, jstring a5, jstring a6, jstring a7)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorOD_searchFolderNativeOD(JNIEnv *env, jobject self, jobject a1, jobject a2, jobject a3, jobject a4, jboolean a5)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorOD_fetch(JNIEnv *env, jobject self, jobject a1, jobject a2, jobject a3, jobject a4, jboolean a5)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorOD_closeNativeOD(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

/* PAppGrpDefOD */

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PAppGrpDefOD_cNativeLoadAppGrpFieldInfo(JNIEnv *env, jobject self, jint a1, jlong a2)
{ return NOT_REACHABLE; }

/* PAppGrpSchemaOD */

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PAppGrpSchemaOD_cNativeListAppGrps(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3, jstring a4)
{ return NOT_REACHABLE; }

/* PFolderOD */

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PFolderOD_cNativeLoadFolderFieldInfo(JNIEnv *env, jobject self, jint a1, jobject a2, jstring a3, jobject a4, jboolean a5)
{ return NOT_REACHABLE; }

/* PFolderSchemaOD */

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PFolderSchemaOD_cNativeListFolders(JNIEnv *env, jobject self, jint a1, jobject a2, jstring a3)
{ return NOT_REACHABLE; }

/* PLobImpOD */

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpOD_retrieveObject(JNIEnv *env, jobject self, jint a1, jstring a2, jstring a3, jstring a4, jlong a5, jint a6, jobject a7, jobject a8, jlong a9, jint a10)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpOD_updateObjectFromBuffer(JNIEnv *env, jobject self, jint a1, jint a2, jstring a3, jint a4, jbyteArray a5, jlong a6, jint a7)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpOD_updateObjectFromObject(JNIEnv *env, jobject self, jint a1, jint a2, jstring a3, jint a4, jobject a5, jlong a6, jint a7)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpOD_queryObjectNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jint a4)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpOD_mimeTypeNi(JNIEnv *env, jobject self, jint a1)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpOD_openObjectNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jint a4, jobject a5)
{ return NOT_REACHABLE; }
