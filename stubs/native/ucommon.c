/* Stand-in for libucommon.so, the native log writer behind com.selvalio.ucommon.xlog.Xlog. It
 * writes each message at or above the opened level as one text line to <logDir>/<prefix>_yyyyMMdd.xlog
 * (no compression, no mmap cache), and to stderr too while the console log is on. */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <time.h>
#include <pthread.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static FILE *out;
static int min_level;
static int console;

JNIEXPORT void JNICALL Java_com_selvalio_ucommon_xlog_Xlog_appenderOpen(JNIEnv *env, jclass c,
        jint level, jint mode, jstring cacheDir, jstring logDir, jstring prefix) {
    char path[4096], day[16];
    time_t t = time(NULL);
    const char *dir = (*env)->GetStringUTFChars(env, logDir, NULL);
    const char *pre = (*env)->GetStringUTFChars(env, prefix, NULL);
    strftime(day, sizeof day, "%Y%m%d", localtime(&t));
    snprintf(path, sizeof path, "%s/%s_%s.xlog", dir, pre, day);
    (*env)->ReleaseStringUTFChars(env, logDir, dir);
    (*env)->ReleaseStringUTFChars(env, prefix, pre);
    pthread_mutex_lock(&lock);
    if (out) fclose(out);
    out = fopen(path, "a");
    min_level = level;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_selvalio_ucommon_xlog_Xlog_appenderClose(JNIEnv *env, jobject o) {
    pthread_mutex_lock(&lock);
    if (out) fclose(out);
    out = NULL;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_selvalio_ucommon_xlog_Xlog_appenderFlush(JNIEnv *env, jobject o, jboolean sync) {
    pthread_mutex_lock(&lock);
    if (out) fflush(out);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_selvalio_ucommon_xlog_Xlog_setConsoleLogOpen(JNIEnv *env, jclass c, jboolean open) {
    console = open;
}

JNIEXPORT void JNICALL Java_com_selvalio_ucommon_xlog_Xlog_logWrite2(JNIEnv *env, jclass c, jint level,
        jstring tag, jstring file, jstring func, jint line, jint pid, jlong tid, jlong mainTid, jstring msg) {
    static const char marks[] = "VDIWEF";
    if (level < min_level || !tag || !msg) return;
    const char *tg = (*env)->GetStringUTFChars(env, tag, NULL);
    const char *m = (*env)->GetStringUTFChars(env, msg, NULL);
    char mark = level >= 0 && level < 6 ? marks[level] : '?';
    pthread_mutex_lock(&lock);
    if (out) fprintf(out, "[%c][%d,%lld][%s] %s\n", mark, pid, (long long) tid, tg, m);
    if (console) fprintf(stderr, "[%c][%s] %s\n", mark, tg, m);
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, tag, tg);
    (*env)->ReleaseStringUTFChars(env, msg, m);
}
