/* Stand-in for libsvnapi.so, the SVN gateway client of the secure workspace (the L4 VPN tunnel,
 * its login and its DNS). The gateway is an outside program that can't be had, so no tunnel is
 * ever up: a login answers -1 (gateway unreachable), no host is routed through the tunnel, the
 * device has no tunnel address, and host names are resolved by this machine's resolver. */
#include <jni.h>
#include <arpa/inet.h>
#include <netdb.h>
#include <string.h>

JNIEXPORT jint JNICALL Java_com_huawei_anyoffice_sdk_login_LoginAgent_nativeLogin(JNIEnv *env, jclass c,
        jstring service, jstring host, jint port, jstring user, jstring password) {
    return -1;
}

JNIEXPORT jint JNICALL Java_com_huawei_anyoffice_sdk_login_LoginAgent_nativeAppAuthentication(JNIEnv *env,
        jclass c, jstring host, jint port) {
    return -1;
}

JNIEXPORT jstring JNICALL Java_com_huawei_anyoffice_sdk_login_LoginAgent_nativeGetSSOToken(JNIEnv *env, jclass c) {
    return NULL;
}

JNIEXPORT jboolean JNICALL Java_com_huawei_svn_sdk_webview_SvnWebViewProxy_nativeIsVpnAccess(JNIEnv *env,
        jclass c, jstring host) {
    return JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_com_huawei_svn_sdk_server_SvnApiService_nativeGetIpAddress(JNIEnv *env, jclass c) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_huawei_anyoffice_sdk_socket_SvnSocket_nativeGetHostByName(JNIEnv *env,
        jclass c, jstring host) {
    struct addrinfo hints, *res = NULL;
    char address[INET6_ADDRSTRLEN] = "";
    const char *h = (*env)->GetStringUTFChars(env, host, NULL);
    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_UNSPEC;
    if (getaddrinfo(h, NULL, &hints, &res) == 0 && res) {
        void *a = res->ai_family == AF_INET ? (void *) &((struct sockaddr_in *) res->ai_addr)->sin_addr
                : (void *) &((struct sockaddr_in6 *) res->ai_addr)->sin6_addr;
        inet_ntop(res->ai_family, a, address, sizeof address);
        freeaddrinfo(res);
    }
    (*env)->ReleaseStringUTFChars(env, host, h);
    return address[0] ? (*env)->NewStringUTF(env, address) : NULL;
}
