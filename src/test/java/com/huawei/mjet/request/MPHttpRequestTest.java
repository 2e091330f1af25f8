package com.huawei.mjet.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.hae.testsupport.LocalServer;
import com.huawei.mjet.TestSupport;
import com.huawei.mjet.app.MPApplication;
import com.huawei.mjet.core.encode.MPEncode;
import com.huawei.mjet.datastorage.MPPreferences;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.system.AppConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The request job: MPHttpRequest sends through the NetworkBundle that MPApplication put on the
 * message bus, to a local server, and gets the answer back as JSON, or the error status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MPApplication.class)
public class MPHttpRequestTest {
    private LocalServer server;
    private final String[] lastRequest = new String[3];

    @Before
    public void setUp() throws Exception {
        AppConfiguration.setEncryptAllRequest(false);
        server = new LocalServer()
                .route("/m/Service/UserServlet", (method, query, body) -> {
                    lastRequest[0] = method;
                    lastRequest[1] = query;
                    lastRequest[2] = body;
                    return LocalServer.Reply.text(200, "{\"name\":\"zhang\",\"boards\":3}");
                })
                .route("/m/Service/Broken", (method, query, body) -> LocalServer.Reply.text(500, "down"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void getSendsParametersAndReadsJson() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final Map<String, String> params = new HashMap<String, String>();
        params.put("uid", "42");
        MPHttpResult result = TestSupport.offMainThread(
                () -> MPHttpRequest.requestGet(context, server.url("/m/Service/UserServlet"), params, null));
        assertEquals(200, result.getResponseCode());
        assertEquals("GET", lastRequest[0]);
        assertTrue(lastRequest[1], lastRequest[1].contains("uid=42"));
        assertNotNull(result.getJSONResult());
        assertEquals("zhang", result.getJSONResult().getString("name"));
    }

    @Test
    public void getKeepsTheUrlsOwnQueryApartFromTheParameters() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final Map<String, String> params = new HashMap<String, String>();
        params.put("uid", "42");
        MPHttpResult result = TestSupport.offMainThread(
                () -> MPHttpRequest.requestGet(context, server.url("/m/Service/UserServlet?lang=en"), params, null));
        assertEquals(200, result.getResponseCode());
        assertEquals("lang=en&uid=42", lastRequest[1]);
    }

    @Test
    public void postSendsTheBody() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final Map<String, String> params = new HashMap<String, String>();
        params.put("title", "hello");
        MPHttpResult result = TestSupport.offMainThread(
                () -> MPHttpRequest.requestPost(context, server.url("/m/Service/UserServlet"), params, null));
        assertEquals(200, result.getResponseCode());
        assertEquals("POST", lastRequest[0]);
        assertTrue(lastRequest[2], lastRequest[2].contains("hello"));
    }

    @Test
    public void encryptedRequestHidesParametersFromAllButTheKeyHolder() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        AppConfiguration.setEncryptAllRequest(true);
        MPPreferences.save(context, "mjet_preferences", "AES_KEY_SAVE", "session-key-1");
        try {
            final Map<String, String> params = new HashMap<String, String>();
            params.put("title", "hello");
            MPHttpResult result = TestSupport.offMainThread(
                    () -> MPHttpRequest.requestPost(context, server.url("/m/Service/UserServlet"), params, null));
            assertEquals(200, result.getResponseCode());
            assertFalse(lastRequest[2], lastRequest[2].contains("hello"));
            Matcher hex = Pattern.compile("[0-9a-f]{64,}").matcher(lastRequest[2]);
            boolean found = false;
            while (hex.find()) {
                String plain = new String(MPEncode.getAESDecrypt("session-key-1", hex.group(), true), "UTF-8");
                found |= plain.contains("hello");
            }
            assertTrue(lastRequest[2], found);
        } finally {
            AppConfiguration.setEncryptAllRequest(false);
            MPPreferences.save(context, "mjet_preferences", "AES_KEY_SAVE", "");
        }
    }

    @Test
    public void serverErrorKeepsItsStatus() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        MPHttpResult result = TestSupport.offMainThread(() -> MPHttpRequest.requestGet(context,
                server.url("/m/Service/Broken"), new HashMap<String, String>(), null));
        assertEquals(500, result.getResponseCode());
    }
}
