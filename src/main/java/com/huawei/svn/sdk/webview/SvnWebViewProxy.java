package com.huawei.svn.sdk.webview;

import android.util.Log;
import android.webkit.WebView;

/**
 * Sends a web view's traffic through the SDK: which hosts go over the VPN tunnel (as the SVN
 * gateway's policy says, through the native library), and the loopback proxy that a web view
 * is pointed at.
 */
public class SvnWebViewProxy {
    private static final String TAG = "SvnWebViewProxy";
    private static final SvnWebViewProxy INSTANCE = new SvnWebViewProxy();
    private SvnProxyServer proxyServer;

    public static SvnWebViewProxy getInstance() {
        return INSTANCE;
    }

    /**
     * Whether requests to the host go through the VPN tunnel; false when the SDK's native
     * library is not there.
     */
    public boolean isVpnAccess(String host) {
        if (host == null) {
            return false;
        }
        try {
            return nativeIsVpnAccess(host);
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    /**
     * Starts the loopback proxy once and points the process's HTTP(S) proxy settings, which the
     * web view reads, at it.
     */
    public synchronized void setWebViewUseSVN(WebView webView) {
        if (proxyServer == null) {
            SvnProxyServer server = SvnProxyServer.getInstance().init(false, webView.getContext());
            if (server == null) {
                Log.e(TAG, "proxy server failed to start");
                return;
            }
            Thread thread = new Thread(server, "SvnProxyServer");
            thread.setDaemon(true);
            thread.start();
            proxyServer = server;
        }
        String port = String.valueOf(proxyServer.getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
    }

    private static native boolean nativeIsVpnAccess(String host);
}
