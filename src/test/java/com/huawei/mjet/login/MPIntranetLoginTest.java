package com.huawei.mjet.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.huawei.hae.testsupport.LocalServer;
import com.huawei.mjet.TestSupport;
import com.huawei.mjet.app.MPApplication;
import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.login.multiform.intranet.MPDealIntranetLogin;
import com.huawei.mjet.login.multiform.intranet.MPIntranetLoginManager;
import com.huawei.mjet.login.multiform.model.MPLoginErrorInfo;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The login job: MPIntranetLoginManager logs in through the LoginBundle on the message bus, which
 * posts to the server's LoginServlet; a success saves the user and the SSO cookie and reaches
 * IDealLogin.loginSuccess, a wrong password (errorInfo 1090) reaches dealNameOrPasswordError.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MPApplication.class)
public class MPIntranetLoginTest {
    private LocalServer server;
    private final AtomicReference<String> posted = new AtomicReference<String>();
    private String publicKey;

    /** The app's login handling, recording what the login manager reports. */
    static class RecordingDealLogin extends MPDealIntranetLogin {
        final AtomicReference<String> outcome = new AtomicReference<String>();

        RecordingDealLogin(Context context) {
            super(context);
        }

        @Override
        public void loginSuccess(MPLoginResult loginResult) {
            super.loginSuccess(loginResult);
            outcome.set("success:" + loginResult.getLoginUserInfo().getUserCN());
        }

        @Override
        public void dealNameOrPasswordError(MPLoginErrorInfo loginErrorInfo) {
            outcome.set("wrong password");
        }
    }

    @Before
    public void setUp() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        publicKey = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
        server = new LocalServer().handler("/m/Service/LoginServlet", exchange -> {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            posted.set(body);
            String reply = body.contains("password=secret")
                    ? "{\"uid\":\"z00001\",\"userCN\":\"Zhang San\",\"userType\":\"1\","
                            + "\"dynamicPublicRSAKey\":\"" + publicKey + "\"}"
                    : "{\"errorInfo\":\"wrong user name or password(1090)\"}";
            exchange.getResponseHeaders().add("Set-Cookie", "hwsso_login=abc123; Path=/");
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        TestSupport.setConfig("proxy_url", server.url(""));
        TestSupport.setConfig("is_upgrade", "false");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecordingDealLogin login(String user, String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RecordingDealLogin deal = new RecordingDealLogin(context);
        MPIntranetLoginManager manager = new MPIntranetLoginManager(context, deal);
        MPLoginSetting setting = new MPLoginSetting();
        setting.setShowProgressDialog(false);
        manager.loginOnSubThread(user, password, setting);
        assertTrue("no login outcome", TestSupport.await(() -> deal.outcome.get() != null));
        return deal;
    }

    @Test
    public void loginSavesUserAndCookie() throws Exception {
        RecordingDealLogin deal = login("zhangsan", "secret");
        assertEquals("success:Zhang San", deal.outcome.get());
        assertTrue(posted.get(), posted.get().contains("userName=zhangsan"));
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("zhangsan", new MPIntranetLoginManager(context, deal).getSavedLoginName());
        assertTrue(MPLoginManager.getLocalCookie(context).contains("hwsso_login=abc123"));
    }

    @Test
    public void wrongPasswordIsReported() throws Exception {
        RecordingDealLogin deal = login("zhangsan", "guess");
        assertEquals("wrong password", deal.outcome.get());
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
