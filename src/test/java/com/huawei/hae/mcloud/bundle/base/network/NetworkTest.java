package com.huawei.hae.mcloud.bundle.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.hae.mcloud.bundle.base.network.callback.StringCallback;
import com.huawei.hae.testsupport.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The send-request job: Network's blocking and callback requests through OkHttp and the SDK's
 * interceptors, against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private LocalServer server;
    private final Map<String, String> noCookie = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        Lark.init(RuntimeEnvironment.getApplication());
        noCookie.put("needCookie", "false");
        server = new LocalServer()
                .route("/hello", (method, query, body) -> LocalServer.Reply.text(200, method + " " + query))
                .route("/echo", (method, query, body) -> LocalServer.Reply.text(200, "got " + body))
                .route("/fail", (method, query, body) -> LocalServer.Reply.text(500, "boom"))
                .route("/mcloud/mag/down", (method, query, body) -> LocalServer.Reply.text(503, "down"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void blockingGetAndPostReturnTheBody() {
        Map<String, String> params = new HashMap<>();
        params.put("q", "1");
        NetworkResponse<String> get = Network.get(server.url("/hello"), new HashMap<>(noCookie), params);
        assertEquals(200, get.code);
        assertEquals("GET q=1", get.result);
        assertNull(get.exception);

        NetworkResponse<String> post = Network.post(server.url("/echo"), new HashMap<>(noCookie), "payload");
        assertEquals(200, post.code);
        assertEquals("got payload", post.result);
    }

    @Test
    public void serverErrorGivesItsStatusAndBody() {
        NetworkResponse<String> response = Network.get(server.url("/fail"), new HashMap<>(noCookie), null);
        assertEquals(500, response.code);
        assertNull(response.result);
        assertNotNull(response.exception);
        assertEquals("boom", response.exception.getMessage());
    }

    @Test
    public void magServerErrorWithUnreachableBackupHostGivesAnError() {
        NetworkResponse<String> response = Network.get(server.url("/mcloud/mag/down"), new HashMap<>(noCookie), null);
        assertEquals(-1, response.code);
        assertNotNull(response.exception);
    }

    @Test
    public void requestNeedingALoginCookieIsRefusedWithoutOne() {
        NetworkResponse<String> response = Network.post(server.url("/echo"), new HashMap<String, String>(), "x");
        assertEquals(NetworkConstants.CODE_COOKIE_EXPIRED, response.code);
    }

    @Test
    public void callbackRequestIsAnsweredOnTheMainThread() throws Exception {
        final String[] result = new String[1];
        final Thread[] thread = new Thread[1];
        Network.get(server.url("/hello"), new HashMap<>(noCookie), null, new StringCallback() {
            @Override
            public void onSuccess(Map<String, String> headers, String body) {
                result[0] = body;
                thread[0] = Thread.currentThread();
            }

            @Override
            public void onFailure(int code, String message) {
                result[0] = "failure " + code;
            }
        });
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("GET null", result[0]);
        assertEquals(Looper.getMainLooper().getThread(), thread[0]);
    }

    @Test
    public void callbackDeleteSendsItsParams() throws Exception {
        final String[] result = new String[1];
        Map<String, String> params = new HashMap<>();
        params.put("id", "7");
        Network.delete(server.url("/hello"), new HashMap<>(noCookie), params, new StringCallback() {
            @Override
            public void onSuccess(Map<String, String> headers, String body) {
                result[0] = body;
            }

            @Override
            public void onFailure(int code, String message) {
                result[0] = "failure " + code;
            }
        });
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("DELETE id=7", result[0]);
    }
}
