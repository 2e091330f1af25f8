package com.huawei.uvmos.tcpcaptor.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;

import com.huawei.uvmos.tcpcaptor.IPacketCallback;
import com.huawei.uvmos.tcpcaptor.ITCPCaptor;
import com.huawei.uvmos.tcpcaptor.TCPKPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * TCP KPI capture: a capture started before the captor app's service is bound is replayed once
 * it connects, with the CDN filter and the KPI callback, and the KPIs reach the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class TCPCaptorServiceImplWrapperTest {

    /** The outside captor app's service: reports one KPI per start to the registered callback. */
    private static final class Captor extends ITCPCaptor.Stub {
        final List<String> filters = new ArrayList<>();
        IPacketCallback callback;

        public void startCaptor(String filter) throws RemoteException {
            filters.add(filter);
            TCPKPI kpi = new TCPKPI();
            kpi.setThroughput(2048);
            callback.getTCPKPIRemote(kpi);
        }

        public void stopCaptor() { }

        public void registerCallback(IPacketCallback cb) { callback = cb; }

        public void unregisterCallback(IPacketCallback cb) { callback = null; }
    }

    @Test
    public void startBeforeBindingIsReplayed() {
        Application app = RuntimeEnvironment.getApplication();
        Captor captor = new Captor();
        Intent intent = new Intent("com.huawei.tcpcaptor.control").setPackage("com.huawei.uvmos.tcpcaptor");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.huawei.uvmos.tcpcaptor", "Captor"), captor);
        final List<Integer> throughputs = new ArrayList<>();

        TCPCaptorServiceImplWrapper wrapper = TCPCaptorServiceImplWrapper.getSingleton();
        wrapper.setConext(app);
        wrapper.registerCallback(new IPacketCallback.Stub() {
            public void getTCPKPIRemote(TCPKPI kpi) { throughputs.add(kpi.getThroughput()); }
        });
        wrapper.startCaptor("127.0.0.1");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[127.0.0.1]", captor.filters.toString());
        assertEquals("[2048]", throughputs.toString());
    }
}
