/* Stand-in for libVrInterface.so, the JNI side of the 360-degree VR renderer (com.huawei.vr.
 * VRInterface's natives). It draws nothing: it keeps the surface and the view's rotation, and
 * addCallbackAndStart answers the current rotation as a com.huawei.vr.VRPosition. */
#include <jni.h>

static jobject surface;
static float rot_x, rot_y;

JNIEXPORT void JNICALL Java_com_huawei_vr_VRInterface_create(JNIEnv *env, jclass c, jobject s) {
    if (surface) (*env)->DeleteGlobalRef(env, surface);
    surface = s ? (*env)->NewGlobalRef(env, s) : NULL;
    rot_x = rot_y = 0;
}

JNIEXPORT void JNICALL Java_com_huawei_vr_VRInterface_setRotate(JNIEnv *env, jclass c, jfloat x, jfloat y) {
    rot_x = x;
    rot_y = y;
}

JNIEXPORT jobject JNICALL Java_com_huawei_vr_VRInterface_addCallbackAndStart(JNIEnv *env, jclass c) {
    jclass pos = (*env)->FindClass(env, "com/huawei/vr/VRPosition");
    if (!pos || !surface) return NULL;
    jobject p = (*env)->NewObject(env, pos, (*env)->GetMethodID(env, pos, "<init>", "()V"));
    (*env)->SetFloatField(env, p, (*env)->GetFieldID(env, pos, "x", "F"), rot_x);
    (*env)->SetFloatField(env, p, (*env)->GetFieldID(env, pos, "y", "F"), rot_y);
    return p;
}

JNIEXPORT void JNICALL Java_com_huawei_vr_VRInterface_destroy(JNIEnv *env, jclass c) {
    if (surface) (*env)->DeleteGlobalRef(env, surface);
    surface = NULL;
}
