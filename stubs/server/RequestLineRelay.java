/*
 * Front door of the server replacement. The JDK's HTTP server refuses, with 400 and before any
 * handler runs, a request whose target java.net.URI can't parse: a query with raw '{', '}' or '"',
 * as the store's plugin check sends its JSON (installParas={"paras":[...]}), which servers on the
 * web take. This relay takes the connections on the server's port, percent-encodes such
 * characters in each request line, and passes everything else on to the HTTP server unchanged.
 */
package server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class RequestLineRelay {

    private final ServerSocket socket;
    private final InetSocketAddress target;

    RequestLineRelay(int port, InetSocketAddress target) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.target = target;
        Thread accept = new Thread(this::accept, "server replacement relay");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() throws IOException {
        socket.close();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Socket server = new Socket(target.getAddress(), target.getPort());
                client.setTcpNoDelay(true);
                server.setTcpNoDelay(true);
                start(() -> {
                    try {
                        pump(server.getInputStream(), client.getOutputStream());
                        client.shutdownOutput();
                    } catch (IOException e) {
                        close(client);
                        close(server);
                    }
                });
                start(() -> {
                    InputStream in = new BufferedInputStream(client.getInputStream());
                    try {
                        requests(in, new BufferedOutputStream(server.getOutputStream(), 65536));
                    } catch (IOException e) {
                        // the server closed its side: what it answered still goes back, the rest is dropped
                        in.transferTo(OutputStream.nullOutputStream());
                    }
                    close(server);
                    close(client);
                });
            } catch (IOException e) {
                // the socket was closed (stop), or one connection failed: the others go on
            }
        }
    }

    private interface Copy {
        void run() throws IOException;
    }

    private static void start(Copy copy) {
        Thread thread = new Thread(() -> {
            try {
                copy.run();
            } catch (IOException ignored) {
                // the client went away
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static void pump(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
            out.flush();
        }
    }

    /** Each request: its line mended, its headers, and its body (by Content-Length or chunks). */
    private static void requests(InputStream in, OutputStream out) throws IOException {
        for (String line; (line = readLine(in)) != null; ) {
            write(out, encodeTarget(line));
            long length = 0;
            boolean chunked = false;
            for (String header; (header = readLine(in)) != null && !header.isEmpty(); ) {
                String lower = header.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-length:")) {
                    length = Long.parseLong(header.substring(15).trim());
                } else if (lower.startsWith("transfer-encoding:") && lower.contains("chunked")) {
                    chunked = true;
                }
                write(out, header);
            }
            write(out, "");
            if (chunked) {
                for (String size; (size = readLine(in)) != null; ) {
                    write(out, size);
                    long n = Long.parseLong(size.split(";")[0].trim(), 16);
                    if (n == 0) {
                        for (String trailer; (trailer = readLine(in)) != null && !trailer.isEmpty(); ) {
                            write(out, trailer);
                        }
                        write(out, "");
                        break;
                    }
                    copy(in, out, n);
                    write(out, readLine(in));
                }
            } else {
                copy(in, out, length);
            }
            out.flush();
        }
    }

    /** "GET /a?q={"x":1} HTTP/1.1" becomes "GET /a?q=%7B%22x%22:1%7D HTTP/1.1". */
    static String encodeTarget(String requestLine) {
        int first = requestLine.indexOf(' ');
        int last = requestLine.lastIndexOf(' ');
        if (first < 0 || last <= first) {
            return requestLine;
        }
        StringBuilder target = new StringBuilder();
        for (char c : requestLine.substring(first + 1, last).toCharArray()) {
            if (c <= ' ' || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
                target.append(String.format("%%%02X", (int) c));
            } else {
                target.append(c);
            }
        }
        return requestLine.substring(0, first + 1) + target + requestLine.substring(last);
    }

    private static void write(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }

    /** One line without its CRLF, each byte a char; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            line.write(b);
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        String text = new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }

    private static void copy(InputStream in, OutputStream out, long length) throws IOException {
        byte[] buffer = new byte[8192];
        while (length > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
            if (n == -1) {
                throw new IOException("request body cut short");
            }
            out.write(buffer, 0, n);
            length -= n;
        }
    }
}
