package com.huawei.mjet.login.share;

import android.content.Context;
import android.util.Base64;

import com.huawei.mjet.datastorage.MPShareStorage;
import com.huawei.mjet.login.multiform.model.MPLoginUserInfo;
import com.huawei.mjet.utility.LogTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Reads and writes the MPSharedClientInfo kept in the storage shared with the W3 client app
 * (MPShareStorage, encrypted), and the cookie, AES key and password inside it.
 */
public final class MPSharedUtils {
    private static final String LOG_TAG = "MPSharedUtils";
    private static final String CLIENT_INFO_KEY = "meap_shared_client_info";

    private MPSharedUtils() {
    }

    /** The stored client info, or null when there is none. */
    public static MPSharedClientInfo getMeapSharedClientInfo(Context context) {
        String stored = MPShareStorage.read(context, CLIENT_INFO_KEY, "");
        if (stored == null || stored.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)));
            try {
                return (MPSharedClientInfo) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogTools.e(LOG_TAG, "cannot read shared client info", e);
            return null;
        }
    }

    public static void saveMEAPSharedClientInfo(Context context, MPSharedClientInfo info) {
        if (info == null) {
            MPShareStorage.remove(context, CLIENT_INFO_KEY);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(info);
            out.close();
            MPShareStorage.save(context, CLIENT_INFO_KEY, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            LogTools.e(LOG_TAG, "cannot save shared client info", e);
        }
    }

    private static MPSharedClientInfo infoWithUser(Context context) {
        MPSharedClientInfo info = getMeapSharedClientInfo(context);
        if (info == null) {
            info = new MPSharedClientInfo();
        }
        if (info.getLoginUserInfo() == null) {
            info.setLoginUserInfo(new MPLoginUserInfo());
        }
        return info;
    }

    public static void saveCookie(Context context, String cookie) {
        MPSharedClientInfo info = infoWithUser(context);
        info.getLoginUserInfo().setUserCookie(cookie);
        saveMEAPSharedClientInfo(context, info);
    }

    public static void clearCookie(Context context) {
        saveCookie(context, "");
    }

    public static void saveAESKey(Context context, String aesKey) {
        MPSharedClientInfo info = infoWithUser(context);
        info.getLoginUserInfo().setUserAESKey(aesKey);
        saveMEAPSharedClientInfo(context, info);
    }

    public static void clearUserPassword(Context context) {
        MPSharedClientInfo info = infoWithUser(context);
        info.getLoginUserInfo().setUserPassword("");
        saveMEAPSharedClientInfo(context, info);
    }
}
