package com.huawei.mjet.mcloud;

import android.content.Context;

import com.huawei.hae.mcloud.rt.mbus.access.IServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;
import com.huawei.mjet.ConfigBundleImpl;
import com.huawei.mjet.DownloadBundleImpl;
import com.huawei.mjet.LoginBundleImpl;
import com.huawei.mjet.NetworkBundleImpl;
import com.huawei.mjet.ThreadPoolBundleImpl;

/**
 * Puts mjet's bundle services on the message bus as bundles built into the app: each proxy's
 * alias (NetworkBundle, LoginBundle, ConfigBundle, DownloadBundle, ThreadPoolBundle) is served by
 * its implementation in this process.
 */
public final class MJetBundles {
    private MJetBundles() {
    }

    public static void register(Context context) {
        MBusAccess bus = MBusAccess.getInstance();
        bus.init(context);
        add(bus, "NetworkBundle", new NetworkBundleImpl());
        add(bus, "LoginBundle", new LoginBundleImpl(context));
        add(bus, "ConfigBundle", new ConfigBundleImpl(context));
        add(bus, "DownloadBundle", new DownloadBundleImpl());
        add(bus, "ThreadPoolBundle", new ThreadPoolBundleImpl());
    }

    private static void add(MBusAccess bus, String alias, IServiceProvider provider) {
        MBusAccessProviderService.setServiceProvider(alias, provider);
        bus.registerStaticBundle(alias);
    }
}
