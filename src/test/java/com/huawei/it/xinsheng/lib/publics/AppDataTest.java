package com.huawei.it.xinsheng.lib.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;


/** The data the app loads after login, in one batch from the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AppDataTest {
    @Before
    public void pointAppAtServer() throws Exception {
        AppServer.start();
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
        AppServer.await(() -> !result.isEmpty(), 15000);
        assertEquals("ok", result.get(0));

        List<String> titles = new ArrayList<>();
        for (ModuleInfo info : HotspotInfoManager.getSelectedItems()) {
            titles.add(info.getTitle());
        }
        assertTrue(titles.toString(), titles.contains("Tech talk"));
        assertEquals("Tech talk", BbsCache.getAll().getSectionNameById("101"));
    }

    /** With the server out of reach, the batch reports the failure, so login does not go on without the data. */
    @Test
    public void initAllDataReportsAnErrorWhenTheServerIsOutOfReach() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("com.huawei.setting", Context.MODE_PRIVATE)
                .edit().putString("appdebug_env_url", "http://127.0.0.1:" + closedPort + "/").commit();
        UrlManager.initUrl();
        List<String> result = new ArrayList<>();
        AppInfoManager.initAllData(RuntimeEnvironment.getApplication(), new AppInfoManager.IInitAppDataListener() {
            @Override
            public void onSuccess() {
                result.add("ok");
            }

            @Override
            public void onError(String msg) {
                result.add("error");
            }
        });
        AppServer.await(() -> !result.isEmpty(), 15000);
        assertEquals("error", result.get(0));
    }
}
