/* Stands in for the workflow client library cmbdsfed81 (the natives of the federated workflow service
   DKWorkFlowServiceFed). No workflow server is reachable here: loading succeeds with no engine libraries, a logon
   leaves the refused connection in the connect record, and each other call answers NOT_REACHABLE there. */
#include "unreachable.h"

#define NOT_REACHABLE -1

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_loadDLLNative(JNIEnv *env, jclass cls, jobject a1)
{ set_int(env, a1, "setRC", 0); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_unloadDLLNative(JNIEnv *env, jobject self, jobject a1)
{ set_int(env, a1, "setRC", 0); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_connectNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3, jstring a4, jobject a5)
{
  set_string(env, a5, "setMessage", REFUSED);
  unreachable(env, a5, NOT_REACHABLE);
}

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_disconnectNative(JNIEnv *env, jobject self, jobject a1)
{ unreachable(env, a1, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_importFDLNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5, jobject a6, jobject a7)
{ unreachable(env, a7, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_exportFDLNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5, jobject a6, jobject a7)
{ unreachable(env, a7, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_retrieveWTNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_deleteWTNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_inConWFNative(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_startWFNative(JNIEnv *env, jobject self, jint a1, jint a2, jobject a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_terminateWFNative(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_suspendWFNative(JNIEnv *env, jobject self, jint a1, jint a2, jobject a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_suspendWFUntilNative(JNIEnv *env, jobject self, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6, jint a7, jint a8, jobject a9, jobject a10)
{ unreachable(env, a10, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_resumeWFNative(JNIEnv *env, jobject self, jint a1, jint a2, jobject a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_addWFNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jobject a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_updateWFNative(JNIEnv *env, jobject self, jint a1, jstring a2, jobject a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_delWFNative(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_retrieveWFNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_addWLNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jint a3, jstring a4, jstring a5, jstring a6, jint a7, jobject a8, jobject a9)
{ unreachable(env, a9, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_updateWLNative(JNIEnv *env, jobject self, jint a1, jstring a2, jint a3, jstring a4, jstring a5, jstring a6, jint a7, jobject a8, jobject a9)
{ unreachable(env, a9, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_delWLNative(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_retrieveWLNative(JNIEnv *env, jobject self, jstring a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_retrieveWLWINative(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_retrieveWLPNNative(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_retrieveWLANNative(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_retrieveWINative(JNIEnv *env, jobject self, jstring a1, jstring a2, jobject a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_startWINative(JNIEnv *env, jobject self, jint a1, jint a2, jobject a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_finishWINative(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_checkInWINative(JNIEnv *env, jobject self, jint a1, jint a2, jobject a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_checkOutWINative(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_cancelCheckOutWINative(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_transferWINative(JNIEnv *env, jobject self, jint a1, jstring a2, jobject a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_cancelWINative(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_inConWINative(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_outConWINative(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_retrieveWNNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jint a3, jobject a4, jobject a5)
{ unreachable(env, a5, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_transferWNNative(JNIEnv *env, jobject self, jint a1, jstring a2, jobject a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_cancelWNNative(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_retrieveWCNative(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_updateWCNative(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_listWFNative(JNIEnv *env, jobject self, jstring a1, jstring a2, jint a3, jobject a4, jobject a5)
{ unreachable(env, a5, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_listWINative(JNIEnv *env, jobject self, jstring a1, jstring a2, jint a3, jobject a4, jobject a5)
{ unreachable(env, a5, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_listWTNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_listWLNative(JNIEnv *env, jobject self, jobject a1, jobject a2)
{ unreachable(env, a2, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_freeWFNative(JNIEnv *env, jobject self, jint a1, jint a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_freeWLNative(JNIEnv *env, jobject self, jint a1, jint a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_freeWINative(JNIEnv *env, jobject self, jint a1, jint a2, jobject a3)
{ unreachable(env, a3, NOT_REACHABLE); }

JNIEXPORT void JNICALL Java_com_ibm_mm_sdk_server_DKWorkFlowServiceFed_freeWNNative(JNIEnv *env, jobject self, jint a1, jint a2, jint a3, jobject a4)
{ unreachable(env, a4, NOT_REACHABLE); }
