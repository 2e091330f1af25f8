/*
 * Base for persisting login credentials and the current user; subclasses supply getLogin,
 * saveLogin and clear, while the user is kept as one Gson JSON string in LoginHelper's unnamed
 * store, which the group-aware subclass replaces with a per-group store.
 */
package com.huawei.hae.mcloud.bundle.base.login.model.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hae.mcloud.bundle.base.login.Login;
import com.huawei.hae.mcloud.bundle.base.login.LoginHelper;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;

public abstract class Storage {

    public abstract Login getLogin();

    /**
     * Returns null, not an empty User, when nothing is stored.
     */
    public User getUser(){
        String userStr = LoginHelper.getUserInfo();
        if(StringUtils.isNotEmpty(userStr)){
            return new Gson().fromJson(userStr, User.class);
        }
        return null;
    }

    public abstract void saveLogin(Login login, String dynamicPubKey);

    public void saveUser(User user){
        Gson gson = new GsonBuilder().create();
        LoginHelper.saveUserInfo(gson.toJson(user));
    }

    public abstract void clear();

}
