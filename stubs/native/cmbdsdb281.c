/* Stands in for the DB2 connector's client library cmbdsdb281 (the natives of DKDatastoreDB2, its cursor, definitions
   and parts; the IC connector connects through it). No database server is reachable here: connect answers SQL_ERROR
   with SQLSTATE 08001 (unable to connect) and SQLCODE -30081 (communication error), each other call -1, and the
   server list stays empty. */
#include "unreachable.h"

#define NOT_REACHABLE -1

/* DKDatastoreDB2 */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDB2_connectNativeDB2(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3, jstring a4, jobject a5)
{
  set_int(env, a5, "setCode", -30081);
  set_string(env, a5, "setState", "08001");
  set_string(env, a5, "setBuffer", REFUSED);
  set_string(env, a5, "setCFunc", "SQLConnect");
  unreachable(env, a5, NOT_REACHABLE);
}

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDB2_disconnectNativeDB2(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDB2_transactNativeDB2(JNIEnv *env, jobject self, jobject a1, jint a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDB2_listServersNativeDB2(JNIEnv *env, jobject self, jobject a1)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDB2_prepareNativeDB2(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDB2_executeNativeDB2(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDB2_dropStmtNativeDB2(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDB2_cNativeAddObject(JNIEnv *env, jobject self, jint a1, jint a2, jstring a3, jint a4, jshortArray a5, jshortArray a6, jobjectArray a7, jintArray a8, jshortArray a9, jstring a10, jobject a11, jobject a12)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDB2_cNativeRetrieveObject(JNIEnv *env, jobject self, jint a1, jint a2, jobject a3, jstring a4, jstring a5, jstring a6, jstring a7, jint a8, jobjectArray a9, jshortArray a10, jshortArray a11, jint a12, jint a13, jstring a14, jstring a15, jstring a16, jobject a17, jobject a18)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDB2_cNativeUpdateObject(JNIEnv *env, jobject self, jint a1, jint a2, jstring a3, jint a4, jshortArray a5, jshortArray a6, jobjectArray a7, jintArray a8, jshortArray a9, jstring a10, jobject a11, jobject a12)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDB2_cNativeDeleteObject(JNIEnv *env, jobject self, jint a1, jint a2, jstring a3, jstring a4, jobject a5, jobject a6)
{ return NOT_REACHABLE; }

/* DKResultSetCursorDB2 */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorDB2_initCursorNativeDB2(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorDB2_executeBindNativeDB2(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorDB2_executeDirectNativeDB2(JNIEnv *env, jobject self, jobject a1, jstring a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorDB2_executeCntBindNativeDB2(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorDB2_fetchNativeDB2(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorDB2_closeCursorNativeDB2(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorDB2_dropCursorNativeDB2(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorDB2_cleanupCursorNativeDB2(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

/* PDatastoreDefImpDB2 */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpDB2_listColumnsNativeDB2(JNIEnv *env, jobject self, jstring a1, jstring a2, jobject a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpDB2_listTablesNativeDB2(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpDB2_listPrimaryKeyColumnsNativeDB2(JNIEnv *env, jobject self, jstring a1, jstring a2, jobject a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpDB2_listForeignKeyColumnsNativeDB2(JNIEnv *env, jobject self, jstring a1, jstring a2, jobject a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

/* PLobImpDB2 */

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDB2_addFromBufferNi(JNIEnv *env, jobject self, jstring a1, jstring a2, jobject a3, jobject a4)
{ return unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDB2_addFromFileNi(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3, jobject a4, jobject a5)
{ return unreachable(env, a5, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDB2_retrieveWithPidBNi(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ return unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDB2_retrieveWithLocBNi(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ return unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDB2_retrieveToFileNi(JNIEnv *env, jobject self, jstring a1, jstring a2, jint a3, jobject a4, jobject a5)
{ return unreachable(env, a5, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDB2_deleteDBObjNi(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ return unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDB2_updateFromBufferNi(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ return unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDB2_updateFromFileNi(JNIEnv *env, jobject self, jstring a1, jstring a2, jobject a3, jobject a4)
{ return unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDB2_freeLocatorNi(JNIEnv *env, jobject self, jint a1, jint a2, jobject a3, jobject a4)
{ return unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDB2_getSizeFromLocNi(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ return unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDB2_getSizeFromPidNi(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ return unreachable(env, a3, NOT_REACHABLE); }
