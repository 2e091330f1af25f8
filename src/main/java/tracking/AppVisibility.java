package tracking;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.huawei.hae.mcloud.bundle.log.XLog;

/** Whether the app is in the foreground, and who hears when a fragment becomes visible. */
public final class AppVisibility {
    public interface FragmentVisibilityListener {
        void onVisibilityChanged(boolean visible, Fragment fragment);
    }

    private static volatile boolean foreground = true;
    private static volatile FragmentVisibilityListener fragmentVisibilityListener;

    private AppVisibility() {
    }

    public static void setFragmentVisibilityListener(FragmentVisibilityListener listener) {
        fragmentVisibilityListener = listener;
    }

    public static void onAppForeground(Activity activity) {
        foreground = true;
        XLog.i("AppVisibility", "foreground: " + activity.getComponentName());
    }

    public static void onAppBackground(Activity activity) {
        foreground = false;
        XLog.i("AppVisibility", "background: " + activity.getComponentName());
    }
}
