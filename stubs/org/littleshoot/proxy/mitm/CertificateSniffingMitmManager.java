/*
 * Stand-in for the Android build of littleproxy-mitm (org.littleshoot.proxy.mitm), whose API no
 * registry serves. It connects to servers with the system's and the WeAccess gateway's CAs. It
 * makes no per-host certificates for the clients (the library's own certificate authority can't
 * be had), so TLS from a web view through the proxy is not intercepted: such handshakes fail.
 */
package org.littleshoot.proxy.mitm;

import android.content.Context;

import com.huawei.mobile.weaccess.certificate.WeaccessCertificateUtils;

import io.netty.handler.codec.http.HttpRequest;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.littleshoot.proxy.MitmManager;

public class CertificateSniffingMitmManager implements MitmManager {
    private final SslEngineSource sslEngineSource;

    public CertificateSniffingMitmManager(Context context) {
        try {
            final X509TrustManager system = trustManager(null);
            KeyStore gatewayStore = WeaccessCertificateUtils.getKeyStore();
            final X509TrustManager gateway = gatewayStore == null ? null : trustManager(gatewayStore);
            X509TrustManager trust = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    system.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    try {
                        system.checkServerTrusted(chain, authType);
                    } catch (CertificateException e) {
                        if (gateway == null) {
                            throw e;
                        }
                        gateway.checkServerTrusted(chain, authType);
                    }
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return system.getAcceptedIssuers();
                }
            };
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] {trust}, null);
            sslEngineSource = new SslEngineSource(sslContext, trust);
        } catch (Exception e) {
            throw new IllegalStateException("TLS setup failed", e);
        }
    }

    private static X509TrustManager trustManager(KeyStore store) throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(store);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("no X509TrustManager");
    }

    public SslEngineSource getSslEngineSource() {
        return sslEngineSource;
    }

    @Override
    public SSLEngine serverSslEngine(String peerHost, int peerPort) {
        SSLEngine engine = sslEngineSource.getSslContext().createSSLEngine(peerHost, peerPort);
        engine.setUseClientMode(true);
        return engine;
    }

    @Override
    public SSLEngine serverSslEngine() {
        SSLEngine engine = sslEngineSource.getSslContext().createSSLEngine();
        engine.setUseClientMode(true);
        return engine;
    }

    @Override
    public SSLEngine clientSslEngineFor(HttpRequest httpRequest, SSLSession serverSslSession) {
        SSLEngine engine = sslEngineSource.getSslContext().createSSLEngine();
        engine.setUseClientMode(false);
        return engine;
    }
}
