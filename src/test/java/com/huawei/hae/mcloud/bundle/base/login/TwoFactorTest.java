package com.huawei.hae.mcloud.bundle.base.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The two-factor job: the sign-in SDK asks its https host (here a local one, sso.example with the
 * build's key store) for a verification code and reports the answer to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoFactorTest {

    @Test
    public void emptyAnswerIsReportedAsFailure() throws Exception {
        char[] password = System.getProperty("sso.keystore.password", "").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("sso.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance("SunX509");
        managers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        // the host answers the code request with an empty body
        server.createContext("/GetSFBySuid", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Lark.init(RuntimeEnvironment.getApplication());
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg);
            info.applicationInfo.metaData = new Bundle();
            info.applicationInfo.metaData.putString("domain", "https://sso.example:" + server.getAddress().getPort());
            java.lang.reflect.Method clear = Class.forName("com.huawei.hae.mcloud.bundle.base.util.MemoryCache").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            final String[] outcome = new String[1];
            Lark.getVerifyCode("13800000000", new LoginCallback() {
                @Override
                public void onSuccess(User result) {
                    outcome[0] = "success";
                }

                @Override
                public void onFailure(int code, String message) {
                    outcome[0] = code + " " + message;
                }
            });
            long end = System.currentTimeMillis() + 10000;
            while (outcome[0] == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("999 response data is null", outcome[0]);
        } finally {
            server.stop(0);
        }
    }
}
