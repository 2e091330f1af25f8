/*
 * Stand-in for part of the app-monitoring library behind com.huawei.anime.Anime (io.qivaz.anime and
 * its helpers under com.huawei.anime.a/b, named as the library names them), which no registry serves.
 * It keeps the settings it is given and reports activity starts and stops to the action callback.
 */
package io.qivaz.anime.monitor.lifecycle;

public class a_2 {
    private final LifecycleMonitorType.ActionCallback callback;
    private long loginStart;

    public a_2(LifecycleMonitorType.ActionCallback callback) {
        this.callback = callback;
    }

    public void onAction(String action, String name) {
        if (callback != null) {
            callback.onAction(action, name);
        }
    }

    /** Login started. */
    public void d() {
        loginStart = System.currentTimeMillis();
        onAction("loginStart", "");
    }

    /** Login finished. */
    public void e(Object name) {
        onAction("loginFinish", String.valueOf(name) + " " + (System.currentTimeMillis() - loginStart) + "ms");
    }
}
