/*
 * Anime is a static entry point. It keeps configuration flags in fields, and start builds helper
 * objects from the Application and those flags, registers them, and then passes the Application
 * on. The location, uid and log-output setters only store a field, so they must be called before
 * start to have any effect. The socket, MCloud and callback setters forward their value at once
 * instead. The login methods act only when a monitor object exists and a further check passes.
 */
package com.huawei.anime;

import android.app.Application;

import com.huawei.anime.a.x;
import com.huawei.anime.b.d;
import com.huawei.anime.b.k;

import io.qivaz.anime.a_2;
import io.qivaz.anime.monitor.a;
import io.qivaz.anime.monitor.lifecycle.LifecycleMonitorType;

public class Anime {

    /**
     * Both flags default to true, so start uses them unless the matching setter is called first.
     */
    private static boolean mUseLocation = true;

    private static boolean mUseUid = true;

    private static boolean mLogOutput;

    public static void start(Application application) {

        io.qivaz.anime.g.a.a(new k(application));

        // The flags are read here, once, so changing them after start does not reach the object
        // built here.
        a_2.a(new com.huawei.anime.a.a(mUseLocation, mUseUid));
        a_2.a(new x(application));

        // Log output is switched on only when requested. A false value leaves whatever default the
        // callee has.
        if (mLogOutput) {
            a_2.d().d(true);
        }

        a_2.a(application);
    }

    /**
     * Stores the app id before start runs, so it is already set when start registers its objects.
     */
    public static void start(Application application, String appId) {
        setAppId(appId);
        start(application);
    }

    private static void setAppId(String appId) {
        d.a = appId;
    }

    public static void setUseUid(boolean useUid) {
        Anime.mUseUid = useUid;
    }

    public static void setUseLocation(boolean useLocation) {
        Anime.mUseLocation = useLocation;
    }

    public static void setUseSocket(boolean usePort) {
        a_2.b(usePort);
    }

    public static void setUseMCloud(boolean useMCloud) {
        a_2.c(useMCloud);
    }

    public static void setActionCallback(LifecycleMonitorType.ActionCallback callback) {
        a_2.a(callback);
    }

    public static void setLogOutput(boolean logOutput) {
        Anime.mLogOutput = logOutput;
    }

    public static void dump() {
        a_2.e();
    }

    public static void setLoginStart() {
        io.qivaz.anime.monitor.lifecycle.a_2 monitor = a_2.c();
        // When either the monitor is null or the check fails, the call does nothing and reports
        // nothing.
        if ((null != monitor) && a.b().b()) {
            monitor.d();
        }
    }

    public static void setLoginFinish(Object knifeName) {
        io.qivaz.anime.monitor.lifecycle.a_2 monitor = a_2.c();
        if ((null != monitor) && a.b().b()) {
            monitor.e(knifeName);
        }
    }
}
