/* Stand-in for libDonglePlayer.so, the set-top dongle's native player (com.huawei.dongleplayer.
 * DonglePlayer's natives). It decodes and shows nothing: it keeps the player's state (status,
 * position, which runs on while playing) as the Java code reads it. Duration is unknown (0). */
#include <jni.h>
#include <time.h>

enum { STOP = 0, PLAY = 1, PAUSE = 3 };
static int status = STOP;
static long long base_ms, since_ms;

static long long now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000LL + ts.tv_nsec / 1000000;
}

static long long position(void) {
    return status == PLAY ? base_ms + now_ms() - since_ms : base_ms;
}

JNIEXPORT void JNICALL Java_com_huawei_dongleplayer_DonglePlayer_native_1dongle_1start(
        JNIEnv *env, jclass c, jstring url, jstring header, jstring data, jstring server) {
    status = url ? PLAY : STOP;
    base_ms = 0;
    since_ms = now_ms();
}

JNIEXPORT void JNICALL Java_com_huawei_dongleplayer_DonglePlayer_native_1dongle_1close(JNIEnv *env, jclass c) {
    status = STOP;
    base_ms = 0;
}

JNIEXPORT void JNICALL Java_com_huawei_dongleplayer_DonglePlayer_native_1dongle_1pause(JNIEnv *env, jclass c) {
    if (status == PLAY) {
        base_ms = position();
        status = PAUSE;
    }
}

JNIEXPORT void JNICALL Java_com_huawei_dongleplayer_DonglePlayer_native_1dongle_1resume(JNIEnv *env, jclass c) {
    if (status == PAUSE) {
        since_ms = now_ms();
        status = PLAY;
    }
}

JNIEXPORT jint JNICALL Java_com_huawei_dongleplayer_DonglePlayer_native_1dongle_1get_1duration(JNIEnv *env, jclass c) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_dongleplayer_DonglePlayer_native_1dongle_1get_1player_1status(JNIEnv *env, jclass c) {
    return status;
}

JNIEXPORT jint JNICALL Java_com_huawei_dongleplayer_DonglePlayer_native_1dongle_1get_1player_1position(JNIEnv *env, jclass c) {
    return (jint) position();
}

JNIEXPORT void JNICALL Java_com_huawei_dongleplayer_DonglePlayer_native_1dongle_1seek(JNIEnv *env, jclass c, jint ms) {
    if (status != STOP) {
        base_ms = ms;
        since_ms = now_ms();
    }
}
