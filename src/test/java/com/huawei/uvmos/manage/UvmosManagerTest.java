package com.huawei.uvmos.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hae.testsupport.LocalServer;
import com.huawei.uvmos.bean.ActionLog;
import com.huawei.uvmos.bean.BasicInfo;
import com.huawei.uvmos.bean.PlayAction;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

/**
 * The UvMOS reporting job on a phone: the device registers, a play start is reported and the
 * task id that the server gives is stamped on the play's later events (here its stop).
 */
@RunWith(RobolectricTestRunner.class)
public class UvmosManagerTest {

    private final Map<String, JSONObject> received = new ConcurrentHashMap<>();
    private LocalServer server;
    private UvmosManager manager;

    private LocalServer.Route record(final String name, final String answer) {
        return new LocalServer.Route() {
            @Override
            public LocalServer.Reply handle(String method, String query, String body) {
                received.put(name, JSON.parseObject(body));
                return LocalServer.Reply.text(200, answer);
            }
        };
    }

    @After
    public void tearDown() {
        manager.release();
        server.stop();
    }

    @Test
    public void playIsReportedUnderTheServersTaskId() throws Exception {
        server = new LocalServer()
                .route("/VMos/phone/register", record("register", "0"))
                .route("/VMos/phone/play", record("play", "4711"))
                .route("/VMos/phone/stop", record("stop", "0"));
        Context context = RuntimeEnvironment.getApplication();
        manager = UvmosManager.getInstance();
        manager.saveUvMOSIpPort(context, "127.0.0.1", Integer.parseInt(server.url("").replaceAll(".*:", "")));
        manager.init(context, 0);

        BasicInfo info = new BasicInfo();
        info.setDevID("phone-1");
        info.setModel("host");
        manager.setBasicInfo(info);

        PlayAction play = new PlayAction();
        play.setPlayerID(3);
        play.setUrl("http://127.0.0.1/vod/a.m3u8");
        play.setTime(1000L);
        manager.sendMessage(1000, JSON.toJSONString(play), play.getUrl(), 3);
        for (int i = 0; i < 200 && manager.getTaskId(3) != 4711; i++) {
            Thread.sleep(50);
        }
        assertEquals(4711, manager.getTaskId(3));

        ActionLog stop = new ActionLog();
        stop.setType(1001);
        manager.sendMessage(1001, JSON.toJSONString(stop), play.getUrl(), 3);
        for (int i = 0; i < 200 && !received.containsKey("stop"); i++) {
            Thread.sleep(50);
        }
        assertEquals("phone-1", received.get("register").getString("devID"));
        assertEquals("phone-1", received.get("play").getString("devID"));
        assertTrue(received.get("play").containsKey("sdkVersion"));
        assertEquals(4711L, (long) received.get("stop").getLong("stbTaskId"));
    }

    /** Answers compressed when the request asks for gzip, as web servers do. */
    private static HttpHandler gzipped(final String answer) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
                if (accept != null && accept.contains("gzip")) {
                    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                    try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                        gzip.write(body);
                    }
                    body = zipped.toByteArray();
                    exchange.getResponseHeaders().add("Content-Encoding", "gzip");
                }
                exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        };
    }

    @Test
    public void compressedAnswerGivesTheTaskId() throws Exception {
        server = new LocalServer()
                .route("/VMos/phone/register", record("register", "0"))
                .handler("/VMos/phone/play", gzipped("4711"));
        Context context = RuntimeEnvironment.getApplication();
        manager = UvmosManager.getInstance();
        manager.saveUvMOSIpPort(context, "127.0.0.1", Integer.parseInt(server.url("").replaceAll(".*:", "")));
        manager.init(context, 0);

        BasicInfo info = new BasicInfo();
        info.setDevID("phone-1");
        info.setModel("host");
        manager.setBasicInfo(info);

        PlayAction play = new PlayAction();
        play.setPlayerID(3);
        play.setUrl("http://127.0.0.1/vod/a.m3u8");
        play.setTime(1000L);
        manager.sendMessage(1000, JSON.toJSONString(play), play.getUrl(), 3);
        for (int i = 0; i < 200 && manager.getTaskId(3) != 4711; i++) {
            Thread.sleep(50);
        }
        assertEquals(4711, manager.getTaskId(3));
    }
}
