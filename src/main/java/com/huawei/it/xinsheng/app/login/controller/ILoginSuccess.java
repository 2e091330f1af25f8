package com.huawei.it.xinsheng.app.login.controller;

/**
 * LoginData passes 1 when the running version code is higher than the saved one, and 2 otherwise.
 */
public interface ILoginSuccess {

    /**
     * @param isFirst 1-是第一次安装   2-非第一次安装
     */
    public void onSuccess(int isFirst);
}
