package app.protocol.impl;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import app.utils.AppHelper;
import z.td.component.constant.Broadcast;

/** The app's requests keep their answers in the SQLite cache; offline, the same request is answered from it. */
@RunWith(RobolectricTestRunner.class)
public class CachedProtocolRequestTest {
    @Test
    public void offlineRequestIsAnsweredFromTheCache() throws Exception {
        AppServer.start();
        Context context = RuntimeEnvironment.getApplication();
        AtomicInteger saved = new AtomicInteger();
        Broadcast.CONFIG_CHANGED.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                saved.incrementAndGet();
            }
        });

        ConfigInfoManager.Companion.reqConfigInfo(context).execute();
        AppServer.await(() -> saved.get() == 1, 15000);
        ScheduledThreadPoolExecutor writer = AppHelper.getExecutor();
        AppServer.await(() -> writer.getCompletedTaskCount() == writer.getTaskCount(), 10000);

        // The app keeps the first context it is given (AppHelper), so its networks are put back after.
        ConnectivityManager connectivity = (ConnectivityManager) AppHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = connectivity.getAllNetworkInfo();
        for (NetworkInfo network : networks) {
            shadowOf(connectivity).setNetworkInfo(network.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, network.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
        try {
            ConfigInfoManager.Companion.reqConfigInfo(context).execute();
            // No network: only the stored answer can give the second save.
            AppServer.await(() -> saved.get() == 2, 15000);
        } finally {
            for (NetworkInfo network : networks) {
                shadowOf(connectivity).setNetworkInfo(network.getType(), network);
            }
        }
    }
}
