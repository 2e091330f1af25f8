package tracking;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.huawei.hae.mcloud.bundle.log.XLog;

/** Records which page the user opened, with the time, in the app log. */
public final class PageTracer {
    private static final String TAG = "PageTracer";

    private PageTracer() {
    }

    public static void tracePage(Activity activity, String pageName) {
        XLog.i(TAG, "page " + pageName + " (" + activity.getClass().getSimpleName() + ") at " + System.currentTimeMillis());
    }

    public static void traceFragmentPage(Fragment fragment, String pageName) {
        XLog.i(TAG, "page " + pageName + " (" + fragment.getClass().getSimpleName() + ") at " + System.currentTimeMillis());
    }
}
