/*
 * Group-scoped version of X86Storage with the same credential and user logic, except that every
 * LoginHelper call passes a file name built from the group, so each group reads and writes its own
 * store instead of the unnamed one.
 */
package com.huawei.hae.mcloud.bundle.base.login.model.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hae.mcloud.bundle.base.login.Login;
import com.huawei.hae.mcloud.bundle.base.login.LoginHelper;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.util.EncryptUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

public class X86StorageSupportGroup extends X86Storage{

    private String fileName;

    private final static String DEFAULT_FILENAME = "LarkBundle";

    /**
     * For group sales the file name becomes salesLarkBundle; an empty group falls back to
     * LarkBundle alone.
     */
    public X86StorageSupportGroup(String storageGroup){
        if(StringUtils.isEmpty(storageGroup)){
            this.fileName = DEFAULT_FILENAME;
        }else{
            this.fileName = storageGroup + DEFAULT_FILENAME;
        }
    }

    @Override
    public Login getLogin(){
        String userName = LoginHelper.getLocalAreaAccount(fileName);
        if(StringUtils.isNotEmpty(userName)) {
            String rsaPassword = LoginHelper.getLocalAreaRsaPassword(fileName);
            if(StringUtils.isNotEmpty(rsaPassword)){
                return new Login(userName, rsaPassword, "1", false);
            }
        }
        return null;
    }

    @Override
    public User getUser() {
        String userStr = LoginHelper.getUserInfo(fileName);
        if(StringUtils.isNotEmpty(userStr)){
            return new Gson().fromJson(userStr, User.class);
        }
        return null;
    }

    /**
     * Repeated here rather than inherited because the parent's save is private and writes the
     * unnamed store, so only this copy reaches the group file through the save below.
     */
    @Override
    public void saveLogin(Login login, String dynamicPubKey){
        if("0".equals(login.getPubKeyFlag())){
            if(StringUtils.isNotEmpty(dynamicPubKey)) {
                String encryptStr = EncryptUtils.encryptAndURLEncoder(dynamicPubKey, login.getPassword());
                save(login.getUserName(), encryptStr);
            }else {
                MLog.p("Login", "[X86Storage.put] service has error:dynamicPubKey is null");
            }
        }
    }

    @Override
    public void saveUser(User user) {
        Gson gson = new GsonBuilder().create();
        LoginHelper.saveUserInfo(gson.toJson(user), fileName);
    }

    private void save(String userName, String rsaPassword){
        LoginHelper.saveLocalAreaAccount(userName, fileName);
        LoginHelper.saveLocalAreaRsaPassword(rsaPassword, fileName);
    }

    @Override
    public void clear() {
        // Passes the file name so the clear is directed at this group's store rather than the
        // unnamed one.
        LoginHelper.clear(fileName);
    }
}
