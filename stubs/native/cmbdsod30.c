/* Stands in for the older OD client library cmbdsod30 (the native of PFolderDefOD): no OD server is reachable here, so
   the folder definition call answers DK_OD_CSV_RC_MISC_ERROR. */
#include "unreachable.h"

#define NOT_REACHABLE 9 /* DK_OD_CSV_RC_MISC_ERROR */

/* PFolderDefOD */

JNIEXPORT jint JNICALL Java_com_ibm_mm_sdk_server_PFolderDefOD_cNativeLoadFieldInfo(JNIEnv *env, jobject self, jint a1, jshort a2, jobject a3)
{ return NOT_REACHABLE; }
