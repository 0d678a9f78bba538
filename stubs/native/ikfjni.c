/* Stands in for the text analysis engine's library ikfjni (the natives of IkfTafWrapper): the engine is not installed
   here, so init, and every call that needs the engine, throws what the wrapper's callers catch: an
   IkfTextAnalysisRuntimeException around an IkfTafException. */
#include "unreachable.h"

#define NOT_REACHABLE -1

static void engine_unavailable(JNIEnv *env)
{
  jclass c = (*env)->FindClass(env, "com/ibm/ikf/analysis/common/IkfTafException");
  jobject taf = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "(Ljava/lang/String;J)V"),
                                  (*env)->NewStringUTF(env, "text analysis engine not available"), (jlong) NOT_REACHABLE);
  jclass r = (*env)->FindClass(env, "com/ibm/ikf/analysis/IkfTextAnalysisRuntimeException");
  (*env)->Throw(env, (jthrowable) (*env)->NewObject(env, r, (*env)->GetMethodID(env, r, "<init>", "(Ljava/lang/Throwable;)V"), taf));
}

/* IkfTafWrapper */

JNIEXPORT void JNICALL Java_com_ibm_ikf_analysis_common_IkfTafWrapper_configureResourceManager(JNIEnv *env, jclass cls, jstring a1, jstring a2)
{ }

JNIEXPORT void JNICALL Java_com_ibm_ikf_analysis_common_IkfTafWrapper_init(JNIEnv *env, jobject self, jstring a1, jstring a2)
{ engine_unavailable(env); }

JNIEXPORT void JNICALL Java_com_ibm_ikf_analysis_common_IkfTafWrapper_reconfig(JNIEnv *env, jobject self)
{ engine_unavailable(env); }

JNIEXPORT void JNICALL Java_com_ibm_ikf_analysis_common_IkfTafWrapper_deInit(JNIEnv *env, jobject self)
{ }

JNIEXPORT void JNICALL Java_com_ibm_ikf_analysis_common_IkfTafWrapper_resetDocData(JNIEnv *env, jobject self)
{ engine_unavailable(env); }

JNIEXPORT void JNICALL Java_com_ibm_ikf_analysis_common_IkfTafWrapper_startSections(JNIEnv *env, jobject self, jstring a1)
{ engine_unavailable(env); }

JNIEXPORT void JNICALL Java_com_ibm_ikf_analysis_common_IkfTafWrapper_addSection(JNIEnv *env, jobject self, jstring a1, jstring a2)
{ engine_unavailable(env); }

JNIEXPORT void JNICALL Java_com_ibm_ikf_analysis_common_IkfTafWrapper_endSections(JNIEnv *env, jobject self)
{ engine_unavailable(env); }

JNIEXPORT void JNICALL Java_com_ibm_ikf_analysis_common_IkfTafWrapper_addDoc(JNIEnv *env, jobject self, jstring a1, jstring a2)
{ engine_unavailable(env); }

JNIEXPORT void JNICALL Java_com_ibm_ikf_analysis_common_IkfTafWrapper_processDocData(JNIEnv *env, jobject self)
{ engine_unavailable(env); }

JNIEXPORT jobjectArray JNICALL Java_com_ibm_ikf_analysis_common_IkfTafWrapper_getAllTokens(JNIEnv *env, jobject self)
{ engine_unavailable(env); return NULL; }

JNIEXPORT jobjectArray JNICALL Java_com_ibm_ikf_analysis_common_IkfTafWrapper_getCategorizationResult(JNIEnv *env, jobject self)
{ engine_unavailable(env); return NULL; }

JNIEXPORT jobject JNICALL Java_com_ibm_ikf_analysis_common_IkfTafWrapper_getSummarizationResult(JNIEnv *env, jobject self)
{ engine_unavailable(env); return NULL; }

JNIEXPORT jobject JNICALL Java_com_ibm_ikf_analysis_common_IkfTafWrapper_getInformationExtractionResult(JNIEnv *env, jobject self)
{ engine_unavailable(env); return NULL; }

JNIEXPORT jobjectArray JNICALL Java_com_ibm_ikf_analysis_common_IkfTafWrapper_getLanguageIdentificationResult(JNIEnv *env, jobject self)
{ engine_unavailable(env); return NULL; }
