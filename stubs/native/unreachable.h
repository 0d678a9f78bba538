/* Helpers of the native stand-ins for the connectors' client libraries, the migration wizard, the viewer bridges and
   text analysis (cmbdsdl81.c, cmbdsod81.c, ...): the server or engine behind each of them can't be reached here, so
   every call answers so, in the record, return code or exception that its Java caller checks. */
#include <errno.h>
#include <jni.h>
#include <stdlib.h>
#include <string.h>

/* Calls obj.name(int), a setter of a connect record or list, if obj has it. */
static void set_int(JNIEnv *env, jobject obj, const char *name, jint value)
{
  jmethodID m;
  if (obj == NULL)
    return;
  m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, "(I)V");
  if (m == NULL)
    (*env)->ExceptionClear(env);
  else
    (*env)->CallVoidMethod(env, obj, m, value);
}

/* Calls obj.name(String). */
static void set_string(JNIEnv *env, jobject obj, const char *name, const char *value)
{
  jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, "(Ljava/lang/String;)V");
  if (m == NULL)
    (*env)->ExceptionClear(env);
  else
    (*env)->CallVoidMethod(env, obj, m, (*env)->NewStringUTF(env, value));
}

/* Sets the int field name of obj. */
static void set_field(JNIEnv *env, jobject obj, const char *name, jint value)
{
  jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "I");
  if (f == NULL)
    (*env)->ExceptionClear(env);
  else
    (*env)->SetIntField(env, obj, f, value);
}

/* Puts rc into the record's return code (setRC, where it has one) and returns it. */
static jint unreachable(JNIEnv *env, jobject record, jint rc)
{
  set_int(env, record, "setRC", rc);
  return rc;
}

/* The text of a refused connection, as the client's socket would report it. */
#define REFUSED strerror(ECONNREFUSED)
