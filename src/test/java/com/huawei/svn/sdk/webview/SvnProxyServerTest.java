package com.huawei.svn.sdk.webview;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The loopback proxy that web views are pointed at (SvnWebViewProxy.setWebViewUseSVN): a request
 * of this app sent through it reaches the host it names and the answer comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class SvnProxyServerTest {

    @Test
    public void pipesARequestToItsHostAndBack() throws Exception {
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/intranet/page", exchange -> {
            byte[] body = ("page for " + exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        host.start();
        SvnProxyServer proxy = SvnProxyServer.getInstance().init(false, RuntimeEnvironment.getApplication());
        Thread thread = new Thread(proxy, "SvnProxyServer");
        thread.setDaemon(true);
        thread.start();
        try {
            URL url = new URL("http://127.0.0.1:" + host.getAddress().getPort() + "/intranet/page?id=7");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection(
                    new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", proxy.getPort())));
            assertEquals(200, connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                assertEquals("page for /intranet/page?id=7", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            proxy.shutdownServer();
            host.stop(0);
        }
    }
}
