package com.huawei.it.xinsheng.lib.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ForumServer;

/** The data the app loads after login, in one batch from the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AppDataTest {
    private ForumServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        server = ForumServer.start();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("com.huawei.setting", Context.MODE_PRIVATE).edit()
                .putString("appdebug_env_url", server.baseUrl()).commit();
        UrlManager.initUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the answer has come back from the OkHttp threads. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    @Test
    public void initAllDataLoadsNavigationAndSections() {
        List<String> result = new ArrayList<>();
        AppInfoManager.initAllData(RuntimeEnvironment.getApplication(), new AppInfoManager.IInitAppDataListener() {
            @Override
            public void onSuccess() {
                result.add("ok");
            }

            @Override
            public void onError(String msg) {
                result.add("error " + msg);
            }
        });
        await(() -> !result.isEmpty());
        assertEquals("ok", result.get(0));

        List<String> titles = new ArrayList<>();
        for (ModuleInfo info : HotspotInfoManager.getSelectedItems()) {
            titles.add(info.getTitle());
        }
        assertTrue(titles.toString(), titles.contains("Tech talk"));
        assertEquals("Tech talk", BbsCache.getAll().getSectionNameById("101"));
    }
}
