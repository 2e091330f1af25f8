package com.huawei.hae.mcloud.bundle.base.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.MamAppVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.WeLinkAppVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.MamAppCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.WeLinkAppCallback;
import com.huawei.hae.testsupport.LocalServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app-upgrade job: a guest asks the ObreVo store (on the MAG host, here a local server)
 * whether the app has a new version; the answer's store status becomes version_status.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckAppVersionTest {

    /** One store for the class: the SDK keeps the MAG host it read first for the process. */
    private static LocalServer server;
    private final Object[] outcome = new Object[2];
    /** The checkParams header of the last MAM check the store got. */
    private static volatile String checkParams;

    @Before
    public void setUp() throws Exception {
        Lark.init(RuntimeEnvironment.getApplication());
        String path = "/FreeProxyForText/westoreService/free/checkMyVersion/xinsheng/" + Build.VERSION.SDK_INT + "/3/";
        if (server == null) {
            server = new LocalServer()
                .route(path + "100", (m, q, b) -> LocalServer.Reply.text(200,
                        "{\"status\":\"1\",\"result\":{\"status\":\"2\",\"updateUrl\":\"http://store/app.apk\","
                                + "\"newVer\":\"2.0\",\"tipZH\":\"new\"}}"))
                .route(path + "999", (m, q, b) -> LocalServer.Reply.text(200,
                        "{\"status\":\"0\",\"msg\":\"app not registered\"}"))
                .handler(path + "200", exchange -> {
                    checkParams = exchange.getRequestHeaders().getFirst("checkParams");
                    exchange.sendResponseHeaders(200, 2);
                    exchange.getResponseBody().write("[]".getBytes());
                    exchange.close();
                });
        }
        // the app's MAG host setting (manifest meta-data "domain") points at this machine
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg);
        Bundle metaData = new Bundle();
        metaData.putString("domain", server.url(""));
        info.applicationInfo.metaData = metaData;
        // the SDK caches the host it worked out for the process; earlier tests may have left one
        java.lang.reflect.Method clear = Class.forName("com.huawei.hae.mcloud.bundle.base.util.MemoryCache").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
    }

    @AfterClass
    public static void tearDown() {
        server.stop();
    }

    private void check(String version) throws InterruptedException {
        Lark.checkObreVoAppVersion("xinsheng", version, "3", "zh", new WeLinkAppCallback() {
            @Override
            public void onSuccess(WeLinkAppVersion result) {
                outcome[0] = result;
            }

            @Override
            public void onFailure(int code, String message) {
                outcome[1] = code + " " + message;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (outcome[0] == null && outcome[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void newVersionIsOffered() throws Exception {
        check("100");
        WeLinkAppVersion version = (WeLinkAppVersion) outcome[0];
        assertNotNull("no answer: " + outcome[1], version);
        assertEquals(102, version.version_status);
        assertEquals("http://store/app.apk", version.result.updateUrl);
        assertEquals("2.0", version.result.newVer);
    }

    @Test
    public void storeRefusalIsReportedWithItsMessage() throws Exception {
        check("999");
        assertNull(outcome[0]);
        assertEquals("16001 app not registered", outcome[1]);
    }

    @Test
    public void emptyMamStoreAnswerIsReportedAsFailure() throws Exception {
        Lark.checkMamAppVersion("xinsheng", "200", "3", "zh", new MamAppCallback() {
            @Override
            public void onSuccess(MamAppVersion result) {
                outcome[0] = result;
            }

            @Override
            public void onFailure(int code, String message) {
                outcome[1] = code + " " + message;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (outcome[0] == null && outcome[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(outcome[0]);
        assertEquals("16002 response data is null. ", outcome[1]);
        // the store compares the app's version, not its name
        assertEquals("200", new org.json.JSONObject(checkParams).getJSONArray("bundleVersionList")
                .getJSONObject(0).getString("version"));
    }
}
