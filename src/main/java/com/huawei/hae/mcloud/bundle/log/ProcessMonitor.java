/*
 * Logs activity lifecycle events and tells registered listeners when the app as a whole moves
 * between foreground and background. attach creates one shared ActivityLifecycleCallbacks on first
 * use and registers it with the Application. detach unregisters it but keeps the instance, so its
 * start count and foreground flag carry over to a later attach. The callbacks count started
 * activities and call the static helpers, which notify every listener in the static list in
 * insertion order.
 */
package com.huawei.hae.mcloud.bundle.log;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public class ProcessMonitor {
    private static final String TAG = "ProcessMonitor";
    private static volatile Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = null;
    /**
     * A listener added twice is notified twice, and remove drops only its first occurrence. Adding
     * or removing listeners from inside a notification breaks the iteration with
     * ConcurrentModificationException.
     */
    private static LinkedList<OnAppForeground7BackgroundSwitch> switchLinkedList = new LinkedList();

    public interface OnAppForeground7BackgroundSwitch {
        void onBackgroundToForeground(Activity activity);

        void onForegroundToBackground(Activity activity);
    }

    public static void addOnAppForeground7BackgroundSwitch(OnAppForeground7BackgroundSwitch onAppForeground7BackgroundSwitch) {
        switchLinkedList.add(onAppForeground7BackgroundSwitch);
    }

    public static void attach(Application application) {
        if (activityLifecycleCallbacks == null) {
            activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                // Counts activities that have been started but not yet stopped, across the whole
                // application.
                private int mStartCount = 0;
                // Starts as true, so the first start after launch fires no
                // background-to-foreground event.
                private boolean mIsForeground = true;

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    StringBuilder stringBuffer = new StringBuilder();
                    if (bundle != null) {
                        stringBuffer.append("savedInstanceState: ");
                        stringBuffer.append(Utils.convertBundleToString(bundle));
                    }
                    Intent intent = activity.getIntent();
                    if (!(intent == null || intent.getExtras() == null)) {
                        stringBuffer.append("extra: ");
                        stringBuffer.append(Utils.convertBundleToString(intent.getExtras()));
                    }
                    String tag = ProcessMonitor.TAG;
                    Object[] objArr = new Object[3];
                    // getCallingActivity is set only for an activity started for a result, so
                    // other launches log unGotten.
                    objArr[0] = activity.getCallingActivity() == null ? "unGotten" : activity.getCallingActivity().getClassName();
                    objArr[1] = activity.getComponentName().getClassName();
                    objArr[2] = stringBuffer;
                    XLog.i(tag, String.format("OnActivityCreate, calling activity: %s,target activity: %s, parameter: {%s}", objArr));
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    XLog.i(ProcessMonitor.TAG, String.format("onActivityDestroyed,  name: %s", new Object[]{activity.getComponentName()}));
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    XLog.i(ProcessMonitor.TAG, String.format("onActivityPaused,  name: %s", new Object[]{activity.getComponentName()}));
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    XLog.i(ProcessMonitor.TAG, String.format("onActivityResumed,  name: %s", new Object[]{activity.getComponentName()}));
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    this.mStartCount++;
                    // After a background event the flag is false, so the next start sets it true
                    // and notifies listeners once; later starts only raise the count.
                    if (!this.mIsForeground) {
                        this.mIsForeground = true;
                        ProcessMonitor.onBackgroundToForeground(activity);
                    }
                    // Locale.ROOT keeps the %d count in ASCII digits whatever the default locale
                    // is.
                    XLog.i(ProcessMonitor.TAG, String.format(Locale.ROOT, "onActivityStarted,  name: %s, startCount: {%d}", new Object[]{activity.getComponentName(), Integer.valueOf(this.mStartCount)}));
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    this.mStartCount--;
                    // When activities A and B are started (count 2), A stopping gives 1 and B
                    // stopping gives 0, which fires one background event. A configuration change
                    // stops and restarts the same activity, so it is skipped here; the flag stays
                    // true and the recreated activity's start fires no event.
                    if (this.mStartCount == 0 && !activity.isChangingConfigurations()) {
                        this.mIsForeground = false;
                        ProcessMonitor.onForegroundToBackground(activity);
                    }
                    XLog.i(ProcessMonitor.TAG, String.format(Locale.ROOT, "onActivityStopped,  name: %s, startCount: {%d}", new Object[]{activity.getComponentName(), Integer.valueOf(this.mStartCount)}));
                }
            };
        }
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public static void detach(Application application) {
        // Only unregisters; the callback instance and its counters are kept for the next attach.
        if (activityLifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    private static void onBackgroundToForeground(Activity activity) {
        if (switchLinkedList != null) {
            Iterator it = switchLinkedList.iterator();
            while (it.hasNext()) {
                ((OnAppForeground7BackgroundSwitch) it.next()).onBackgroundToForeground(activity);
            }
        }
    }

    private static void onForegroundToBackground(Activity activity) {
        if (switchLinkedList != null) {
            Iterator it = switchLinkedList.iterator();
            while (it.hasNext()) {
                ((OnAppForeground7BackgroundSwitch) it.next()).onForegroundToBackground(activity);
            }
        }
    }

    public static void removeOnAppForeground7BackgroundSwitch(OnAppForeground7BackgroundSwitch onAppForeground7BackgroundSwitch) {
        switchLinkedList.remove(onAppForeground7BackgroundSwitch);
    }
}
