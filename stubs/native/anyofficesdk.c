/* Stand-in for libanyofficesdk.so, the AnyOffice secure-workspace library (the natives of
 * com.huawei.anyoffice.sdk: SDKContext, FileSecurity, EncryptTool, SDKClipboard, DeviceIdInfo,
 * Log, Tracker, TrackerLog, WatchLog, AppManager). It does plain work on this machine:
 * - the environment keeps the user and the work and sandbox paths that SDKContext hands in, and
 *   creates those folders; clearing the sandbox or work path removes what is in it;
 * - the sandbox file system is plain files at the paths given, their bytes run through a keyed
 *   transform (XOR with a key stream that depends on the byte's offset), so that random reads and
 *   appends round-trip; folders are plain folders;
 * - EncryptTool's buffers are "AOE1" followed by the same transform; the "Encode" forms add Base64;
 *   the WeChat-share forms use a key of their own;
 * - the private clipboard is one string in memory; the device ID is a file in the work path;
 * - logs are appended to files under the log path, module and tracker logs per type under the
 *   work path's log folder, read back and deleted as the Java code asks.
 * - zip archives (ZipUtil) are read through the platform's java.util.zip; rar archives (RarUtil)
 *   need the unrar engine, which is not here: their lists are empty.
 * What needs the gateway answers that it is not there: the SDKey context, log upload, the app
 * store's update check. The libc hooks (network and sandbox redirection) are not installed. */
#include <jni.h>
#include <dirent.h>
#include <errno.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

#define JNI(cls, name) JNICALL Java_com_huawei_anyoffice_sdk_##cls##_##name

static char user[256], work_path[1024], sandbox_path[1024], log_path[1024], tmp_path[1024];
static unsigned long long file_key = 0x5a17c0de2b3e4f61ULL;
static const unsigned long long WECHAT_KEY = 0x3c6ef372fe94f82bULL;
static int log_level = 3;
static char *clipboard;

/* ---------- helpers ---------- */

static void copy_str(JNIEnv *env, jstring s, char *out, size_t size) {
    out[0] = 0;
    if (s) {
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        snprintf(out, size, "%s", c);
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
}

static unsigned long long hash_str(const char *s) {
    unsigned long long h = 1469598103934665603ULL;
    while (*s) {
        h = (h ^ (unsigned char) *s++) * 1099511628211ULL;
    }
    return h;
}

static unsigned char key_byte(unsigned long long key, unsigned long long pos) {
    unsigned long long z = key + (pos >> 3) * 0x9e3779b97f4a7c15ULL;
    z = (z ^ (z >> 30)) * 0xbf58476d1ce4e5b9ULL;
    z = (z ^ (z >> 27)) * 0x94d049bb133111ebULL;
    z ^= z >> 31;
    return (unsigned char) (z >> ((pos & 7) * 8));
}

static void transform(unsigned long long key, unsigned char *buf, size_t len, unsigned long long pos) {
    for (size_t i = 0; i < len; i++) {
        buf[i] ^= key_byte(key, pos + i);
    }
}

static void mkdirs(const char *path) {
    char p[1024];
    snprintf(p, sizeof p, "%s", path);
    for (char *s = p + 1; *s; s++) {
        if (*s == '/') {
            *s = 0;
            mkdir(p, 0700);
            *s = '/';
        }
    }
    mkdir(p, 0700);
}

/* removes what is in dir; the folder itself too when self is set */
static int remove_tree(const char *path, int self) {
    struct stat st;
    if (lstat(path, &st) != 0) {
        return errno == ENOENT ? 0 : -1;
    }
    if (S_ISDIR(st.st_mode)) {
        DIR *d = opendir(path);
        struct dirent *e;
        while (d && (e = readdir(d)) != NULL) {
            if (strcmp(e->d_name, ".") && strcmp(e->d_name, "..")) {
                char child[2048];
                snprintf(child, sizeof child, "%s/%s", path, e->d_name);
                remove_tree(child, 1);
            }
        }
        if (d) {
            closedir(d);
        }
        return self ? rmdir(path) : 0;
    }
    return unlink(path);
}

static jbyteArray to_array(JNIEnv *env, const unsigned char *buf, size_t len) {
    jbyteArray a = (*env)->NewByteArray(env, (jsize) len);
    (*env)->SetByteArrayRegion(env, a, 0, (jsize) len, (const jbyte *) buf);
    return a;
}

static unsigned char *from_array(JNIEnv *env, jbyteArray a, size_t *len) {
    *len = a ? (size_t) (*env)->GetArrayLength(env, a) : 0;
    unsigned char *buf = malloc(*len + 1);
    if (*len) {
        (*env)->GetByteArrayRegion(env, a, 0, (jsize) *len, (jbyte *) buf);
    }
    return buf;
}

static char *read_file(const char *path, long *len) {
    FILE *f = fopen(path, "rb");
    if (!f) {
        return NULL;
    }
    fseek(f, 0, SEEK_END);
    *len = ftell(f);
    fseek(f, 0, SEEK_SET);
    char *buf = malloc(*len + 1);
    *len = (long) fread(buf, 1, *len, f);
    buf[*len] = 0;
    fclose(f);
    return buf;
}

static void append_line(const char *path, const char *line) {
    char dir[1024];
    snprintf(dir, sizeof dir, "%s", path);
    char *slash = strrchr(dir, '/');
    if (slash) {
        *slash = 0;
        mkdirs(dir);
    }
    FILE *f = fopen(path, "a");
    if (f) {
        fprintf(f, "%s\n", line);
        fclose(f);
    }
}

static void type_log(char *out, size_t size, const char *type) {
    snprintf(out, size, "%s/log/%s.log", work_path[0] ? work_path : (tmp_path[0] ? tmp_path : "/tmp"), type);
}

static jstring file_content(JNIEnv *env, const char *path) {
    long len;
    char *buf = read_file(path, &len);
    jstring s = (*env)->NewStringUTF(env, buf ? buf : "");
    free(buf);
    return s;
}

/* ---------- SDKContext ---------- */

JNIEXPORT jint JNI(SDKContext, nativeInitEnv)(JNIEnv *env, jclass c, jstring u, jstring work, jstring app,
        jstring ws, jstring sandbox) {
    copy_str(env, u, user, sizeof user);
    copy_str(env, work, work_path, sizeof work_path);
    copy_str(env, sandbox, sandbox_path, sizeof sandbox_path);
    if (!work_path[0] || !sandbox_path[0]) {
        return -1;
    }
    mkdirs(work_path);
    mkdirs(sandbox_path);
    return 0;
}

JNIEXPORT jint JNI(SDKContext, nativeResetEnv)(JNIEnv *env, jclass c) {
    user[0] = 0;
    return 0;
}

JNIEXPORT jint JNI(SDKContext, nativeResetUser)(JNIEnv *env, jclass c, jstring u) {
    copy_str(env, u, user, sizeof user);
    return 0;
}

JNIEXPORT jstring JNI(SDKContext, nativeGetUserName)(JNIEnv *env, jclass c) {
    return (*env)->NewStringUTF(env, user);
}

JNIEXPORT jint JNI(SDKContext, clearSandbox)(JNIEnv *env, jclass c) {
    return sandbox_path[0] ? remove_tree(sandbox_path, 0) : -1;
}

JNIEXPORT jint JNI(SDKContext, clearWrokpath)(JNIEnv *env, jclass c) {
    return work_path[0] ? remove_tree(work_path, 0) : -1;
}

/* the SDKey hardware-key context is set up with the gateway's SDKey server */
JNIEXPORT jint JNI(SDKContext, nativeInitSdkeyCtx)(JNIEnv *env, jclass c, jstring server, jstring code, jstring app) {
    return -1;
}

JNIEXPORT jint JNI(SDKContext, nativeWriteModuleLog)(JNIEnv *env, jclass c, jstring type, jstring data) {
    char t[128], path[1200];
    copy_str(env, type, t, sizeof t);
    type_log(path, sizeof path, t);
    if (data) {
        const char *d = (*env)->GetStringUTFChars(env, data, NULL);
        append_line(path, d);
        (*env)->ReleaseStringUTFChars(env, data, d);
    }
    return 0;
}

JNIEXPORT jstring JNI(SDKContext, nativeGetUploadContentByType)(JNIEnv *env, jclass c, jstring type) {
    char t[128], path[1200];
    copy_str(env, type, t, sizeof t);
    type_log(path, sizeof path, t);
    return file_content(env, path);
}

JNIEXPORT void JNI(SDKContext, nativeDeleteLogByType)(JNIEnv *env, jclass c, jstring type) {
    char t[128], path[1200];
    copy_str(env, type, t, sizeof t);
    type_log(path, sizeof path, t);
    unlink(path);
}

JNIEXPORT jboolean JNI(SDKContext, nativeupgradeData)(JNIEnv *env, jclass c, jstring json) {
    return JNI_TRUE;
}

JNIEXPORT jstring JNI(SDKContext, nativeGetVersion)(JNIEnv *env, jclass c) {
    return (*env)->NewStringUTF(env, "stand-in");
}

JNIEXPORT jstring JNI(SDKContext, nativeGetWIFMAC)(JNIEnv *env, jclass c) {
    return (*env)->NewStringUTF(env, "");
}

/* switches: kept by the real library for its tunnel and hooks, which are not here */
JNIEXPORT void JNI(SDKContext, nativeSetEnableMdmCheckStatus)(JNIEnv *env, jclass c, jboolean b) {}
JNIEXPORT void JNI(SDKContext, nativeSDKeySwitch)(JNIEnv *env, jclass c, jboolean b) {}
JNIEXPORT void JNI(SDKContext, nativeHuaweiITSwitch)(JNIEnv *env, jclass c, jboolean b) {}
JNIEXPORT void JNI(SDKContext, nativeTunnelSwitch)(JNIEnv *env, jclass c, jboolean b) {}
JNIEXPORT void JNI(SDKContext, nativeSetAES256Cipher)(JNIEnv *env, jclass c) {}
JNIEXPORT void JNI(SDKContext, nativeSetSM4Cipher)(JNIEnv *env, jclass c) {}
JNIEXPORT void JNI(SDKContext, nativeSetAppVPNEnabled)(JNIEnv *env, jclass c, jboolean b) {}
JNIEXPORT jint JNI(SDKContext, nativeSetEnableUnifiedAccountStatus)(JNIEnv *env, jclass c, jboolean b) { return 0; }
JNIEXPORT jint JNI(SDKContext, nativeSetShouldShieldIntranetOnCarrier)(JNIEnv *env, jclass c, jboolean b) { return 0; }
JNIEXPORT jint JNI(SDKContext, nativeSetUseKMC)(JNIEnv *env, jclass c, jboolean b) { return 0; }
JNIEXPORT jint JNI(SDKContext, nativeSetUpgradeExcludePath)(JNIEnv *env, jclass c, jstring p) { return 0; }
JNIEXPORT jint JNI(SDKContext, nativeSetClearPath)(JNIEnv *env, jclass c, jstring p) { return 0; }
JNIEXPORT void JNI(SDKContext, nativeHookInit)(JNIEnv *env, jclass c) {}
JNIEXPORT void JNI(SDKContext, nativeHookNetworkEnable)(JNIEnv *env, jclass c) {}
JNIEXPORT void JNI(SDKContext, nativeHookNetworkExceptionEnable)(JNIEnv *env, jclass c, jboolean b) {}
JNIEXPORT void JNI(SDKContext, nativeHookSandboxEnable)(JNIEnv *env, jclass c, jboolean b, jstring p) {}

/* ---------- FileSecurity: the sandbox file system ---------- */

typedef struct {
    FILE *f;
    int append;
} sfile;

JNIEXPORT jstring JNI(sandbox_FileSecurity, nativeGetWorkPath)(JNIEnv *env, jobject o) {
    return (*env)->NewStringUTF(env, work_path);
}

JNIEXPORT void JNI(sandbox_FileSecurity, nativeInitEnv)(JNIEnv *env, jclass c, jstring tmp) {
    copy_str(env, tmp, tmp_path, sizeof tmp_path);
    if (tmp_path[0]) {
        mkdirs(tmp_path);
    }
}

JNIEXPORT void JNI(sandbox_FileSecurity, nativeSetSteadyKey)(JNIEnv *env, jclass c, jstring envKey, jstring info) {
    char k[512], i[512], both[1100];
    copy_str(env, envKey, k, sizeof k);
    copy_str(env, info, i, sizeof i);
    snprintf(both, sizeof both, "%s/%s", k, i);
    file_key = hash_str(both);
}

JNIEXPORT jlong JNI(sandbox_FileSecurity, nativeOpenFile)(JNIEnv *env, jobject o, jstring name, jstring mode) {
    char n[1024], m[8];
    copy_str(env, name, n, sizeof n);
    copy_str(env, mode, m, sizeof m);
    const char *fm = m[0] == 'w' ? "wb" : m[0] == 'a' ? "ab" : strchr(m, '+') ? "r+b" : "rb";
    FILE *f = fopen(n, fm);
    if (!f) {
        return 0;
    }
    sfile *s = malloc(sizeof *s);
    s->f = f;
    s->append = m[0] == 'a';
    return (jlong) (intptr_t) s;
}

JNIEXPORT jint JNI(sandbox_FileSecurity, nativeGetFileLength)(JNIEnv *env, jobject o, jstring name) {
    char n[1024];
    struct stat st;
    copy_str(env, name, n, sizeof n);
    return stat(n, &st) == 0 && S_ISREG(st.st_mode) ? (jint) st.st_size : -1;
}

JNIEXPORT jlong JNI(sandbox_FileSecurity, nativeReadFile)(JNIEnv *env, jobject o, jbyteArray buffer, jlong fp) {
    sfile *s = (sfile *) (intptr_t) fp;
    jsize len = (*env)->GetArrayLength(env, buffer);
    unsigned char *buf = malloc(len > 0 ? len : 1);
    long pos = ftell(s->f);
    size_t n = fread(buf, 1, len, s->f);
    transform(file_key, buf, n, pos);
    (*env)->SetByteArrayRegion(env, buffer, 0, (jsize) n, (jbyte *) buf);
    free(buf);
    return (jlong) n;
}

JNIEXPORT jlong JNI(sandbox_FileSecurity, nativeWriteFile)(JNIEnv *env, jobject o, jbyteArray data, jlong fp) {
    sfile *s = (sfile *) (intptr_t) fp;
    size_t len;
    unsigned char *buf = from_array(env, data, &len);
    fseek(s->f, 0, s->append ? SEEK_END : SEEK_CUR);
    transform(file_key, buf, len, ftell(s->f));
    size_t n = fwrite(buf, 1, len, s->f);
    free(buf);
    return (jlong) n;
}

JNIEXPORT void JNI(sandbox_FileSecurity, nativeCloseFile)(JNIEnv *env, jobject o, jlong fp) {
    sfile *s = (sfile *) (intptr_t) fp;
    fclose(s->f);
    free(s);
}

JNIEXPORT jlong JNI(sandbox_FileSecurity, nativeOpenDir)(JNIEnv *env, jobject o, jstring path) {
    char p[1024];
    copy_str(env, path, p, sizeof p);
    return (jlong) (intptr_t) opendir(p);
}

JNIEXPORT jboolean JNI(sandbox_FileSecurity, nativeReadDir)(JNIEnv *env, jobject o, jobject info, jlong d) {
    struct dirent *e;
    while ((e = readdir((DIR *) (intptr_t) d)) != NULL) {
        if (strcmp(e->d_name, ".") && strcmp(e->d_name, "..")) {
            return JNI_TRUE;
        }
    }
    return JNI_FALSE;
}

JNIEXPORT void JNI(sandbox_FileSecurity, nativeCloseDir)(JNIEnv *env, jobject o, jlong d) {
    closedir((DIR *) (intptr_t) d);
}

JNIEXPORT jboolean JNI(sandbox_FileSecurity, nativeCreateDir)(JNIEnv *env, jobject o, jstring path) {
    char p[1024];
    copy_str(env, path, p, sizeof p);
    return mkdir(p, 0700) == 0 || errno == EEXIST;
}

JNIEXPORT jboolean JNI(sandbox_FileSecurity, nativeRemove)(JNIEnv *env, jobject o, jstring path) {
    char p[1024];
    struct stat st;
    copy_str(env, path, p, sizeof p);
    return lstat(p, &st) == 0 && remove_tree(p, 1) == 0;
}

JNIEXPORT jboolean JNI(sandbox_FileSecurity, nativeIsExist)(JNIEnv *env, jobject o, jstring path) {
    char p[1024];
    struct stat st;
    copy_str(env, path, p, sizeof p);
    return stat(p, &st) == 0;
}

JNIEXPORT jboolean JNI(sandbox_FileSecurity, nativeIsEncFolder)(JNIEnv *env, jobject o, jstring path) {
    char p[1024];
    struct stat st;
    copy_str(env, path, p, sizeof p);
    return stat(p, &st) == 0 && S_ISDIR(st.st_mode);
}

/* ---------- EncryptTool ---------- */

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static unsigned char *b64_encode(const unsigned char *in, size_t len, size_t *out_len) {
    unsigned char *out = malloc(4 * ((len + 2) / 3) + 1);
    size_t o = 0;
    for (size_t i = 0; i < len; i += 3) {
        unsigned v = in[i] << 16 | (i + 1 < len ? in[i + 1] << 8 : 0) | (i + 2 < len ? in[i + 2] : 0);
        out[o++] = B64[v >> 18 & 63];
        out[o++] = B64[v >> 12 & 63];
        out[o++] = i + 1 < len ? B64[v >> 6 & 63] : '=';
        out[o++] = i + 2 < len ? B64[v & 63] : '=';
    }
    *out_len = o;
    return out;
}

static unsigned char *b64_decode(const unsigned char *in, size_t len, size_t *out_len) {
    unsigned char *out = malloc(len * 3 / 4 + 3);
    unsigned v = 0;
    int bits = 0;
    size_t o = 0;
    for (size_t i = 0; i < len; i++) {
        const char *p = in[i] ? strchr(B64, in[i]) : NULL;
        if (!p) {
            if (in[i] == '=' || in[i] == '\n' || in[i] == '\r') {
                continue;
            }
            free(out);
            return NULL;
        }
        v = v << 6 | (unsigned) (p - B64);
        bits += 6;
        if (bits >= 8) {
            bits -= 8;
            out[o++] = (unsigned char) (v >> bits);
        }
    }
    *out_len = o;
    return out;
}

static jbyteArray encrypt(JNIEnv *env, jbyteArray plain, unsigned long long key, int encode) {
    size_t len;
    unsigned char *in = from_array(env, plain, &len);
    unsigned char *buf = malloc(len + 4);
    memcpy(buf, "AOE1", 4);
    memcpy(buf + 4, in, len);
    transform(key, buf + 4, len, 0);
    free(in);
    jbyteArray r;
    if (encode) {
        size_t n;
        unsigned char *b = b64_encode(buf, len + 4, &n);
        r = to_array(env, b, n);
        free(b);
    } else {
        r = to_array(env, buf, len + 4);
    }
    free(buf);
    return r;
}

static jbyteArray decrypt(JNIEnv *env, jbyteArray enc, unsigned long long key, int decode) {
    size_t len;
    unsigned char *buf = from_array(env, enc, &len);
    if (decode) {
        unsigned char *d = b64_decode(buf, len, &len);
        free(buf);
        buf = d;
    }
    jbyteArray r = NULL;
    if (buf && len >= 4 && memcmp(buf, "AOE1", 4) == 0) {
        transform(key, buf + 4, len - 4, 0);
        r = to_array(env, buf + 4, len - 4);
    }
    free(buf);
    return r;
}

JNIEXPORT jlong JNI(sandbox_EncryptTool, nativeGetEncryptLen)(JNIEnv *env, jclass c, jlong n) {
    return n + 4;
}

JNIEXPORT jbyteArray JNI(sandbox_EncryptTool, nativeEncrypt)(JNIEnv *env, jclass c, jbyteArray p) {
    return encrypt(env, p, file_key, 0);
}

JNIEXPORT jbyteArray JNI(sandbox_EncryptTool, nativeDecrypt)(JNIEnv *env, jclass c, jbyteArray e) {
    return decrypt(env, e, file_key, 0);
}

JNIEXPORT jbyteArray JNI(sandbox_EncryptTool, nativeEncryptAndEncode)(JNIEnv *env, jclass c, jbyteArray p) {
    return encrypt(env, p, file_key, 1);
}

JNIEXPORT jbyteArray JNI(sandbox_EncryptTool, nativeDecodeAndDecrypt)(JNIEnv *env, jclass c, jbyteArray e) {
    return decrypt(env, e, file_key, 1);
}

JNIEXPORT jbyteArray JNI(sandbox_EncryptTool, nativeEncryptshare2WeChat)(JNIEnv *env, jclass c, jbyteArray p) {
    return encrypt(env, p, WECHAT_KEY, 1);
}

JNIEXPORT jbyteArray JNI(sandbox_EncryptTool, nativeDecryptshare2WeChat)(JNIEnv *env, jclass c, jbyteArray e) {
    return decrypt(env, e, WECHAT_KEY, 1);
}

/* ---------- SDKClipboard: the private clipboard ---------- */

JNIEXPORT void JNI(sandbox_SDKClipboard, nativeSetText)(JNIEnv *env, jobject o, jstring text) {
    free(clipboard);
    clipboard = NULL;
    if (text) {
        const char *t = (*env)->GetStringUTFChars(env, text, NULL);
        clipboard = strdup(t);
        (*env)->ReleaseStringUTFChars(env, text, t);
    }
}

JNIEXPORT jstring JNI(sandbox_SDKClipboard, nativeGetText)(JNIEnv *env, jobject o) {
    return clipboard ? (*env)->NewStringUTF(env, clipboard) : NULL;
}

JNIEXPORT jboolean JNI(sandbox_SDKClipboard, nativeHasText)(JNIEnv *env, jobject o) {
    return clipboard && clipboard[0];
}

/* ---------- DeviceIdInfo: the device ID store ---------- */

static void device_id_path(char *out, size_t size) {
    snprintf(out, size, "%s/.deviceid", work_path[0] ? work_path : (tmp_path[0] ? tmp_path : "/tmp"));
}

JNIEXPORT jint JNI(keyspace_DeviceIdInfo, nativeSaveDeviceID)(JNIEnv *env, jobject o, jstring id) {
    char path[1100], v[512];
    copy_str(env, id, v, sizeof v);
    device_id_path(path, sizeof path);
    FILE *f = fopen(path, "w");
    if (!f) {
        return -1;
    }
    fputs(v, f);
    fclose(f);
    return 0;
}

JNIEXPORT jstring JNI(keyspace_DeviceIdInfo, nativeReadDeviceID)(JNIEnv *env, jobject o) {
    char path[1100];
    long len;
    device_id_path(path, sizeof path);
    char *v = read_file(path, &len);
    jstring s = v ? (*env)->NewStringUTF(env, v) : NULL;
    free(v);
    return s;
}

/* ---------- Log: the SDK's log file ---------- */

JNIEXPORT jboolean JNI(log_Log, nativeInit)(JNIEnv *env, jclass c, jstring path, jint level) {
    copy_str(env, path, log_path, sizeof log_path);
    log_level = level;
    if (!log_path[0]) {
        return JNI_FALSE;
    }
    mkdirs(log_path);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNI(log_Log, nativeSetLogLevel)(JNIEnv *env, jclass c, jint level) {
    log_level = level;
    return JNI_TRUE;
}

JNIEXPORT jint JNI(log_Log, writeLogToFile)(JNIEnv *env, jclass c, jint type, jstring tag, jstring msg) {
    static const char *names[] = {"", "ERROR", "WARN", "INFO", "DEBUG"};
    if (!log_path[0] || type > log_level || type < 1 || type > 4) {
        return 1;
    }
    char path[1100], stamp[32];
    snprintf(path, sizeof path, "%s/sdk.log", log_path);
    time_t now = time(NULL);
    strftime(stamp, sizeof stamp, "%Y-%m-%d %H:%M:%S", localtime(&now));
    const char *t = (*env)->GetStringUTFChars(env, tag, NULL);
    const char *m = (*env)->GetStringUTFChars(env, msg, NULL);
    size_t size = strlen(t) + strlen(m) + 64;
    char *line = malloc(size);
    snprintf(line, size, "%s %s [%s] %s", stamp, names[type], t, m);
    append_line(path, line);
    free(line);
    (*env)->ReleaseStringUTFChars(env, tag, t);
    (*env)->ReleaseStringUTFChars(env, msg, m);
    return 0;
}

/* uploading logs goes to the gateway, which is not here */
JNIEXPORT jint JNI(log_Log, getSdkLogUpLoadEnable)(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT jint JNI(log_Log, uploadAppLogFile)(JNIEnv *env, jclass c, jstring name, jint flag) { return 1; }
JNIEXPORT jint JNI(log_Log, cancelUpload)(JNIEnv *env, jclass c) { return 0; }

/* ---------- Tracker and its logs ---------- */

JNIEXPORT void JNI(tracker_Tracker, nativeSetBasicInfo)(JNIEnv *env, jobject o, jstring info, jint type) {}
JNIEXPORT void JNI(tracker_Tracker, nativeSetUploadDisable)(JNIEnv *env, jobject o, jint s, jint n) {}

JNIEXPORT void JNI(tracker_Tracker, nativeSend)(JNIEnv *env, jobject o, jstring utc, jstring info, jstring event, jint type) {
    char path[1200], u[64];
    type_log(path, sizeof path, "TRACKER");
    copy_str(env, utc, u, sizeof u);
    const char *e = (*env)->GetStringUTFChars(env, event, NULL);
    size_t size = strlen(e) + 80;
    char *line = malloc(size);
    snprintf(line, size, "%s %d %s", u, type, e);
    append_line(path, line);
    free(line);
    (*env)->ReleaseStringUTFChars(env, event, e);
}

JNIEXPORT jstring JNI(log_TrackerLog, getUploadContent)(JNIEnv *env, jclass c) {
    char path[1200];
    type_log(path, sizeof path, "TRACKER");
    return file_content(env, path);
}

JNIEXPORT void JNI(log_TrackerLog, deleteLog)(JNIEnv *env, jclass c) {
    char path[1200];
    type_log(path, sizeof path, "TRACKER");
    unlink(path);
}

JNIEXPORT jstring JNI(log_WatchLog, getUploadContent)(JNIEnv *env, jclass c) {
    char path[1100];
    snprintf(path, sizeof path, "%s/sdk.log", log_path);
    return file_content(env, path);
}

JNIEXPORT void JNI(log_WatchLog, deleteLog)(JNIEnv *env, jclass c) {
    char path[1100];
    snprintf(path, sizeof path, "%s/sdk.log", log_path);
    unlink(path);
}

/* ---------- AppManager: the app store is on the gateway, which is not here ---------- */

JNIEXPORT jstring JNI(app_AppManager, nativeCheckUpdateWithAppid)(JNIEnv *env, jclass c, jstring p, jstring s, jint v) {
    return NULL;
}

JNIEXPORT jboolean JNI(app_AppManager, nativeCanDoSelfInstall)(JNIEnv *env, jclass c) {
    return JNI_FALSE;
}

/* ---------- ZipUtil: zip archives, through the platform's java.util.zip ---------- */

#define ZIP_PAGE 100

static jobject zip_open(JNIEnv *env, jstring path) {
    jclass zc = (*env)->FindClass(env, "java/util/zip/ZipFile");
    jobject zip = (*env)->NewObject(env, zc, (*env)->GetMethodID(env, zc, "<init>", "(Ljava/lang/String;)V"), path);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return zip;
}

static void zip_close(JNIEnv *env, jobject zip) {
    jclass zc = (*env)->GetObjectClass(env, zip);
    (*env)->CallVoidMethod(env, zip, (*env)->GetMethodID(env, zc, "close", "()V"));
    (*env)->ExceptionClear(env);
}

static jobject zip_entry(JNIEnv *env, jobject zip, jstring name) {
    jclass zc = (*env)->GetObjectClass(env, zip);
    return name ? (*env)->CallObjectMethod(env, zip,
            (*env)->GetMethodID(env, zc, "getEntry", "(Ljava/lang/String;)Ljava/util/zip/ZipEntry;"), name) : NULL;
}

static jlong entry_long(JNIEnv *env, jobject entry, const char *name) {
    jclass ec = (*env)->GetObjectClass(env, entry);
    return (*env)->CallLongMethod(env, entry, (*env)->GetMethodID(env, ec, name, "()J"));
}

/* up to a page of entries from index start on */
JNIEXPORT jobject JNI(doc_util_ZipUtil, nativeGetFileList)(JNIEnv *env, jobject o, jstring path, jint start) {
    jobject zip = zip_open(env, path);
    if (!zip) {
        return NULL;
    }
    jclass lc = (*env)->FindClass(env, "java/util/ArrayList");
    jobject list = (*env)->NewObject(env, lc, (*env)->GetMethodID(env, lc, "<init>", "()V"));
    jmethodID add = (*env)->GetMethodID(env, lc, "add", "(Ljava/lang/Object;)Z");
    jclass oc = (*env)->FindClass(env, "com/huawei/anyoffice/sdk/doc/util/CompressObject");
    jmethodID make = (*env)->GetMethodID(env, oc, "<init>", "()V");
    jmethodID setName = (*env)->GetMethodID(env, oc, "setFileName", "(Ljava/lang/String;)V");
    jmethodID setSize = (*env)->GetMethodID(env, oc, "setSize", "(J)V");
    jmethodID setIndex = (*env)->GetMethodID(env, oc, "setIndex", "(I)V");
    jmethodID setYear = (*env)->GetMethodID(env, oc, "setYear", "(I)V");
    jmethodID setMonth = (*env)->GetMethodID(env, oc, "setMonth", "(I)V");
    jmethodID setDay = (*env)->GetMethodID(env, oc, "setDay", "(I)V");
    jclass zc = (*env)->GetObjectClass(env, zip);
    jobject entries = (*env)->CallObjectMethod(env, zip, (*env)->GetMethodID(env, zc, "entries", "()Ljava/util/Enumeration;"));
    jclass nc = (*env)->FindClass(env, "java/util/Enumeration");
    jmethodID more = (*env)->GetMethodID(env, nc, "hasMoreElements", "()Z");
    jmethodID next = (*env)->GetMethodID(env, nc, "nextElement", "()Ljava/lang/Object;");
    jclass ec = (*env)->FindClass(env, "java/util/zip/ZipEntry");
    jmethodID getName = (*env)->GetMethodID(env, ec, "getName", "()Ljava/lang/String;");
    for (int i = 0; (*env)->CallBooleanMethod(env, entries, more) && i < start + ZIP_PAGE; i++) {
        jobject entry = (*env)->CallObjectMethod(env, entries, next);
        if (i >= start) {
            jobject item = (*env)->NewObject(env, oc, make);
            jstring name = (*env)->CallObjectMethod(env, entry, getName);
            (*env)->CallVoidMethod(env, item, setName, name);
            (*env)->CallVoidMethod(env, item, setSize, entry_long(env, entry, "getSize"));
            (*env)->CallVoidMethod(env, item, setIndex, i);
            time_t t = (time_t) (entry_long(env, entry, "getTime") / 1000);
            struct tm tm;
            localtime_r(&t, &tm);
            (*env)->CallVoidMethod(env, item, setYear, tm.tm_year + 1900);
            (*env)->CallVoidMethod(env, item, setMonth, tm.tm_mon + 1);
            (*env)->CallVoidMethod(env, item, setDay, tm.tm_mday);
            (*env)->CallBooleanMethod(env, list, add, item);
            (*env)->DeleteLocalRef(env, item);
            (*env)->DeleteLocalRef(env, name);
        }
        (*env)->DeleteLocalRef(env, entry);
    }
    zip_close(env, zip);
    return list;
}

JNIEXPORT jbyteArray JNI(doc_util_ZipUtil, nativeExtract)(JNIEnv *env, jobject o, jstring path, jstring name,
        jstring password, jint index) {
    jobject zip = zip_open(env, path);
    if (!zip) {
        return NULL;
    }
    jobject entry = zip_entry(env, zip, name);
    jbyteArray content = NULL;
    if (entry) {
        jclass zc = (*env)->GetObjectClass(env, zip);
        jobject in = (*env)->CallObjectMethod(env, zip, (*env)->GetMethodID(env, zc, "getInputStream",
                "(Ljava/util/zip/ZipEntry;)Ljava/io/InputStream;"), entry);
        if (in && !(*env)->ExceptionCheck(env)) {
            jclass ic = (*env)->GetObjectClass(env, in);
            content = (*env)->CallObjectMethod(env, in, (*env)->GetMethodID(env, ic, "readAllBytes", "()[B"));
            (*env)->CallVoidMethod(env, in, (*env)->GetMethodID(env, ic, "close", "()V"));
        }
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionClear(env);
            content = NULL;
        }
    }
    zip_close(env, zip);
    return content;
}

JNIEXPORT jint JNI(doc_util_ZipUtil, nativeGetSize)(JNIEnv *env, jobject o, jstring path, jstring name,
        jstring password, jint index) {
    jobject zip = zip_open(env, path);
    if (!zip) {
        return -1;
    }
    jobject entry = zip_entry(env, zip, name);
    jint size = entry ? (jint) entry_long(env, entry, "getSize") : -1;
    zip_close(env, zip);
    return size;
}

/* ---------- RarUtil: needs the unrar engine ---------- */

JNIEXPORT jobject JNI(doc_util_RarUtil, nativeGetFileList)(JNIEnv *env, jobject o, jstring path, jstring password, jint start) {
    return NULL;
}

JNIEXPORT jbyteArray JNI(doc_util_RarUtil, nativeExtract)(JNIEnv *env, jobject o, jstring path, jstring password, jstring name) {
    return NULL;
}

JNIEXPORT jint JNI(doc_util_RarUtil, nativeGetSize)(JNIEnv *env, jobject o, jstring path, jstring password, jstring name) {
    return -1;
}

JNIEXPORT jboolean JNI(doc_util_RarUtil, nativeIsFileListNeedPassword)(JNIEnv *env, jobject o, jstring path) {
    return JNI_FALSE;
}
