/*
 * Stores the login account and a password encrypted with the dynamic public key in LoginHelper's
 * unnamed store, and rebuilds a Login from them on request.
 */
package com.huawei.hae.mcloud.bundle.base.login.model.storage;

import com.huawei.hae.mcloud.bundle.base.login.Login;
import com.huawei.hae.mcloud.bundle.base.login.LoginHelper;
import com.huawei.hae.mcloud.bundle.base.util.EncryptUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

public class X86Storage extends Storage {

    @Override
    public Login getLogin(){
        // Both the account and the encrypted password must be present; if either is empty, null is
        // returned and no Login is built.
        String userName = LoginHelper.getLocalAreaAccount();
        if(StringUtils.isNotEmpty(userName)) {
            String rsaPassword = LoginHelper.getLocalAreaRsaPassword();
            if(StringUtils.isNotEmpty(rsaPassword)){
                Login login = new Login(userName, rsaPassword, "1", false);
                return login;
            }
        }
        return null;
    }

    @Override
    public void saveLogin(Login login, String dynamicPubKey){
        // Saves only when the login's pubKeyFlag is 0; any other flag leaves the stored
        // credentials untouched, and an empty key is only logged.
        if("0".equals(login.getPubKeyFlag())){
            if(StringUtils.isNotEmpty(dynamicPubKey)) {
                String encryptStr = EncryptUtils.encryptAndURLEncoder(dynamicPubKey, login.getPassword());
                save(login.getUserName(), encryptStr);
            } else {
                MLog.p("Login", "[X86Storage.put] service has error:dynamicPubKey is null");
            }
        }
    }

    private void save(String userName, String rsaPassword){
        LoginHelper.saveLocalAreaAccount(userName);
        LoginHelper.saveLocalAreaRsaPassword(rsaPassword);
    }

    @Override
    public void clear() {
        LoginHelper.clear();
    }

}
