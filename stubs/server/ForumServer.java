/*
 * Stand-in for the forum server that the app talks to (its REST paths under javaUrl, the PHP
 * "index.php?app=..&mod=..&act=.." API and the login statistics page), which can't be had here.
 * It listens on a localhost port on the JDK's own HTTP server and keeps its data in memory
 * (Forum), seeded from server/seed.json on the class path. The sign-in service is a plain
 * stand-in (SignIn): it hands back a session for the account typed in.
 *
 * Alone:  java -cp target/classes:<gson jar> server.ForumServer [PORT]
 * Tests:  ForumServer s = ForumServer.start(); ... s.baseUrl() ... s.stop();
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ForumServer {

    private final HttpServer http;
    private final Forum forum;
    private RequestLineRelay relay;
    /** The sign-in SDK's host (https only): the same answers over TLS; null without a key store. */
    private HttpsServer https;

    private ForumServer(HttpServer http, Forum forum) {
        this.http = http;
        this.forum = forum;
    }

    /** Starts on a free localhost port with the shipped seed data. */
    public static ForumServer start() throws IOException {
        return start(0);
    }

    public static ForumServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ForumServer server = new ForumServer(http, Forum.fromSeed());
        http.createContext("/", server::handle);
        http.start();
        server.relay = new RequestLineRelay(port, http.getAddress());
        server.https = startHttps(server);
        return server;
    }

    /**
     * The sign-in SDK makes every login address https: the same answers over TLS, with the key store that the
     * build makes (keytool) and names by -Dsso.keystore and -Dsso.keystore.password; none without it.
     */
    private static HttpsServer startHttps(ForumServer server) throws IOException {
        String store = System.getProperty("sso.keystore");
        if (store == null) {
            return null;
        }
        char[] password = System.getProperty("sso.keystore.password", "").toCharArray();
        try (InputStream in = new FileInputStream(store)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
            keyManagers.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", server::handle);
            https.start();
            return https;
        } catch (GeneralSecurityException e) {
            throw new IOException("sign-in stand-in's key store " + store, e);
        }
    }

    public void stop() {
        http.stop(0);
        if (https != null) {
            https.stop(0);
        }
        try {
            relay.stop();
        } catch (IOException ignored) {
            // already closed
        }
    }

    public int port() {
        return relay.port();
    }

    /** "http://127.0.0.1:PORT/", the value that the app's javaUrl takes. */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    /**
     * "https://sso.example:PORT", the sign-in SDK's host setting (manifest meta-data domain); the build's hosts
     * file (-Djdk.net.hosts.file) makes sso.example this machine.
     */
    public String signInUrl() {
        return "https://sso.example:" + https.getAddress().getPort();
    }

    /** The account that the sign-in SDK's login signs in (SignIn.loginWithSF); null refuses every login. */
    public void signInAccount(String account) {
        forum.signIn.sdkAccount = account;
    }

    /** The data this server holds, for a test that looks at what a job stored. */
    public Forum forum() {
        return forum;
    }

    public static void main(String[] args) throws IOException {
        ForumServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("forum server stand-in on " + server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Call call = Call.read(exchange);
            answer = forum.answer(call);
            if (answer.status == 404 || answer.body.toString().contains("no such")) {
                System.out.println("server replacement: " + answer.body + " (" + exchange.getRequestURI() + ")");
            }
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("status", "1");
            error.addProperty("message", "server error: " + e);
            answer = new Answer(500, error);
        }
        for (Map.Entry<String, String> header : answer.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        byte[] body = answer.raw != null ? answer.raw : answer.body.toString().getBytes(StandardCharsets.UTF_8);
        if (!answer.headers.containsKey("Content-Type")) {
            exchange.getResponseHeaders().set("Content-Type",
                answer.raw != null ? "application/octet-stream" : "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(answer.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An emoticon's picture (server/emoji/NAME.png on the class path), as the emoji downloader fetches it. */
    /** One request: its method, path, cookies and parameters (query, form or JSON body together). */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> cookies = new LinkedHashMap<>();
        /** "http://host:port/" as the caller addressed this server. */
        String base = "";
        /** The body when it is JSON, else an empty object. */
        JsonObject json = new JsonObject();
        /** The body as sent (a file upload's multipart form), and the request headers (lower-case names). */
        byte[] body = new byte[0];
        final Map<String, String> headers = new LinkedHashMap<>();

        Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        static Call read(HttpExchange exchange) throws IOException {
            Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
            parseQuery(exchange.getRequestURI().getRawQuery(), call.params);
            String host = exchange.getRequestHeaders().getFirst("Host");
            call.base = "http://" + (host == null ? "127.0.0.1" : host) + "/";
            String cookieHeader = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookieHeader != null) {
                for (String part : cookieHeader.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        call.cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                    }
                }
            }
            for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
                call.headers.put(header.getKey().toLowerCase(java.util.Locale.ROOT), header.getValue().get(0));
            }
            call.body = readAll(exchange.getRequestBody());
            String body = new String(call.body, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String trimmed = body.trim();
            if (trimmed.startsWith("{")) {
                JsonElement element = new JsonParser().parse(trimmed);
                call.json = element.getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : call.json.entrySet()) {
                    JsonElement value = entry.getValue();
                    call.params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            } else if (!trimmed.isEmpty() && (type == null || type.contains("form") || trimmed.contains("="))) {
                parseQuery(trimmed, call.params);
            }
            return call;
        }

        private static void parseQuery(String query, Map<String, String> into) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(decode(key), decode(value));
            }
        }

        private static String decode(String text) {
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (IllegalArgumentException | IOException e) {
                return text;
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** An HTTP status, extra headers and a JSON body. */
    static final class Answer {
        final int status;
        final JsonElement body;
        final Map<String, String> headers = new LinkedHashMap<>();
        /** A file's bytes, sent in place of the JSON body. */
        byte[] raw;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        Answer header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
