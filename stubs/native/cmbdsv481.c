/* Stands in for the V4 connector's client library cmbdsv481 (the natives of DKDatastoreV4, its cursor, index classes,
   parts and access control). No V4 server is reachable here: the logon fails with return code -1 and ECONNREFUSED as
   the extended code, each other call answers -1, and the server list stays empty. */
#include "unreachable.h"

#define NOT_REACHABLE -1

/* DKDatastoreV4 */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreV4_connectNativeV4(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3, jstring a4, jint a5, jobject a6)
{
  set_int(env, a6, "setExtRC", ECONNREFUSED);
  unreachable(env, a6, NOT_REACHABLE);
}

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreV4_disconnectNativeV4(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreV4_listServersNativeV4(JNIEnv *env, jobject self, jobject a1)
{ }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreV4_cNativeAddObject(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3, jshort a4, jshort a5, jint a6, jobjectArray a7, jintArray a8, jobject a9, jobjectArray a10, jobject a11, jobject a12)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreV4_cNativeDeleteObject(JNIEnv *env, jobject self, jint a1, jstring a2, jobject a3, jobject a4)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreV4_cNativeRetrieveObject(JNIEnv *env, jobject self, jint a1, jstring a2, jobject a3, jint a4, jshort a5, jshort a6, jshort a7, jint a8, jobjectArray a9, jintArray a10, jstring a11, jint a12, jobject a13, jstring a14, jstring a15, jobject a16, jobject a17)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreV4_cNativeUpdateObject(JNIEnv *env, jobject self, jint a1, jstring a2, jobject a3, jshort a4, jint a5, jobjectArray a6, jintArray a7, jobjectArray a8, jintArray a9, jobject a10, jobject a11, jobject a12)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreV4_cNativeMoveObject(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jintArray a4, jobjectArray a5, jshort a6, jshort a7, jobject a8, jobject a9, jobject a10)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreV4_cNativeAddRemoveFolderItem(JNIEnv *env, jobject self, jint a1, jstring a2, jstring a3, jint a4, jobject a5, jobject a6)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreV4_cNativeCheckinCheckoutItem(JNIEnv *env, jobject self, jint a1, jstring a2, jshort a3, jint a4, jobject a5, jobject a6)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreV4_cNativeCheckedOutUserid(JNIEnv *env, jobject self, jint a1, jstring a2, jobject a3, jobject a4, jobject a5)
{ return unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreV4_cNativeRetrieveFormOverlay(JNIEnv *env, jobject self, jint a1, jstring a2, jobject a3, jobject a4)
{ return NOT_REACHABLE; }

/* DKResultSetCursorV4 */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorV4_searchNativeV4(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorV4_fetchNativeV4(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorV4_closeNativeV4(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

/* PAccessControlImpV4 */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpV4_deleteAccessControlListNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpV4_addAccessControlListNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpV4_updateAccessControlListNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpV4_listAccessControlListsNative(JNIEnv *env, jobject self, jobject a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpV4_getItemACLNative(JNIEnv *env, jobject self, jstring a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpV4_setItemACLNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpV4_listPrivilegesNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpV4_listPrivilegeNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpV4_listUsersNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpV4_listUsersInGroupNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpV4_listGroupsNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpV4_listGroupsUserPartOfNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpV4_listPrivilegeStringNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpV4_isAuthorizedNative(JNIEnv *env, jobject self, jstring a1, jint a2, jobject a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpV4_retrieveACLNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpV4_retrieveIndexClassPrivNative(JNIEnv *env, jobject self, jint a1, jint a2, jobject a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

/* PIndexClassDefV4 */

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PIndexClassDefV4_cNativeLoadClassInfo(JNIEnv *env, jobject self, jint a1, jshort a2, jshort a3, jobject a4, jobject a5)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PIndexClassDefV4_cNativeLoadAttrInfo(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PIndexClassDefV4_cNativeDestructor(JNIEnv *env, jobject self, jint a1, jint a2)
{ return NOT_REACHABLE; }

/* PIndexClassSchemaV4 */

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PIndexClassSchemaV4_cNativeListClasses(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ return NOT_REACHABLE; }

/* PLobImpV4 */

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpV4_retrieveObjInBuffer(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jobject a5, jobject a6, jboolean a7, jobject a8, jobject a9)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpV4_closeObject(JNIEnv *env, jobject self, jint a1, jint a2, jint a3, jboolean a4)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpV4_addObjFromBufferNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jint a6, jobject a7, jint a8, jobject a9)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpV4_addObjFromBufferBigNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jint a6, jobject a7, jint a8, jobject a9)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpV4_addObjFromFileNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jint a6, jobject a7, jstring a8)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpV4_deleteObject(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpV4_queryObjectNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jobject a5)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpV4_isObjectValidNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpV4_getEnvMAXPIECE(JNIEnv *env, jobject self)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpV4_replaceObjFromBuffer(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jobject a6)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpV4_getItemAffiliatedTOCNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jobject a5, jobject a6, jobject a7, jobject a8)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpV4_openObjectNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jobject a6)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpV4_addObjFromBufferBigSMSNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jint a6, jobject a7, jint a8, jobject a9, jobject a10)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpV4_addObjFromFileSMSNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jint a6, jobject a7, jstring a8, jobject a9)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpV4_addObjFromBufferSMSNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jint a6, jobject a7, jint a8, jobject a9, jobject a10)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpV4_changeObjSMSNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jobject a5)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpV4_cleanMemoryNi(JNIEnv *env, jobject self, jint a1, jint a2, jint a3)
{ return NOT_REACHABLE; }
