package com.huawei.svn.sdk.webview;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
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

    private static HttpServer page(final String name) throws IOException {
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", exchange -> {
            byte[] body = ("page of " + name).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        host.start();
        return host;
    }

    /** The body of one response, or null when the connection ended before one came. */
    private static String readResponse(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
            if ((b = in.read()) == -1) {
                return null;
            }
            head.write(b);
        }
        int length = 0;
        for (String line : head.toString("ISO-8859-1").split("\r\n")) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        for (int n = 0; n < length; ) {
            int read = in.read(body, n, length - n);
            if (read == -1) {
                return null;
            }
            n += read;
        }
        return new String(body, StandardCharsets.UTF_8);
    }

    private Socket kept;

    /** Fetches a page through the proxy as a browser does: on the kept connection while it lasts. */
    private String fetch(int proxyPort, HttpServer host) throws IOException {
        String authority = "127.0.0.1:" + host.getAddress().getPort();
        for (int attempt = 0; attempt < 2; attempt++) {
            if (kept == null) {
                kept = new Socket("127.0.0.1", proxyPort);
                kept.setSoTimeout(10000);
            }
            try {
                kept.getOutputStream().write(("GET http://" + authority + "/page HTTP/1.1\r\nHost: " + authority
                        + "\r\nProxy-Connection: keep-alive\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                kept.getOutputStream().flush();
                String body = readResponse(kept.getInputStream());
                if (body != null) {
                    return body;
                }
            } catch (IOException e) {
                // the kept connection is gone: a new one is opened
            }
            kept.close();
            kept = null;
        }
        return null;
    }

    @Test
    public void laterRequestOnAKeptConnectionReachesItsOwnHost() throws Exception {
        HttpServer first = page("first");
        HttpServer second = page("second");
        SvnProxyServer proxy = SvnProxyServer.getInstance().init(false, RuntimeEnvironment.getApplication());
        Thread thread = new Thread(proxy, "SvnProxyServer");
        thread.setDaemon(true);
        thread.start();
        try {
            assertEquals("page of first", fetch(proxy.getPort(), first));
            assertEquals("page of second", fetch(proxy.getPort(), second));
        } finally {
            if (kept != null) {
                kept.close();
            }
            proxy.shutdownServer();
            first.stop(0);
            second.stop(0);
        }
    }
}
