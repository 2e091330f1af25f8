package tracking;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.huawei.hae.mcloud.bundle.log.XLog;

import java.util.concurrent.CopyOnWriteArrayList;

/** Whether the app is in the foreground, and who hears when a fragment becomes visible. */
public final class AppVisibility {
    public interface FragmentVisibilityListener {
        void onVisibilityChanged(boolean visible, Fragment fragment);
    }

    /** Told when the whole app goes to the background or comes back, with the activity that did it. */
    public interface OnStateChangeListener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    private static final CopyOnWriteArrayList<OnStateChangeListener> stateListeners = new CopyOnWriteArrayList<>();
    private static volatile boolean foreground = true;
    private static volatile FragmentVisibilityListener fragmentVisibilityListener;

    private AppVisibility() {
    }

    public static void setFragmentVisibilityListener(FragmentVisibilityListener listener) {
        fragmentVisibilityListener = listener;
    }

    public static void addListener(OnStateChangeListener listener) {
        if (listener != null) {
            stateListeners.addIfAbsent(listener);
        }
    }

    public static void removeListener(OnStateChangeListener listener) {
        stateListeners.remove(listener);
    }

    public static void onAppForeground(Activity activity) {
        foreground = true;
        XLog.i("AppVisibility", "foreground: " + activity.getComponentName());
        for (OnStateChangeListener listener : stateListeners) {
            listener.onForeground(activity);
        }
    }

    public static void onAppBackground(Activity activity) {
        foreground = false;
        XLog.i("AppVisibility", "background: " + activity.getComponentName());
        for (OnStateChangeListener listener : stateListeners) {
            listener.onBackground(activity);
        }
    }
}
