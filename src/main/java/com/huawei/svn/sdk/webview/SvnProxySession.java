package com.huawei.svn.sdk.webview;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * One connection of a web view to the loopback proxy: it reads the request head, connects to the
 * host it names (CONNECT host:port, or an absolute http URL), and then pipes both directions.
 * Only sockets of this app are served. The connection to the host is a plain socket here; the
 * SDK's native tunnel (svnapi) would carry intranet hosts.
 */
public class SvnProxySession extends Thread {
    private static final int MAX_HEAD = 64 * 1024;
    private final SvnProxyServer server;
    private final Socket localSocket;

    public SvnProxySession(SvnProxyServer server, Socket localSocket) {
        this.server = server;
        this.localSocket = localSocket;
        setDaemon(true);
    }

    public Socket getLocalSocket() {
        return localSocket;
    }

    @Override
    public void run() {
        server.increaseNumConnections();
        Socket remote = null;
        try {
            if (!server.localSocketCanUseL4VPN(localSocket)) {
                server.writeLog("refused a socket of another app");
                return;
            }
            InputStream localIn = localSocket.getInputStream();
            OutputStream localOut = localSocket.getOutputStream();
            byte[] head = readHead(localIn);
            String requestLine = new String(head, StandardCharsets.ISO_8859_1).split("\r\n", 2)[0];
            String[] parts = requestLine.split(" ");
            if (parts.length < 3) {
                return;
            }
            boolean connect = "CONNECT".equalsIgnoreCase(parts[0]);
            String authority = connect ? parts[1] : hostOf(parts[1]);
            if (authority == null) {
                return;
            }
            int colon = authority.lastIndexOf(':');
            String host = colon > 0 ? authority.substring(0, colon) : authority;
            int port = colon > 0 ? Integer.parseInt(authority.substring(colon + 1)) : (connect ? 443 : 80);
            remote = new Socket(host, port);
            if (connect) {
                localOut.write((server.getHttpVersion() + " 200 Connection established\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                localOut.flush();
            } else {
                remote.getOutputStream().write(closeAfterResponse(head));
                remote.getOutputStream().flush();
            }
            SvnProxyRedirector response = new SvnProxyRedirector(server, this, remote.getInputStream(), localOut);
            response.start();
            byte[] buffer = new byte[8192];
            int read;
            OutputStream remoteOut = remote.getOutputStream();
            while ((read = localIn.read(buffer)) != -1) {
                remoteOut.write(buffer, 0, read);
                remoteOut.flush();
            }
            response.join();
        } catch (IOException | RuntimeException | InterruptedException e) {
            server.writeLog("session ended: " + e.getMessage());
        } finally {
            close(remote);
            close(localSocket);
            server.decreaseNumConnections();
        }
    }

    private static String hostOf(String url) {
        int start = url.indexOf("://");
        if (start < 0) {
            return null;
        }
        int end = url.indexOf('/', start + 3);
        return end < 0 ? url.substring(start + 3) : url.substring(start + 3, end);
    }

    private static byte[] closeAfterResponse(byte[] head) {
        String text = new String(head, StandardCharsets.ISO_8859_1);
        int end = text.indexOf("\r\n\r\n");
        if (end < 0) {
            return head;
        }
        StringBuilder out = new StringBuilder();
        for (String line : text.substring(0, end).split("\r\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (!lower.startsWith("connection:") && !lower.startsWith("proxy-connection:")) {
                out.append(line).append("\r\n");
            }
        }
        out.append("Connection: close\r\n\r\n").append(text.substring(end + 4));
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        int b;
        while (head.size() < MAX_HEAD && (b = in.read()) != -1) {
            head.write(b);
            matched = (b == '\r' && (matched == 0 || matched == 2)) || (b == '\n' && (matched == 1 || matched == 3))
                    ? matched + 1 : (b == '\r' ? 1 : 0);
            if (matched == 4) {
                break;
            }
        }
        return head.toByteArray();
    }

    private static void close(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
