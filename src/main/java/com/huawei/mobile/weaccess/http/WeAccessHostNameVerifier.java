package com.huawei.mobile.weaccess.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks that a server's certificate is for the host asked for, as the platform does.
 */
public class WeAccessHostNameVerifier implements HostnameVerifier {
    private static final HostnameVerifier PLATFORM = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return PLATFORM.verify(hostname, session);
    }
}
