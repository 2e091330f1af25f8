/*
 * Stand-in for part of the app-monitoring library behind com.huawei.anime.Anime (io.qivaz.anime and
 * its helpers under com.huawei.anime.a/b, named as the library names them), which no registry serves.
 * It keeps the settings it is given and reports activity starts and stops to the action callback.
 */
package io.qivaz.anime;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.huawei.anime.a.a;
import com.huawei.anime.a.x;

import io.qivaz.anime.monitor.lifecycle.LifecycleMonitorType;

public class a_2 {
    private static a options;
    private static x reporter;
    private static boolean useSocket;
    private static boolean useMCloud;
    private static LifecycleMonitorType.ActionCallback callback;
    private static io.qivaz.anime.monitor.lifecycle.a_2 monitor;
    private static final Settings settings = new Settings();

    public static class Settings {
        private boolean logOutput;

        public void d(boolean logOutput) {
            this.logOutput = logOutput;
        }

        public boolean isLogOutput() {
            return logOutput;
        }
    }

    public static void a(a anOptions) {
        options = anOptions;
    }

    public static void a(x aReporter) {
        reporter = aReporter;
    }

    public static void a(LifecycleMonitorType.ActionCallback aCallback) {
        callback = aCallback;
    }

    public static void b(boolean use) {
        useSocket = use;
    }

    public static void c(boolean use) {
        useMCloud = use;
    }

    public static io.qivaz.anime.monitor.lifecycle.a_2 c() {
        return monitor;
    }

    public static Settings d() {
        return settings;
    }

    /** Writes the monitor's state to the log. */
    public static void e() {
        android.util.Log.i("Anime", "socket=" + useSocket + " mcloud=" + useMCloud + " monitor=" + monitor);
    }

    /** Starts monitoring the application's activities. */
    public static void a(Application application) {
        monitor = new io.qivaz.anime.monitor.lifecycle.a_2(callback);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                monitor.onAction("resume", activity.getClass().getName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                monitor.onAction("pause", activity.getClass().getName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
