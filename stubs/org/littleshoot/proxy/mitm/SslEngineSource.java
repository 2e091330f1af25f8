/*
 * Stand-in for the Android build of littleproxy-mitm (org.littleshoot.proxy.mitm), whose API
 * (a Context constructor, getSslEngineSource) no registry serves; the JVM build on Maven Central
 * has another API. The TLS material of the proxy: an SSL context and its trust manager.
 */
package org.littleshoot.proxy.mitm;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class SslEngineSource {
    private final SSLContext sslContext;
    private final TrustManager trustManager;

    SslEngineSource(SSLContext sslContext, TrustManager trustManager) {
        this.sslContext = sslContext;
        this.trustManager = trustManager;
    }

    public SSLContext getSslContext() {
        return sslContext;
    }

    public TrustManager getTrustManager() {
        return trustManager;
    }
}
