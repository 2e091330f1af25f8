package com.huawei.mobile.weaccess.http;

import com.huawei.mobile.weaccess.certificate.WeaccessCertificateUtils;
import com.huawei.mobile.weaccess.log.WeaccessLog;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * TLS for the WeAccess gateway: a server is trusted when the system's CAs or the gateway's own
 * CAs (WeaccessCertificateUtils) vouch for it.
 */
public class SslSocketClient {
    private static final String TAG = "SslSocketClient";

    public static void sslSocketFactory(OkHttpClient.Builder builder) {
        try {
            final X509TrustManager system = trustManager(null);
            KeyStore gatewayStore = WeaccessCertificateUtils.getKeyStore();
            final X509TrustManager gateway = gatewayStore == null ? null : trustManager(gatewayStore);
            X509TrustManager combined = new X509TrustManager() {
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
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] {combined}, null);
            builder.sslSocketFactory(context.getSocketFactory(), combined);
        } catch (Exception e) {
            WeaccessLog.e(TAG, "ssl setup failed: " + e.getMessage());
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
}
