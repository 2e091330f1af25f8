/*
 * Installs process-wide activity lifecycle callbacks that log each step, trace activity pages
 * named in PageRegistry, and tell AppVisibility when the app goes to the background or comes back,
 * by counting started activities. When a FragmentActivity is created, the one shared
 * FragmentMonitor is attached to its support fragment manager, child fragments included, and it is
 * detached on destroy. Fragment visibility travels the other way: AppVisibility calls
 * dispatchVisibility, which forwards visible fragments to FragmentMonitor.onFragmentVisible for
 * page tracing. register must run first, since it creates the shared callbacks that
 * dispatchVisibility reads.
 */
package glide.request;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.huawei.hae.mcloud.bundle.log.Utils;
import com.huawei.hae.mcloud.bundle.log.XLog;

import java.util.Locale;

import provider.PageNameProvider;

import registry.PageRegistry;

import tracking.AppVisibility;
import tracking.PageTracer;

/**
 * activity和fragment的生命周期监听
 */

public abstract class ActivityMonitor {

    /**
     * Shared across every FragmentActivity so onActivityDestroyed unregisters the same instance
     * onActivityCreated registered; register creates it only while it is still null.
     */
    public static volatile FragmentMonitor fragmentCallbacks;
    public static volatile Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public static FragmentMonitor getFragmentCallbacks() {
        return fragmentCallbacks;
    }

    /**
     * Creates the two singletons if absent, points the AppVisibility fragment listener at
     * dispatchVisibility on every call, then adds the activity callbacks to the application. The
     * fragment monitor is created before the listener is set, so a visibility event dispatched
     * through that listener finds it non-null.
     */
    public static void register(Application application) {

        if (fragmentCallbacks == null) {
            fragmentCallbacks = new FragmentMonitor();
        }

        AppVisibility.setFragmentVisibilityListener((visible, fragment) -> dispatchVisibility(visible, fragment));

        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

                public int startCount = 0;
                // Starts true so launching the first activity reports no foreground change:
                // startCount goes from 0 to 1 and onAppForeground is skipped.
                public boolean inForeground = true;

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Saved state comes first, then intent extras, each added only when present,
                    // so a fresh launch without extras logs an empty parameter.
                    StringBuilder paramBuilder = new StringBuilder();
                    if (savedInstanceState != null) {
                        paramBuilder.append("savedInstanceState: ").append(Utils.convertBundleToString(savedInstanceState));
                    }
                    Intent intent = activity.getIntent();
                    if (intent != null) {
                        Bundle extra = intent.getExtras();
                        if (extra != null) {
                            paramBuilder.append("extra: ").append(Utils.convertBundleToString(extra));
                        }
                    }

                    // getCallingActivity is null unless the activity was started for a result, so
                    // the log then shows the placeholder text.
                    String callingActivity = activity.getCallingActivity() == null ? "unGotten" : activity.getCallingActivity().getClassName();
                    String targetActivity = activity.getComponentName().getClassName();
                    //获取页面名称,并自动埋点
                    String pageName = PageRegistry.pageNames.get(activity.getClass());
                    if (!TextUtils.isEmpty(pageName)) {
                        XLog.i("ProcessMonitor", "trace page: " + pageName);
                        PageTracer.tracePage(activity, pageName);
                    }

                    XLog.i("ProcessMonitor", String.format("OnActivityCreate, calling activity: %s," + "target activity: %s, parameter: {%s}", callingActivity, targetActivity, paramBuilder.toString()));
                    // Registered recursively, so fragments nested inside other fragments also
                    // reach FragmentMonitor.
                    if (activity instanceof FragmentActivity) {
                        ((FragmentActivity) activity).getSupportFragmentManager()
                                .registerFragmentLifecycleCallbacks(getFragmentCallbacks(), true);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    ++startCount;
                    // Reports foreground only on the change back from background: reopening the
                    // app takes startCount from 0 to 1 with inForeground false, so onAppForeground
                    // runs once.
                    if (!inForeground) {
                        inForeground = true;
                        AppVisibility.onAppForeground(activity);
                    }

                    XLog.i("ProcessMonitor", String.format(Locale.ROOT, "onActivityStarted,  name: %s, startCount: {%d}", activity.getComponentName(), startCount));
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    XLog.i("ProcessMonitor", String.format("onActivityResumed,  name: %s", activity.getComponentName()));
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    XLog.i("ProcessMonitor", String.format("onActivityPaused,  name: %s", activity.getComponentName()));
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    --startCount;
                    // A configuration change such as rotation stops the old instance before the
                    // new one starts, taking startCount briefly to 0; skipping that case keeps the
                    // app from being reported as backgrounded and then foregrounded.
                    if (startCount == 0 && !activity.isChangingConfigurations()) {
                        inForeground = false;
                        AppVisibility.onAppBackground(activity);
                    }
                    XLog.i("ProcessMonitor", String.format(Locale.ROOT, "onActivityStopped,  name: %s, startCount: {%d}", activity.getComponentName(), startCount));

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    XLog.i("ProcessMonitor", String.format("onActivitySaveInstanceState,  name: %s", activity.getComponentName()));
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    XLog.i("ProcessMonitor", String.format("onActivityDestroyed,  name: %s", activity.getComponentName()));

                    if (activity instanceof FragmentActivity) {
                        ((FragmentActivity) activity).getSupportFragmentManager().
                                unregisterFragmentLifecycleCallbacks(getFragmentCallbacks());
                    }
                }
            };
        }

        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Removes only the activity callbacks; the singletons and the AppVisibility listener stay, so
     * a later register reuses them.
     */
    public static void unregister(Application application) {
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }


    /**
     * Only visible notifications are forwarded; hidden ones are dropped. Reads the monitor created
     * by register, which must have run before.
     */
    public static void dispatchVisibility(boolean visible, Fragment fragment) {
        if (visible) {
            getFragmentCallbacks().onFragmentVisible(fragment);
        }
    }

    /**
     * Fragment callbacks shared by all activities; onFragmentVisible alone traces pages, and it is
     * driven by dispatchVisibility rather than by the fragment manager.
     */
    public static class FragmentMonitor extends FragmentManager.FragmentLifecycleCallbacks {

        public FragmentMonitor() {
        }

        @Override
        public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
            super.onFragmentAttached(fm, f, context);
        }

        @Override
        public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentPaused(fm, f);
            XLog.v("ProcessMonitor", "onFragmentResume in " + f.getClass().getSimpleName());
        }

        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentResumed(fm, f);
            Bundle bundle = f.getArguments();
            if (bundle != null) {
                XLog.v("ProcessMonitor", "onFragmentResume in " + f.getClass().getSimpleName() + "; parameter: " + bundle.toString());
            }
        }

        /**
         * Resolves a page name in two steps: a fixed name registered for the fragment class,
         * otherwise a PageNameProvider for that class asked with this fragment instance. A
         * fragment with neither, or whose provider returns an empty name, is not traced.
         */
        public void onFragmentVisible(Fragment fragment) {
            XLog.v("ProcessMonitor", "onVisibleToUser: " + fragment.getClass().getSimpleName() + "; argument:" + fragment.getArguments());
            String pageName = PageRegistry.pageNames.get(fragment.getClass());
            if (!TextUtils.isEmpty(pageName)) {
                PageTracer.traceFragmentPage(fragment, pageName);
            } else {
                PageNameProvider provider = PageRegistry.pageNameProviders.get(fragment.getClass());
                if (provider == null) {
                    return;
                }

                pageName = provider.getPageName(fragment);
                if (!TextUtils.isEmpty(pageName)) {
                    PageTracer.traceFragmentPage(fragment, pageName);
                }
            }
        }
    }
}
