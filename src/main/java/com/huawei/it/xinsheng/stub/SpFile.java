/*
 * Shared-preferences file names: AppConfigs uses SEETTING_KEY, XsUtils reads the user type from
 * USER_KEY.
 */
package com.huawei.it.xinsheng.stub;

public final class SpFile {
    public static final String SEETTING_KEY = "com.huawei.setting";
    public static final String DATA_KEY = "com.huawei.data";
    public static final String USER_KEY = "com.huawei.user";
    public static final String USER_UID_KEY = "com.huawei.user.uid";
}
