/* Stands in for the storage manager client API library DMAeJAdsmApi (the natives of tivoli/DMAeJAdsmApi.java),
   which can't be had: no storage manager server is reachable, so each call answers DSM_RC_TCPIP_FAILURE. */
#include <jni.h>

#define DSM_RC_TCPIP_FAILURE ((jshort) -50)

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmBeginGetData(JNIEnv *env, jobject self, jint a1, jboolean a2, jshort a3, jobject a4)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmBeginQuery(JNIEnv *env, jobject self, jint a1, jbyte a2, jobject a3)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmBeginTxn(JNIEnv *env, jobject self, jint a1)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmBindMC(JNIEnv *env, jobject self, jint a1, jobject a2, jshort a3, jobject a4)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmChangePW(JNIEnv *env, jobject self, jint a1, jstring a2, jstring a3)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmCleanUp(JNIEnv *env, jobject self, jboolean a1)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmDeleteFS(JNIEnv *env, jobject self, jint a1, jstring a2, jbyte a3)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmDeleteObj(JNIEnv *env, jobject self, jint a1, jshort a2, jobject a3)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmEndGetData(JNIEnv *env, jobject self, jint a1)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmEndGetObj(JNIEnv *env, jobject self, jint a1)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmEndQuery(JNIEnv *env, jobject self, jint a1)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmEndSendObj(JNIEnv *env, jobject self, jint a1)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmEndTxn(JNIEnv *env, jobject self, jint a1, jbyte a2, jobject a3)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmGetData(JNIEnv *env, jobject self, jint a1, jobject a2)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmGetNextQObj(JNIEnv *env, jobject self, jint a1, jobject a2)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmGetObj(JNIEnv *env, jobject self, jint a1, jobject a2, jobject a3)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmInit(JNIEnv *env, jobject self, jobject a1, jobject a2, jstring a3, jstring a4, jstring a5, jstring a6, jstring a7, jstring a8)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmLogEvent(JNIEnv *env, jobject self, jint a1, jobject a2)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT void JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmQueryApiVersion(JNIEnv *env, jobject self, jobject a1)
{ }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmQueryCliOptions(JNIEnv *env, jobject self, jobject a1)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmQuerySessInfo(JNIEnv *env, jobject self, jint a1, jobject a2)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmQuerySessOptions(JNIEnv *env, jobject self, jint a1, jobject a2)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmRCMsg(JNIEnv *env, jobject self, jint a1, jshort a2, jobject a3)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmRegisterFS(JNIEnv *env, jobject self, jint a1, jobject a2)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmSendData(JNIEnv *env, jobject self, jint a1, jobject a2)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmSendObj(JNIEnv *env, jobject self, jint a1, jshort a2, jobject a3, jobject a4, jobject a5, jobject a6)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmSetUp(JNIEnv *env, jobject self, jboolean a1, jobject a2)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmTerminate(JNIEnv *env, jobject self, jint a1)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmUpdateFS(JNIEnv *env, jobject self, jint a1, jstring a2, jobject a3, jint a4)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmUpdateObj(JNIEnv *env, jobject self, jint a1, jshort a2, jobject a3, jobject a4, jobject a5, jshort a6)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_dsmRcApiOut(JNIEnv *env, jobject self, jint a1, jshort a2)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT jshort JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_initializeRTE(JNIEnv *env, jobject self)
{ return DSM_RC_TCPIP_FAILURE; }

JNIEXPORT void JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_cleanupRTE(JNIEnv *env, jobject self)
{ }

JNIEXPORT void JNICALL Java_com_ibm_mm_icmrm_tivoli_DMAeJAdsmApi_initTraceMask(JNIEnv *env, jobject self, jint a1)
{ }
