package com.huawei.mobile.weaccess.certificate;

import android.content.Context;

import com.huawei.mobile.weaccess.log.WeaccessLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

/**
 * The WeAccess gateway's CA certificates: every .crt, .cer and .pem file in the WeAccess folder
 * (given to init), kept in a key store that the HTTPS clients trust besides the system's CAs.
 */
public class WeaccessCertificateUtils {
    private static final String TAG = "WeaccessCertificateUtils";
    private static KeyStore keyStore;

    public static synchronized void init(Context context, String weaccessPath) {
        try {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null, null);
            File dir = weaccessPath == null ? null : new File(weaccessPath);
            File[] files = dir == null ? null : dir.listFiles();
            if (files != null) {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                for (File file : files) {
                    String name = file.getName().toLowerCase();
                    if (name.endsWith(".crt") || name.endsWith(".cer") || name.endsWith(".pem")) {
                        try (InputStream in = new FileInputStream(file)) {
                            for (Certificate certificate : factory.generateCertificates(in)) {
                                store.setCertificateEntry(name + "_" + store.size(), certificate);
                            }
                        } catch (Exception e) {
                            WeaccessLog.e(TAG, "skip certificate " + name + ": " + e.getMessage());
                        }
                    }
                }
            }
            keyStore = store;
        } catch (Exception e) {
            WeaccessLog.e(TAG, "init failed: " + e.getMessage());
        }
    }

    /**
     * The gateway CAs, or null before init.
     */
    public static synchronized KeyStore getKeyStore() {
        return keyStore;
    }
}
