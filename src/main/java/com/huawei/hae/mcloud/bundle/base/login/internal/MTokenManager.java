/*
 * Keeps the login mtoken in shared preferences, and when none is stored locally it falls back to
 * the token held in MDM shared storage.
 */
package com.huawei.hae.mcloud.bundle.base.login.internal;

import android.text.TextUtils;

import com.huawei.hae.lark.mdm.MDMShareStorageUtils;
import com.huawei.hae.lark.mdm.MDMUtils;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;

/**
 * MTokenManager class.
 */
public class MTokenManager {

    private static final String KEY_MTOKEN = "mtoken_login";

    /**
     * getMToken()
     *
     * @return mToken
     */
    public static String getMToken() {
        // An empty local token is read from MDM storage only once MDM has initialised. The value
        // is written back so later reads skip MDM, but saveMToken skips empty values, so an empty
        // MDM token is not stored.
        String mToken = SPUtils.getString(AppUtils.getContext(), KEY_MTOKEN, "");
        if (TextUtils.isEmpty(mToken) && MDMUtils.isInitMdmSuccess()) {
            mToken = MDMShareStorageUtils.getMToken();
            saveMToken(mToken);
        }
        return mToken;
    }

    /**
     * removeMToken()
     */
    public static void removeMToken() {
        SPUtils.remove(KEY_MTOKEN);
    }

    /**
     * saveMToken()
     *
     * @param mToken mToken
     */
    public static void saveMToken(String mToken) {
        // Empty tokens are ignored and leave any stored token in place; only removeMToken clears
        // it.
        if (StringUtils.isNotEmpty(mToken)) {
            SPUtils.put(KEY_MTOKEN, mToken);
        }
    }
}
