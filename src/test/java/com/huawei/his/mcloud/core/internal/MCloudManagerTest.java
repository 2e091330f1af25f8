package com.huawei.his.mcloud.core.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.his.mcloud.core.MCloudConfig;
import com.huawei.his.mcloud.core.internal.db.TraceDBHelper;
import com.huawei.his.mcloud.core.internal.entity.TraceInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * mcloud's call tracing: each traced SDK call is kept in the trace database (greenDAO) under the day's
 * date; only earlier days are uploaded, so today's records stay.
 */
@RunWith(RobolectricTestRunner.class)
public class MCloudManagerTest {

    @Test
    public void tracedCallIsStoredForTheDay() {
        Application app = RuntimeEnvironment.getApplication();
        // offline: the app id check waits for a network
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        AppUtils.setContext(app);
        MCloudManager.setMCloudConfig(MCloudConfig.Builder.create().setAppId("forum").enableTrace(true).build());
        MCloudManager manager = MCloudManager.getInstance();
        manager.init("forum");

        manager.trace("mjet", "2.1", "LoginActivity", "login", 120, "ok");

        List<TraceInfo> traces = TraceDBHelper.getAll();
        assertEquals(1, traces.size());
        assertEquals("login", traces.get(0).getMethodName());
        assertEquals(120, traces.get(0).getCostTime());
        assertEquals(0, TraceDBHelper.getLtTraceInfoByRecordTime(traces.get(0).getRecordAt()).size());
    }
}
