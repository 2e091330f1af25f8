package com.huawei.it.xinsheng.main.util;

import android.content.Context;

import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times of the older lists: now, a server time shown, a list's "last updated" label. */
public final class TimeUtil {
    private TimeUtil() {
    }

    /** Now, in the server's unit (seconds). */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000L;
    }

    public static String formatTime(String time) {
        return ToastUtil.formatTime(time);
    }

    /** Sets the pull-to-refresh list's "last updated" label to now. */
    public static void setLastUpdated(Context context,
            com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView view) {
        String now = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
        view.getLoadingLayoutProxy().setLastUpdatedLabel(
                context.getString(com.huawei.it.xinsheng.R.string.last_updated_label) + now);
    }
}
