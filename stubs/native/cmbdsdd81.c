/* Stands in for the DD connector's client library cmbdsdd81 (the natives of DKDatastoreDD and PDatastoreDefImpDD). No
   DD server is reachable here: the connection record stays unconnected with the refused connection as its exception,
   and each other call answers -1 in the record. */
#include "unreachable.h"

#define NOT_REACHABLE -1

/* DKDatastoreDD */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDD_pInitDKDatastoreDD(JNIEnv *env, jobject self, jobject a1)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDD_pConnect(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3, jobject a4)
{
  jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, a4), "setException", "(Ljava/lang/String;I)V");
  (*env)->CallVoidMethod(env, a4, m, (*env)->NewStringUTF(env, REFUSED), ECONNREFUSED);
}

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDD_pDisconnect(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDD_doUnitTest(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

/* PDatastoreDefImpDD */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpDD_pListRooms(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpDD_pListCabinets(JNIEnv *env, jobject self, jobject a1, jobject a2, jstring a3)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpDD_pListBinders(JNIEnv *env, jobject self, jobject a1, jobject a2, jstring a3)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpDD_pListDocuments(JNIEnv *env, jobject self, jobject a1, jobject a2, jstring a3, jstring a4)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpDD_pListBinderProfiles(JNIEnv *env, jobject self, jobject a1, jobject a2, jstring a3)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpDD_pListDocumentProfiles(JNIEnv *env, jobject self, jobject a1, jobject a2, jstring a3)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpDD_pSearchDocuments(JNIEnv *env, jobject self, jobject a1, jobject a2, jstring a3, jstring a4, jint a5, jint a6, jint a7)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpDD_pGetDocumentContents(JNIEnv *env, jobject self, jobject a1, jstring a2, jstring a3)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpDD_pGetDocumentById(JNIEnv *env, jobject self, jobject a1, jstring a2, jobject a3)
{ unreachable(env, a1, NOT_REACHABLE); }
