/* Stands in for the document filter library ikfOI (the natives of IkfOIFilter): the filters are not installed here, so
   each call reports error 4 (filter not available) through handleWrapperError, which the filter turns into its
   IkfOIFilterException. */
#include "unreachable.h"

#define FILTER_NOT_AVAILABLE 4

static void filter_not_available(JNIEnv *env, jobject filter)
{
  jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, filter), "handleWrapperError", "(J)V");
  (*env)->CallVoidMethod(env, filter, m, (jlong) FILTER_NOT_AVAILABLE);
}

/* IkfOIFilter */

JNIEXPORT void JNICALL Java_com_ibm_ikf_content_IkfOIFilter_retrieveContent(JNIEnv *env, jobject self, jstring a1, jstring a2)
{ filter_not_available(env, self); }

JNIEXPORT void JNICALL Java_com_ibm_ikf_content_IkfOIFilter_snoop(JNIEnv *env, jobject self, jstring a1, jstring a2)
{ filter_not_available(env, self); }
