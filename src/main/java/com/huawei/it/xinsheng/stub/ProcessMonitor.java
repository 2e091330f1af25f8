/*
 * Reports when the app as a whole moves between foreground and background. attach registers one
 * lifecycle callback object that counts started minus stopped activities. When that count falls to
 * zero outside a configuration change, every listener gets onForegroundToBackground. The next
 * activity start then sends onBackgroundToForeground. Listeners live in a static list and are
 * called in the order they were added, on the thread that delivers lifecycle callbacks.
 */
package com.huawei.it.xinsheng.stub;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;
import java.util.LinkedList;

public class ProcessMonitor {
    private static final String TAG = "ProcessMonitor";

    /**
     * Created only once and reused across attach and detach calls, so its counter and foreground
     * flag carry over between registrations.
     */
    private static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;
    /**
     * The list is static, so a listener stays referenced for the life of the process until it is
     * removed.
     */
    private static LinkedList<OnAppForeground7BackgroundSwitch> switchLinkedList = new LinkedList<>();

    private static void onForegroundToBackground(Activity activity) {
        if (switchLinkedList != null) {
            // Listeners must not add or remove listeners from inside the callback, because the
            // list's iterator is fail-fast and would throw ConcurrentModificationException.
            for (Iterator<OnAppForeground7BackgroundSwitch> iterator = switchLinkedList.iterator(); iterator.hasNext(); ) {
                OnAppForeground7BackgroundSwitch backgroundSwitch = iterator.next();
                backgroundSwitch.onForegroundToBackground(activity);
            }
        }
    }

    private static void onBackgroundToForeground(Activity activity) {
        if (switchLinkedList != null) {
            for (Iterator<OnAppForeground7BackgroundSwitch> iterator = switchLinkedList.iterator(); iterator.hasNext(); ) {
                OnAppForeground7BackgroundSwitch backgroundSwitch = iterator.next();
                backgroundSwitch.onBackgroundToForeground(activity);
            }
        }
    }

    /**
     * Call once per application. A second attach registers the same object again, and each start
     * and stop would then be counted twice.
     */
    public static void attach(final Application application) {
        if (activityLifecycleCallbacks == null) {
            activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                // The flag starts true so the first launch fires no event. Trace: launch gives
                // count 1 and no event; pressing home stops the activity, the count reaches 0 and
                // the background event fires; returning starts it, the count is 1, the flag is
                // false, and the foreground event fires.
                private int activityCount = 0;
                private boolean isInForeground = true;

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    Intent activityIntent = activity.getIntent();
                    if (null != activityIntent) {
                        // Every created activity has its intent extra isEnglish set to false,
                        // which replaces any value the launching code put there.
                        activityIntent.putExtra("isEnglish", false);
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Counts started minus stopped activities; zero means none is visible. On
                    // recreation after a configuration change, the old activity stops before the
                    // new one starts, so the count can briefly reach zero; that case fires no event.
                    activityCount--;
                    if(activityCount==0 && !activity.isChangingConfigurations()){
                        isInForeground=false;
                        onForegroundToBackground(activity);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    activityCount++;
                    // The flag, not the count, decides the event, so starting a second activity
                    // while already in the foreground fires nothing.
                    if(!isInForeground){
                        isInForeground = true;
                        onBackgroundToForeground(activity);
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }
            };
        }
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * Only unregisters the callbacks; listeners stay in the list and the callback object is kept
     * for a later attach.
     */
    public static void detach(Application application) {
        if (activityLifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    public interface OnAppForeground7BackgroundSwitch {
        void onForegroundToBackground(Activity activity);

        void onBackgroundToForeground(Activity activity);
    }

    /**
     * 添加统一前后台切换监听
     * @param onAppForeground7BackgroundSwitch
     */
    public static void addOnAppForeground7BackgroundSwitch(OnAppForeground7BackgroundSwitch onAppForeground7BackgroundSwitch) {
        // Duplicates are allowed: a listener added twice is called twice per event, and one remove
        // drops only its first occurrence.
        switchLinkedList.add(onAppForeground7BackgroundSwitch);
    }

    /**
     * 移除统一前后台切换监听
     * @param onAppForeground7BackgroundSwitch
     */
    public static void removeOnAppForeground7BackgroundSwitch(OnAppForeground7BackgroundSwitch onAppForeground7BackgroundSwitch) {
        switchLinkedList.remove(onAppForeground7BackgroundSwitch);
    }

}
