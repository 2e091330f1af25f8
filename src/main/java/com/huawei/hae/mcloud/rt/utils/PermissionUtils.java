package com.huawei.hae.mcloud.rt.utils;

import android.app.Application;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Runtime permission requests of plug-in screens: the request codes still waiting for an answer,
 * and the listener that the answer is handed to.
 */
public final class PermissionUtils {

    /**
     * Request codes asked and not yet answered; a screen removes its code when the answer comes.
     */
    public static final Set<Integer> mRequestCodeSet = Collections.synchronizedSet(new HashSet<Integer>());

    private PermissionUtils() {
    }

    public interface PermissionResultListener {
        void onPermissionResult(int requestCode, boolean granted);
    }

    /**
     * Starts the process with no request pending.
     */
    public static void init(Application application) {
        mRequestCodeSet.clear();
    }
}
