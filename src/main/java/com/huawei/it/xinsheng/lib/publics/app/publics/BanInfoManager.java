/*
 * Holds the current user's ban state in one lazily created, process-wide instance. init fills it
 * from a server JSON object. checkBannedAndToast reads it and, when the user is banned, shows a
 * tip built from title, end time and reason. Until init runs, isBanned is false and the tip's
 * fields are null.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;

import toast.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class BanInfoManager {
    private boolean mBanned;
    private String mTime;
    private String mReason;
    private String mTitle;

    /**
     * The field is volatile so the double-checked locking in get() never hands out a partly built
     * instance.
     */
    private static volatile BanInfoManager sInstance;

    private BanInfoManager() {

    }

    public static BanInfoManager get() {
        if (sInstance == null) {
            synchronized (BanInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new BanInfoManager();
                }
            }
        }
        return sInstance;
    }

    public String getBannedTip(Context context) {
        String fmt = context.getResources().getString(R.string.banned_tip_format);
        // The arguments are passed in the order title, time, reason, and the placeholders in
        // banned_tip_format must follow that order.
        return String.format(fmt, mTitle, mTime, mReason);
    }

    public boolean isBanned() {
        return mBanned;
    }

    public void setBanned(boolean banned) {
        mBanned = banned;
    }

    public void setReason(String reason) {
        mReason = reason;
    }

    /**
     * The timestamp is read as milliseconds since the epoch and rendered as yyyy-MM-dd HH:mm in
     * the device's default time zone.
     */
    public void setTime(long timestamp) {
        SimpleDateFormat format = (SimpleDateFormat) DateFormat.getDateInstance();
        format.applyPattern("yyyy-MM-dd HH:mm");
        mTime = format.format(new Date(timestamp));
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public static void init(JSONObject obj) {
        BanInfoManager instance = BanInfoManager.get();
        // Only an isEstop of exactly 1 marks a ban; a missing key defaults to 0. A missing endTime
        // becomes 0, which formats as the epoch.
        instance.setBanned(obj.optInt("isEstop", 0) == 1);
        instance.setTime(obj.optLong("endTime"));
        instance.setReason(obj.optString("reason"));
        instance.setTitle(obj.optString("title"));
    }

    public static boolean checkBannedAndToast(Context context) {
        BanInfoManager bim = BanInfoManager.get();
        boolean banned = bim.isBanned();
        if (banned) {
            ToastUtils.showToast(bim.getBannedTip(context));
        }
        return banned;
    }
}
