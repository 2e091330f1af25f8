/*
 * Persists a successful internet login. It first records the result. It then clears the previous
 * user's data when no AES key is stored locally or the saved login name differs from the new user.
 * If the setting keeps credentials, it saves them, AES-encrypting the password unless RSA
 * passwords are in use; otherwise it clears the saved password. Finally it saves the user info
 * through the parent class in either case.
 */
package com.huawei.mjet.login.multiform.internet;

import android.content.Context;

import com.huawei.mjet.core.encode.MPEncode;
import com.huawei.mjet.login.multiform.intranet.MPDealIntranetLogin;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginUserInfo;
import com.huawei.mjet.utility.Commons;
import com.huawei.hae.mcloud.bundle.log.LogTools;

public class MPDealInternetLogin extends MPDealIntranetLogin {

    /**
     * Uses the runtime class name, so subclasses such as MPDealInternetAutoLogin log under their
     * own name.
     */
    public final String LOG_TAG = getClass().getSimpleName();

    public MPDealInternetLogin(Context context) {
        super(context);
    }

    @Override
    public void clearLastUserData(Context context, String userName) {
        LogTools.p(LOG_TAG, "[Method:clearLastUserData]");
    }

    @Override
    public void saveUserAndPassword(MPLoginResult result) {
        LogTools.p(LOG_TAG, "[Method:sendCrashLog]isSaveUserAndPassword-->" + getLoginSetting().isSaveUserAndPassword());
        // The result is recorded before any clearing or saving starts.
        setLoginResult(result);
        MPLoginUserInfo userInfo = result.getLoginUserInfo();

        // The user-change check runs only when the result carries user info. It compares the new
        // user name with what a fresh MPInternetLoginManager returns from getSavedLoginName.
        if (null != userInfo) {

            // 本地无AES密钥或登录用户已变更时，清除上一个用户的数据
            if ("".equals(Commons.getAESKey(getContext())) || !new MPInternetLoginManager(getContext(), null, null).getSavedLoginName()
                    .equals(userInfo.getUserName())) {
    
                clearLastUserData(getContext(), userInfo.getUserName());
            }
        }
        // 保存本次登录用户信息
        if (getLoginSetting().isSaveUserAndPassword()) {
            // 同步RSA密码的保存
            super.saveRSAPassword(userInfo);

            // With the RSA setting off, the plain password is replaced by its local AES encryption
            // under the user's own AES key. saveUserAndPasswordForLocal therefore receives
            // ciphertext, not the typed password.
            if (!getLoginSetting().isRSAPassword()) {
                String userPassword = userInfo.getUserPassword();
                userPassword = MPEncode.getAESEncryptLocal(userInfo.getUserAESKey(), userPassword);
                userInfo.setUserPassword(userPassword);
            }
    
            saveUserAndPasswordForLocal(userInfo);
        } else {
            // A manager built with null deal-login and null error handler is enough here, because
            // clearing the saved password only needs the context.
            new MPInternetLoginManager(getContext(), null, null).clearSavedUserPassword();
        }
        // 保存最后登录用户信息
        super.saveUserInfoForLocal(userInfo);

    }

}
