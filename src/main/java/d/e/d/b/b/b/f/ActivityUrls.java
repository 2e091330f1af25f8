package d.e.d.b.b.b.f;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

/** Addresses of a circle activity (an event): its details and sign-up form, and the sign-up. */
public final class ActivityUrls {

    private ActivityUrls() {
    }

    public static String getActivityDetailsUrl(String tid) {
        return UrlManager.phpUrlMobile("Group", "activityDetail", "tid", tid);
    }

    public static String getSignUpUrl() {
        return UrlManager.phpUrlMobile("Group", "activitySignUp");
    }
}
