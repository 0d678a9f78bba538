/* Stands in for the AFP conversion library AFP2HTML (the natives of viewer/AFP2HTML.java), which can't be had:
   it converts nothing, so a document counts -1 pages (no pages) and a page gives no HTML and no GIF. */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_ibm_mm_viewer_AFP2HTML_getNumPages(JNIEnv *env, jobject self, jbyteArray afp)
{ return -1; }

JNIEXPORT jbyteArray JNICALL Java_com_ibm_mm_viewer_AFP2HTML_getHTML(JNIEnv *env, jobject self, jbyteArray afp, jstring parms)
{ return NULL; }

JNIEXPORT jbyteArray JNICALL Java_com_ibm_mm_viewer_AFP2HTML_getGif(JNIEnv *env, jobject self, jbyteArray afp, jstring parms)
{ return NULL; }
