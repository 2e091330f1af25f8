/*
 * A lazily created singleton that reads and writes login data kept in a shared client-info record
 * through MPSharedUtils: the AES key, SSO cookie, user type, user name and the whole login-info
 * object. Every method except getShareUseOpenProxy first checks Commons.isInstalledW3 and returns
 * a default or does nothing when it is false. Each getter walks the same chain: fetch the client
 * info, then its login info, then one field. A null at any step, or any exception (which is logged
 * as a warning), leaves the default: an empty string, or null for the login-info object. The
 * open-proxy flag is read separately from MPShareStorage.
 */
package com.huawei.mjet.utility;

import android.content.Context;

import com.huawei.mjet.datastorage.MPShareStorage;
import com.huawei.mjet.login.multiform.model.MPLoginUserInfo;
import com.huawei.mjet.login.share.MPSharedClientInfo;
import com.huawei.mjet.login.share.MPSharedUtils;

/**
 * Implementing the singleton of share storage data management
 */
public class ShareStoreData {

    /**
     * Holds the single instance and is created on the first getInstance call; it is only assigned
     * inside the synchronized method.
     */
    private static ShareStoreData shareData;

    /**
     * The method is synchronized on the class, so two threads making the first call at once cannot
     * create two instances.
     */
    public synchronized static ShareStoreData getInstance() {
        if (null == shareData) {
            shareData = new ShareStoreData();
        }
        return shareData;
    }

    /**
     * get share AES key.
     *
     * @param context
     * @return
     */
    public String getShareAESKey(Context context) {
        // When the check fails, the result is "", the same value returned when nothing is stored,
        // so callers cannot tell the two cases apart.
        if (!Commons.isInstalledW3(context))
            return "";
        String sharedAESKey = "";
        try {
            MPSharedClientInfo clientInfo = MPSharedUtils.getMeapSharedClientInfo(context);
            // A missing client info or missing login info is not an error here; the result simply
            // stays at its "" default.
            if (clientInfo != null) {
                MPLoginUserInfo loginUserInfo = clientInfo.getLoginUserInfo();
                if (loginUserInfo != null) {
                    sharedAESKey = loginUserInfo.getUserAESKey();
                }
            }
        } catch (Exception e) {
            // Any exception from the shared-storage lookup is logged and swallowed, so this method
            // never throws and falls back to "".
            LogTools.w(e);
        }
        return sharedAESKey;
    }

    /**
     * get share SSO cookies.
     *
     * @param context
     * @return
     */
    public String getShareSSOCookie(Context context) {
        if (!Commons.isInstalledW3(context))
            return "";
        // Follows the same chain and fallbacks as getShareAESKey, but reads the cookie field.
        String sharedCookie = "";
        try {
            MPSharedClientInfo clientInfo = MPSharedUtils.getMeapSharedClientInfo(context);
            if (clientInfo != null) {
                MPLoginUserInfo loginUserInfo = clientInfo.getLoginUserInfo();
                if (loginUserInfo != null) {
                    sharedCookie = loginUserInfo.getUserCookie();
                }
            }
        } catch (Exception e) {
            LogTools.w(e);
        }
        return sharedCookie;
    }

    /**
     * get user type in share data
     *
     * @param context
     * @return user type
     */
    public String getSharedUserType(Context context) {
        if (!Commons.isInstalledW3(context))
            return "";

        // Same lookup chain as the AES key getter; "" is returned for a failed check, missing data
        // or an exception.
        String sharedUserType = "";
        try {
            MPSharedClientInfo clientInfo = MPSharedUtils.getMeapSharedClientInfo(context);
            if (clientInfo != null) {
                MPLoginUserInfo loginUserInfo = clientInfo.getLoginUserInfo();
                if (loginUserInfo != null) {
                    sharedUserType = loginUserInfo.getUserType();
                }
            }
        } catch (Exception e) {
            LogTools.w(e);
        }
        return sharedUserType;
    }

    /**
     * get user name in share data
     *
     * @param context
     * @return user name
     */
    public String getSharedUserName(Context context) {
        if (!Commons.isInstalledW3(context))
            return "";
        String sharedUserName = "";
        try {
            MPSharedClientInfo clientInfo = MPSharedUtils.getMeapSharedClientInfo(context);
            if (clientInfo != null) {
                MPLoginUserInfo loginUserInfo = clientInfo.getLoginUserInfo();
                if (loginUserInfo != null) {
                    sharedUserName = loginUserInfo.getUserName();
                }
            }
        } catch (Exception e) {
            LogTools.w(e);
        }
        return sharedUserName;
    }

    /**
     * get user login info in share data
     *
     * @param context
     * @return MPLoginUserInfo
     */
    public MPLoginUserInfo getSharedUserLoginInfo(Context context) {
        // Unlike the string getters, this one signals "not available" with null, so callers must
        // null-check the result.
        if (!Commons.isInstalledW3(context))
            return null;

        MPLoginUserInfo loginUserInfo = null;
        try {
            MPSharedClientInfo clientInfo = MPSharedUtils.getMeapSharedClientInfo(context);
            if (clientInfo != null) {
                // This is the same object held by the client info, not a copy made here.
                loginUserInfo = clientInfo.getLoginUserInfo();
            }
        } catch (Exception e) {
            LogTools.w(e);
        }
        return loginUserInfo;
    }

    /**
     * save user login info in share data
     *
     * @param context
     * @param userInfo
     */
    public void saveUserLoginInfoAsShared(Context context, MPLoginUserInfo userInfo) {
        // When the check fails, the save is silently skipped and the caller gets no indication.
        if (!Commons.isInstalledW3(context))
            return;
        try {
            MPSharedClientInfo clientInfo = MPSharedUtils.getMeapSharedClientInfo(context);
            // A null userInfo is ignored rather than stored, so this method cannot clear the saved
            // login info. Otherwise the whole client-info record is written back with the new
            // login info in it.
            if (clientInfo != null && userInfo != null) {
                clientInfo.setLoginUserInfo(userInfo);
                MPSharedUtils.saveMEAPSharedClientInfo(context, clientInfo);
            }
        } catch (Exception e) {
            LogTools.w(e);
        }
    }

    /**
     * save as share AES key
     *
     * @param context
     * @param aesKey
     */
    public void saveAsShareAESKey(Context context, String aesKey) {
        if (!Commons.isInstalledW3(context))
            return;
        try {
            // The key is written through a dedicated MPSharedUtils call rather than by changing
            // the client-info record as saveUserLoginInfoAsShared does.
            MPSharedUtils.saveAESKey(context, aesKey);
        } catch (Exception e) {
            LogTools.w(e);
        }
    }

    /**
     * save as share SSO cookies
     *
     * @param context
     * @param cookie
     */
    public void saveAsShareSSOCookies(Context context, String cookie) {
        if (!Commons.isInstalledW3(context))
            return;
        try {
            MPSharedUtils.saveCookie(context, cookie);
        } catch (Exception e) {
            LogTools.w(e);
        }
    }

    /**
     * Removes the shared cookie under the same install check; failures are only logged.
     */
    public void clearShareSSOCookies(Context context) {
        if (!Commons.isInstalledW3(context))
            return;
        try {
            MPSharedUtils.clearCookie(context);
        } catch (Exception e) {
            LogTools.w(e);
        }
    }

    /**
     * whether open proxy
     *
     * @param context
     * @return true is open proxy, false is not open proxy
     */
    public boolean getShareUseOpenProxy(Context context) {
        // This is the only method here without the install check. It reads the "use_open_proxy"
        // flag with false as the default, and an exception also yields false.
        try {
            return MPShareStorage.read(context, "use_open_proxy", false);
        } catch (Exception e) {
            LogTools.w(e);
            return false;
        }
    }

}
