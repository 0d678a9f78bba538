/* Stands in for the IP connector's client library cmbdsip81 (the natives of PDatastoreImpIP). No folder application
   server is reachable here: every call answers FAF_RC_IODM_NOT_AVAILABLE, in the result record's client return code
   and as its own return code. */
#include "unreachable.h"

#define NOT_REACHABLE 3009 /* FAF_RC_IODM_NOT_AVAILABLE */

/* The result record's client return code, which the connector checks. */
static jint result(JNIEnv *env, jobject record)
{
  if (record != NULL)
    set_field(env, record, "ulClientRC", NOT_REACHABLE);
  return NOT_REACHABLE;
}

/* PDatastoreImpIP */

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_getEnvMAXPIECE(JNIEnv *env, jobject self)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafFreeResource(JNIEnv *env, jobject self, jint a1, jobject a2)
{ return result(env, a2); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafSessionConnect(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5, jstring a6, jstring a7, jstring a8, jobject a9, jobject a10)
{ return result(env, a10); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafSessionDisconnect(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ return result(env, a2); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafFindFolderSingle(JNIEnv *env, jobject self, jobject a1, jobject a2, jobject a3, jobject a4)
{ return result(env, a3); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafGetFolderIndexValues(JNIEnv *env, jobject self, jobject a1, jshort a2, jobjectArray a3, jobject a4, jobject a5, jobjectArray a6)
{ return result(env, a5); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafDefineFolder(JNIEnv *env, jobject self, jstring a1, jobject a2, jshort a3, jobjectArray a4, jobject a5, jobject a6, jobject a7)
{ return result(env, a6); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafDeleteFolder(JNIEnv *env, jobject self, jobject a1, jboolean a2, jobject a3, jobject a4, jobject a5)
{ return result(env, a5); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafFindFolders(JNIEnv *env, jobject self, jint a1, jobject a2, jstring a3, jstring a4, jstring a5, jstring a6, jshort a7, jobject a8, jobject a9, jobjectArray a10)
{ return result(env, a9); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafRedefineFolderAttrs(JNIEnv *env, jobject self, jobject a1, jshort a2, jobjectArray a3, jstring a4, jobject a5, jobject a6)
{ return result(env, a6); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafCountDocumentsAll(JNIEnv *env, jobject self, jobject a1, jboolean a2, jobject a3, jobject a4)
{ return result(env, a4); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafDefineDocument(JNIEnv *env, jobject self, jobject a1, jstring a2, jobject a3, jshort a4, jobject a5, jboolean a6, jboolean a7, jshort a8, jobject a9, jobject a10, jobject a11, jobject a12, jobject a13, jobject a14)
{ return result(env, a13); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafDeleteDocument(JNIEnv *env, jobject self, jobject a1, jobject a2, jint a3, jstring a4, jint a5, jobject a6, jobject a7, jobject a8, jobject a9)
{ return result(env, a9); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafFindDocumentsAll(JNIEnv *env, jobject self, jobject a1, jstring a2, jstring a3, jint a4, jshort a5, jobject a6, jobject a7, jobjectArray a8)
{ return result(env, a7); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafFindDocuments(JNIEnv *env, jobject self, jobject a1, jstring a2, jstring a3, jstring a4, jstring a5, jint a6, jshort a7, jobject a8, jobject a9, jobjectArray a10)
{ return result(env, a9); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafFindDocumentSingle(JNIEnv *env, jobject self, jobject a1, jstring a2, jstring a3, jobject a4, jobject a5, jobject a6)
{ return result(env, a5); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafRedefineDocument(JNIEnv *env, jobject self, jobject a1, jobject a2, jshort a3, jobjectArray a4, jobject a5, jobject a6, jobject a7)
{ return result(env, a7); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafCreateFEAKey(JNIEnv *env, jobject self, jstring a1, jstring a2, jshort a3, jbyteArray a4, jobject a5, jobject a6)
{ return result(env, a6); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafGetDocument(JNIEnv *env, jobject self, jstring a1, jshort a2, jstring a3, jstring a4, jint a5, jint a6, jint a7, jint a8, jobject a9, jobject a10, jobject a11)
{ return result(env, a11); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafGetDocumentSize(JNIEnv *env, jobject self, jstring a1, jshort a2, jstring a3, jstring a4, jintArray a5, jobject a6, jobject a7)
{ return result(env, a7); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafGetDefinedDocName(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3, jobject a4)
{ return result(env, a3); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafLockDocAnnotation(JNIEnv *env, jobject self, jshort a1, jstring a2, jstring a3, jstring a4, jstring a5, jint a6, jbyteArray a7, jobject a8, jobject a9, jobject a10)
{ return result(env, a10); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafStoreDefinedDoc(JNIEnv *env, jobject self, jobject a1, jobject a2, jshort a3, jshort a4, jstring a5, jstring a6, jstring a7, jobject a8, jobject a9)
{ return result(env, a9); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafUpdateDocAnnotation(JNIEnv *env, jobject self, jboolean a1, jint a2, jshort a3, jstring a4, jstring a5, jstring a6, jstring a7, jbyteArray a8, jobject a9, jobject a10, jstring a11, jobject a12, jobject a13)
{ return result(env, a13); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafUpdateItemLock(JNIEnv *env, jobject self, jstring a1, jint a2, jbyteArray a3, jobject a4, jobject a5)
{ return result(env, a5); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafFindPendDocsByFolder(JNIEnv *env, jobject self, jobject a1, jstring a2, jstring a3, jint a4, jint a5, jshort a6, jobject a7, jobject a8, jobjectArray a9)
{ return result(env, a8); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafFindPendDocSingle(JNIEnv *env, jobject self, jstring a1, jint a2, jobject a3, jobject a4, jobject a5)
{ return result(env, a4); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_FafDeletePendDoc(JNIEnv *env, jobject self, jstring a1, jint a2, jint a3, jobject a4, jobject a5)
{ return result(env, a5); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_StoreLog(JNIEnv *env, jobject self, jint a1, jstring a2, jstring a3)
{ return 0; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PDatastoreImpIP_WriteLog(JNIEnv *env, jobject self, jobject a1, jstring a2, jstring a3)
{ return result(env, a1); }
