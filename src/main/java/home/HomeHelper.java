package home;

import android.app.Activity;

import com.huawei.it.xinsheng.lib.publics.app.appupdate.AppUpdateControl;

/**
 * What the home screen does once its views are set up.
 */
public final class HomeHelper {

    private HomeHelper() {
    }

    /** Checks for a newer app version, as the basic-mode home does. */
    public static void doSomeOnHome(Activity activity) {
        AppUpdateControl.requestVersionData(activity, null);
    }

    /**
     * Called when the headline list starts refreshing. The bottom bar turns its headline button by
     * its own receiver of the same broadcast, so nothing more is left to do here.
     */
    public static void refreshHeadlineButton(Activity activity) {
    }
}
