package com.huawei.hae.mcloud.rt.businesscradle;

import com.huawei.hae.mcloud.rt.utils.PermissionUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Settings and listeners that the plug-in host screens share.
 */
public final class Cradle {

    private static final Cradle INSTANCE = new Cradle();
    private static final List<PermissionUtils.PermissionResultListener> PERMISSION_RESULT_LISTENERS =
            new CopyOnWriteArrayList<PermissionUtils.PermissionResultListener>();

    private Cradle() {
    }

    public static Cradle getInstance() {
        return INSTANCE;
    }

    /**
     * The listeners told the answer of every runtime permission request of a plug-in screen.
     */
    public static List<PermissionUtils.PermissionResultListener> getPermissionResultListener() {
        return PERMISSION_RESULT_LISTENERS;
    }

    /**
     * Whether plug-ins share the host's SharedPreferences files instead of keeping their own.
     * They keep their own.
     */
    public boolean isMixSharedPreferences() {
        return false;
    }
}
