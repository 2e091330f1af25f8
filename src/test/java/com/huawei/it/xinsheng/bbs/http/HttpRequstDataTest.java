package com.huawei.it.xinsheng.bbs.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.huawei.hae.testsupport.LocalServer;
import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;
import com.huawei.mjet.TestSupport;
import com.huawei.mjet.app.MPApplication;

import java.security.KeyPairGenerator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older forum requests (HttpRequstData.doRequest): when the server says the session has ended,
 * the request logs in again through MJet's login and, once it is back, asks again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MPApplication.class)
public class HttpRequstDataTest {

    @Test
    public void endedSessionLogsInAgainOrFails() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        String publicKey = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
        AtomicInteger asked = new AtomicInteger();
        boolean[] accept = {false};
        // the first ask of each round finds the session ended, the ask after a login gets the page
        LocalServer server = new LocalServer()
                .route("/forum", (m, q, b) -> LocalServer.Reply.text(200,
                        asked.incrementAndGet() % 2 == 1 ? "Please use w3 account login" : "{\"code\":1}"))
                .route("/m/Service/LoginServlet", (m, q, b) -> LocalServer.Reply.text(200, accept[0]
                        ? "{\"uid\":\"z00001\",\"userCN\":\"Zhang San\",\"dynamicPublicRSAKey\":\"" + publicKey + "\"}"
                        : "{\"errorInfo\":\"wrong user name or password(1090)\"}"));
        TestSupport.setConfig("proxy_url", server.url(""));
        TestSupport.setConfig("is_upgrade", "false");
        // no debug server setting of an earlier test sends the requests elsewhere
        if (app.android.ThreadUtils.getContext() != null) {
            SpUtils.remove("com.huawei.setting", "appdebug_env_url");
        }
        Context context = RuntimeEnvironment.getApplication();
        // both rounds on one thread, as a request thread of the app serves many requests
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try {
            for (String expected : new String[] {"java.io.IOException: 请求异常，请检查!", "{\"code\":1}"}) {
                Future<String> answer = thread.submit(() -> {
                    try {
                        return HttpRequstData.doRequest(context, server.url("/forum"));
                    } catch (Exception e) {
                        return e.toString();
                    }
                });
                assertTrue("the request never ended", TestSupport.await(answer::isDone));
                assertEquals(expected, answer.get());
                accept[0] = true;
                asked.set(0);
            }
        } finally {
            thread.shutdownNow();
            server.stop();
        }
    }
}
