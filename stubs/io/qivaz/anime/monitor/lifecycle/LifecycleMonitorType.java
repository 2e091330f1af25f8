/*
 * Stand-in for part of the app-monitoring library behind com.huawei.anime.Anime (io.qivaz.anime and
 * its helpers under com.huawei.anime.a/b, named as the library names them), which no registry serves.
 * It keeps the settings it is given and reports activity starts and stops to the action callback.
 */
package io.qivaz.anime.monitor.lifecycle;

public class LifecycleMonitorType {
    public interface ActionCallback {
        void onAction(String action, String name);
    }
}
