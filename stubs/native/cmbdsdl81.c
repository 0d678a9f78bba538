/* Stands in for the DL connector's client library cmbdsdl81, which the DL, QBIC and TS connectors load (the natives of
   DKDatastoreDL, DKDatastoreQBIC, DKDatastoreTS and their cursors, schemas, parts, access control and workflow
   classes). No library server, image search or text search server is reachable here: the logons fail with return code
   -1 and ECONNREFUSED as the extended code, each other call answers -1 in its record's return code or its own, the
   library loads and the server lists stay empty. */
#include "unreachable.h"

#define NOT_REACHABLE -1

/* DKDatastoreDL */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDL_connectNativeDL(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3, jstring a4, jint a5, jobject a6, jobject a7)
{
  set_int(env, a7, "setFunc", 1); /* the logon step */
  set_int(env, a7, "setExtRC", ECONNREFUSED);
  unreachable(env, a7, NOT_REACHABLE);
}

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDL_disconnectNativeDL(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDL_wakeupNativeDL(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDL_invokeSrchEngineNativeDL(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDL_transactNativeDL(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDL_listRefFoldersNativeDL(JNIEnv *env, jobject self, jstring a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDL_listServersNativeDL(JNIEnv *env, jobject self, jobject a1)
{ }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDL_cNativeAddObject(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3, jshort a4, jshort a5, jint a6, jobjectArray a7, jintArray a8, jobject a9, jobjectArray a10, jobject a11, jobject a12)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDL_cNativeDeleteObject(JNIEnv *env, jobject self, jint a1, jstring a2, jobject a3, jobject a4)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDL_cNativeRetrieveObject(JNIEnv *env, jobject self, jint a1, jstring a2, jobject a3, jint a4, jshort a5, jshort a6, jshort a7, jint a8, jobjectArray a9, jintArray a10, jstring a11, jint a12, jint a13, jobject a14, jstring a15, jstring a16, jobject a17, jobject a18, jint a19)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDL_cNativeUpdateObject(JNIEnv *env, jobject self, jint a1, jstring a2, jobject a3, jshort a4, jint a5, jobjectArray a6, jintArray a7, jobjectArray a8, jintArray a9, jobject a10, jobject a11, jobject a12)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDL_cNativeMoveObject(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jintArray a4, jobjectArray a5, jshort a6, jshort a7, jobject a8, jobject a9, jobject a10)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDL_cNativeAddRemoveFolderItem(JNIEnv *env, jobject self, jint a1, jstring a2, jstring a3, jint a4, jobject a5, jobject a6)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDL_cNativeCheckinCheckoutItem(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jobject a4, jobject a5)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDL_cNativeChangePassword(JNIEnv *env, jobject self, jint a1, jstring a2, jstring a3, jstring a4, jobject a5, jobject a6)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDL_cNativeCheckedOutUserid(JNIEnv *env, jobject self, jint a1, jstring a2, jobject a3, jobject a4, jobject a5)
{ return unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreDL_cNativeRetrieveFormOverlay(JNIEnv *env, jobject self, jint a1, jstring a2, jobject a3, jobject a4)
{ return NOT_REACHABLE; }

/* DKDatastoreQBIC */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_connectNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_disconnectNative(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_createDatabaseNative(JNIEnv *env, jobject self, jstring a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_deleteDatabaseNative(JNIEnv *env, jobject self, jstring a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_createCatalogNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_deleteCatalogNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_openCatalogNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_closeCatalogNative(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_addFeatureNative(JNIEnv *env, jobject self, jstring a1, jboolean a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_removeFeatureNative(JNIEnv *env, jobject self, jstring a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_processImagesNative(JNIEnv *env, jobject self, jobjectArray a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_queueImagesNative(JNIEnv *env, jobject self, jobjectArray a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_processImageQueueNative(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_reCatalogImagesNative(JNIEnv *env, jobject self, jint a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_listDatabasesNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_listCatalogsNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_listFeaturesNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_listColorImagesNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_listHistogramImagesNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_listDrawImagesNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_listTextureImagesNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_listServersNative(JNIEnv *env, jobject self, jobject a1)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_updateServerNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jint a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_deleteServerNative(JNIEnv *env, jobject self, jstring a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_listUsersNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_updateUserNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_deleteUserNative(JNIEnv *env, jobject self, jstring a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_loadDLLNativeQBIC(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, 0); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreQBIC_unLoadDLLNativeQBIC(JNIEnv *env, jobject self, jobject a1)
{ }

/* DKDatastoreTS */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreTS_connectNativeTS(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5, jint a6, jobject a7)
{
  set_int(env, a7, "setDiagnosisInfo", ECONNREFUSED);
  unreachable(env, a7, NOT_REACHABLE);
}

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreTS_disconnectNativeTS(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreTS_listServersNativeTS(JNIEnv *env, jobject self, jobject a1)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreTS_listIndexesNativeTS(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreTS_getIndexHandleNativeTS(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreTS_updateIndexNativeTS(JNIEnv *env, jobject self, jobject a1, jstring a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreTS_createIndexNativeTS(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreTS_deleteIndexNativeTS(JNIEnv *env, jobject self, jobject a1, jstring a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreTS_clearIndexNativeTS(JNIEnv *env, jobject self, jobject a1, jstring a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreTS_getIndexInfoNativeTS(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreTS_getIndexFuncStatusNativeTS(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreTS_setIndexFuncStatusNativeTS(JNIEnv *env, jobject self, jobject a1, jstring a2, jint a3)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreTS_loadDLLNativeTS(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, 0); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreTS_unLoadDLLNativeTS(JNIEnv *env, jobject self, jobject a1)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKDatastoreTS_fixFloat(JNIEnv *env, jclass cls)
{ }

/* DKResultSetCursorDL */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorDL_searchNativeDL(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorDL_fetchNativeDL(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorDL_closeNativeDL(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

/* DKResultSetCursorOptDL */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorOptDL_searchNativeDL(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorOptDL_fetchNativeDL(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorOptDL_closeNativeDL(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

/* DKResultSetCursorQBIC */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorQBIC_collectNative(JNIEnv *env, jobject self, jint a1, jstring a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

/* DKResultSetCursorTS */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorTS_prepareNativeTS(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorTS_searchNativeTS(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorTS_movePositionNativeTS(JNIEnv *env, jobject self, jobject a1, jint a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorTS_fetchNativeTS(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorTS_closeNativeTS(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorTS_cleanupNativeTS(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorTS_cleanupResetNativeTS(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKResultSetCursorTS_fixFloat(JNIEnv *env, jclass cls)
{ }

/* PAccessControlImpDL */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpDL_addAccessControlListNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpDL_updateAccessControlListNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpDL_deleteAccessControlListNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpDL_listAccessControlListsNative(JNIEnv *env, jobject self, jobject a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpDL_getItemACLNative(JNIEnv *env, jobject self, jstring a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpDL_setItemACLNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpDL_listPrivilegesNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpDL_listPrivilegeNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpDL_listUsersNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpDL_listUsersInGroupNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpDL_listGroupsNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpDL_listGroupsUserPartOfNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpDL_listPrivilegeStringNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpDL_isAuthorizedNative(JNIEnv *env, jobject self, jstring a1, jint a2, jobject a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpDL_retrieveACLNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PAccessControlImpDL_retrieveIndexClassPrivNative(JNIEnv *env, jobject self, jint a1, jint a2, jobject a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

/* PContentImpDL */

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PContentImpDL_listContentClassesNi(JNIEnv *env, jobject self, jint a1, jobject a2)
{ return unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PContentImpDL_listContentClassesMTypeNi(JNIEnv *env, jobject self, jint a1, jstring a2, jobject a3)
{ return unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PContentImpDL_addContentClassNi(JNIEnv *env, jobject self, jint a1, jint a2, jstring a3, jstring a4, jstring a5, jstring a6, jobject a7)
{ return unreachable(env, a7, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PContentImpDL_updateContentClassNi(JNIEnv *env, jobject self, jint a1, jint a2, jstring a3, jstring a4, jstring a5, jstring a6, jobject a7)
{ return unreachable(env, a7, NOT_REACHABLE); }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PContentImpDL_deleteContentClassNi(JNIEnv *env, jobject self, jint a1, jint a2, jobject a3)
{ return unreachable(env, a3, NOT_REACHABLE); }

/* PDataStreamTS */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDataStreamTS_fixFloat(JNIEnv *env, jclass cls)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDataStreamTS_getMatchesInfoNativeTS(JNIEnv *env, jobject self, jobject a1, jstring a2, jstring a3)
{ unreachable(env, a1, NOT_REACHABLE); }

/* PDatastoreAdminImpTS */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreAdminImpTS_updateIndexNativeTS(JNIEnv *env, jobject self, jobject a1, jstring a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreAdminImpTS_clearIndexNativeTS(JNIEnv *env, jobject self, jobject a1, jstring a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreAdminImpTS_getIndexFuncStatusNativeTS(JNIEnv *env, jobject self, jobject a1, jobject a2, jint a3)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreAdminImpTS_setIndexFuncStatusNativeTS(JNIEnv *env, jobject self, jobject a1, jstring a2, jint a3, jint a4)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreAdminImpTS_reorgIndexNativeTS(JNIEnv *env, jobject self, jobject a1, jstring a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreAdminImpTS_clearScheduledDocumentsNativeTS(JNIEnv *env, jobject self, jobject a1, jstring a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreAdminImpTS_getIndexingRulesNativeTS(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreAdminImpTS_setIndexingRulesNativeTS(JNIEnv *env, jobject self, jobject a1, jobject a2, jint a3, jstring a4)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreAdminImpTS_getIndexingDocMessagesNativeTS(JNIEnv *env, jobject self, jobject a1, jstring a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreAdminImpTS_delIndexingDocMessagesNativeTS(JNIEnv *env, jobject self, jobject a1, jstring a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreAdminImpTS_createDocModelNativeTS(JNIEnv *env, jobject self, jobject a1, jstring a2, jint a3, jstring a4)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreAdminImpTS_deleteDocModelNativeTS(JNIEnv *env, jobject self, jobject a1, jstring a2, jint a3, jstring a4)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreAdminImpTS_getDocModelNativeTS(JNIEnv *env, jobject self, jobject a1, jstring a2, jint a3, jstring a4)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreAdminImpTS_listDocModelsNativeTS(JNIEnv *env, jobject self, jobject a1, jstring a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreAdminImpTS_fixFloat(JNIEnv *env, jclass cls)
{ }

/* PDatastoreDefImpDL */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpDL_listAttrsNativeDL(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a1, NOT_REACHABLE); }

/* PDatastoreDefImpQBIC */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpQBIC_createDatabaseNative(JNIEnv *env, jobject self, jstring a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpQBIC_deleteDatabaseNative(JNIEnv *env, jobject self, jstring a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpQBIC_createCatalogNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpQBIC_deleteCatalogNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpQBIC_openCatalogNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpQBIC_closeCatalogNative(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpQBIC_addFeatureNative(JNIEnv *env, jobject self, jstring a1, jboolean a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpQBIC_removeFeatureNative(JNIEnv *env, jobject self, jstring a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpQBIC_listFeaturesNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpQBIC_listDatabasesNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpQBIC_listCatalogsNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

/* PDatastoreDefImpTS */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpTS_listIndexesNativeTS(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpTS_getIndexInfoNativeTS(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpTS_createIndexNativeTS(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpTS_deleteIndexNativeTS(JNIEnv *env, jobject self, jobject a1, jstring a2)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PDatastoreDefImpTS_fixFloat(JNIEnv *env, jclass cls)
{ }

/* PIndexClassDefDL */

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PIndexClassDefDL_cNativeLoadClassInfo(JNIEnv *env, jobject self, jint a1, jshort a2, jshort a3, jobject a4, jobject a5)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PIndexClassDefDL_cNativeLoadAttrInfo(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PIndexClassDefDL_cNativeDestructor(JNIEnv *env, jobject self, jint a1, jint a2)
{ return NOT_REACHABLE; }

/* PIndexClassSchemaDL */

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PIndexClassSchemaDL_cNativeListClasses(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ return NOT_REACHABLE; }

/* PLobImpDL */

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_retrieveObjInBuffer(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jobject a5, jobject a6, jboolean a7, jobject a8, jobject a9, jboolean a10)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_retrieveObjInFile(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jobject a5, jobject a6, jboolean a7, jstring a8, jobject a9, jobject a10, jboolean a11)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_closeObject(JNIEnv *env, jobject self, jint a1, jint a2, jint a3, jboolean a4)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_addObjFromBufferNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jint a6, jobject a7, jint a8, jobject a9)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_addObjFromBufferBigNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jint a6, jobject a7, jint a8, jobject a9)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_addObjFromFileNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jint a6, jobject a7, jstring a8)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_deleteObject(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_addSrchObjFromBufferNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jint a6, jobject a7, jint a8, jobject a9, jobject a10)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_addSrchObjFromFileNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jint a6, jobject a7, jstring a8, jobject a9)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_deleteSrchObject2(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jstring a5, jstring a6, jboolean a7, jint a8)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_queryObjectNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jobject a5)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_isObjectValidNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_getEnvMAXPIECE(JNIEnv *env, jobject self)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_replaceSrchObjFromBufferNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jstring a6, jstring a7, jboolean a8, jint a9, jobject a10)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_replaceSrchObjFromFileNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jstring a5, jstring a6, jstring a7, jboolean a8, jint a9)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_mimeTypeNi(JNIEnv *env, jobject self, jint a1, jint a2)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_replaceObjFromBuffer(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jobject a6)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_replaceObjFromFile(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jstring a5)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_setToBeIndexedNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jstring a5, jstring a6, jstring a7, jboolean a8, jint a9)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_getItemAffiliatedTOCNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jobject a5, jobject a6, jobject a7, jobject a8)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_isIndexedObjectNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jobject a5, jboolean a6)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_openObjectNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jobject a6)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_deleteMediaObjectNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_addMediaObjectNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jobject a6, jobject a7)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_queryMediaObjectNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jobject a5, jboolean a6)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_addObjFromBufferBigSMSNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jint a6, jobject a7, jint a8, jobject a9, jobject a10)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_addObjFromFileSMSNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jint a6, jobject a7, jstring a8, jobject a9)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_addObjFromBufferSMSNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jint a6, jobject a7, jint a8, jobject a9, jobject a10)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_addSrchObjFromBufferSMSNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jint a6, jobject a7, jint a8, jobject a9, jobject a10, jobject a11)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_addSrchObjFromFileSMSNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jint a6, jobject a7, jstring a8, jobject a9, jobject a10)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_changeObjSMSNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jobject a5)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_addMediaObjectSMSNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jint a5, jobject a6, jobject a7, jobject a8)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_closeAsyncObjectNi(JNIEnv *env, jobject self, jint a1, jint a2)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_retrieveAsyncNi(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jobject a5, jint a6, jint a7)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_retrieveAsyncNextNi(JNIEnv *env, jobject self, jint a1, jobject a2, jint a3, jboolean a4)
{ return NOT_REACHABLE; }

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_isNTFSFileSystemNative(JNIEnv *env, jobject self, jstring a1)
{ return NOT_REACHABLE; }

JNIEXPORT jstring JNICALL Java_com_ibm_mm_sdk_server_PLobImpDL_getMultiStreamInfoNative(JNIEnv *env, jobject self, jstring a1, jint a2, jint a3, jstring a4)
{ return NULL; }

/* PWorkFlowServiceImpDL */

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_startWorkFlowItemNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3, jboolean a4, jint a5, jobject a6)
{ unreachable(env, a6, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_changeWorkFlowItemNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_removeWorkFlowItemNative(JNIEnv *env, jobject self, jstring a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_completeWorkFlowItemNative(JNIEnv *env, jobject self, jstring a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_routeWipItemNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jboolean a3, jint a4, jobject a5)
{ unreachable(env, a5, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_getNextWorkBasketIDNative(JNIEnv *env, jobject self, jstring a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_getWorkBasketItemPriorityNative(JNIEnv *env, jobject self, jstring a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_setWorkBasketItemPriorityNative(JNIEnv *env, jobject self, jstring a1, jint a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_listWorkFlowIDsNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_listWorkBasketIDsNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_itemIDTypeNative(JNIEnv *env, jobject self, jstring a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_workManagementInfoNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_listItemIDsWFNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_getInstanceWFNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_addWFNative(JNIEnv *env, jobject self, jobjectArray a1, jstring a2, jstring a3, jint a4, jint a5, jobject a6)
{ unreachable(env, a6, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_updateWFNative(JNIEnv *env, jobject self, jstring a1, jobjectArray a2, jstring a3, jstring a4, jint a5, jint a6, jobject a7)
{ unreachable(env, a7, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_delWFNative(JNIEnv *env, jobject self, jstring a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_addItemNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jboolean a3, jint a4, jobject a5)
{ unreachable(env, a5, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_removeItemNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_getNextHighPriorityItemNative(JNIEnv *env, jobject self, jstring a1, jint a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_listItemIDsNative(JNIEnv *env, jobject self, jstring a1, jint a2, jobject a3, jobject a4, jint a5, jint a6)
{ unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_getInstanceNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_addNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jint a3, jboolean a4, jboolean a5, jstring a6, jstring a7, jobject a8)
{ unreachable(env, a8, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_updateNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3, jint a4, jboolean a5, jboolean a6, jstring a7, jstring a8, jobject a9)
{ unreachable(env, a9, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_PWorkFlowServiceImpDL_delNative(JNIEnv *env, jobject self, jstring a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }
