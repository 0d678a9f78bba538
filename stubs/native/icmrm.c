/* Stands in for the resource manager's native library icmrm (the natives of jni/DevMgr.java), on this machine's file systems. */
#include <jni.h>
#include <mntent.h>
#include <netdb.h>
#include <netinet/in.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/statvfs.h>

/* Size (free: only what a user may use) of the file system holding path in bytes, 0 if it can't be read. */
static jlong space(JNIEnv *env, jstring path, int free)
{
  struct statvfs s;
  const char *p = (*env)->GetStringUTFChars(env, path, NULL);
  int rc = statvfs(p, &s);
  (*env)->ReleaseStringUTFChars(env, path, p);
  if (rc != 0)
    return 0;
  return (jlong) (free ? s.f_bavail : s.f_blocks) * s.f_frsize;
}

/* The media type of the mount that holds path, by its file system type. */
static const char *media(const char *path)
{
  const char *type = "ICMRM_VOL_TYPE_LOCAL";
  size_t best = 0;
  struct mntent *m;
  FILE *f = setmntent("/proc/mounts", "r");
  while (f != NULL && (m = getmntent(f)) != NULL) {
    size_t n = strlen(m->mnt_dir);
    if (n < best || strncmp(path, m->mnt_dir, n) != 0 || (n > 1 && path[n] != '\0' && path[n] != '/'))
      continue;
    best = n;
    if (strncmp(m->mnt_type, "nfs", 3) == 0 || strcmp(m->mnt_type, "cifs") == 0 || strncmp(m->mnt_type, "smb", 3) == 0)
      type = "ICMRM_VOL_TYPE_REMOTE";
    else if (strstr(m->mnt_type, "tmpfs") != NULL || strcmp(m->mnt_type, "ramfs") == 0)
      type = "ICMRM_VOL_TYPE_RAMDISK";
    else if (strcmp(m->mnt_type, "iso9660") == 0 || strcmp(m->mnt_type, "udf") == 0)
      type = "ICMRM_VOL_TYPE_CDROM";
    else
      type = "ICMRM_VOL_TYPE_LOCAL";
  }
  if (f != NULL)
    endmntent(f);
  return type;
}

static void info(FILE *out, const char *path)
{
  struct statvfs s;
  unsigned long long size = 0, free = 0;
  if (statvfs(path, &s) == 0) {
    size = (unsigned long long) s.f_blocks * s.f_frsize;
    free = (unsigned long long) s.f_bavail * s.f_frsize;
  }
  fprintf(out, "    <volume>\n      <mount-point>%s</mount-point>\n      <media-type>%s</media-type>\n"
          "      <server-name></server-name>\n      <size>%llu</size>\n      <freespace>%llu</freespace>\n    </volume>\n",
          path, media(path), size, free);
}

/* Each mount point that holds storage (pseudo file systems have no blocks): as <volume> tags, or with its information. */
static jstring volumes(JNIEnv *env, int withInfo)
{
  char *buf = NULL;
  size_t len = 0;
  char line[4096];
  struct mntent e, *m;
  struct statvfs s;
  jstring r;
  FILE *out = open_memstream(&buf, &len);
  FILE *f = setmntent("/proc/mounts", "r");
  while (f != NULL && (m = getmntent_r(f, &e, line, sizeof line)) != NULL) {
    if (statvfs(m->mnt_dir, &s) != 0 || s.f_blocks == 0)
      continue;
    if (withInfo)
      info(out, m->mnt_dir);
    else
      fprintf(out, "<volume>%s</volume>", m->mnt_dir);
  }
  if (f != NULL)
    endmntent(f);
  fclose(out);
  r = (*env)->NewStringUTF(env, buf);
  free(buf);
  return r;
}

JNIEXPORT jlong JNICALL Java_com_ibm_mm_icmrm_jni_DevMgr_FreeDiskSpace(JNIEnv *env, jobject self, jstring volPath)
{
  return space(env, volPath, 1);
}

JNIEXPORT jlong JNICALL Java_com_ibm_mm_icmrm_jni_DevMgr_GetVolumeSize(JNIEnv *env, jobject self, jstring volPath)
{
  return space(env, volPath, 0);
}

JNIEXPORT jboolean JNICALL Java_com_ibm_mm_icmrm_jni_DevMgr_setFileWriteable(JNIEnv *env, jobject self, jstring filePath)
{
  struct stat st;
  const char *p = (*env)->GetStringUTFChars(env, filePath, NULL);
  int rc = stat(p, &st) == 0 ? chmod(p, st.st_mode | S_IWUSR) : -1;
  (*env)->ReleaseStringUTFChars(env, filePath, p);
  return rc == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_com_ibm_mm_icmrm_jni_DevMgr_getVolumesOnThisSystem(JNIEnv *env, jobject self)
{
  return volumes(env, 0);
}

JNIEXPORT jstring JNICALL Java_com_ibm_mm_icmrm_jni_DevMgr_getVolumeInformation(JNIEnv *env, jobject self, jstring volPath)
{
  char *buf = NULL;
  size_t len = 0;
  jstring r;
  FILE *out = open_memstream(&buf, &len);
  const char *p = (*env)->GetStringUTFChars(env, volPath, NULL);
  info(out, p);
  (*env)->ReleaseStringUTFChars(env, volPath, p);
  fclose(out);
  r = (*env)->NewStringUTF(env, buf);
  free(buf);
  return r;
}

JNIEXPORT jstring JNICALL Java_com_ibm_mm_icmrm_jni_DevMgr_getAllVolumeInformation(JNIEnv *env, jobject self)
{
  return volumes(env, 1);
}

/* The port that the services database (/etc/services) gives the service name, or -1. */
JNIEXPORT jlong JNICALL Java_com_ibm_mm_icmrm_jni_DevMgr_getServicesPort(JNIEnv *env, jobject self, jstring serviceName)
{
  const char *p = (*env)->GetStringUTFChars(env, serviceName, NULL);
  struct servent *s = getservbyname(p, NULL);
  (*env)->ReleaseStringUTFChars(env, serviceName, p);
  return s == NULL ? -1 : ntohs(s->s_port);
}
