/*
 * Four public strings describe one mask record, and five string constants give three kind values
 * and two state values.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class NickInfoBean extends BaseBean {
    public static final String REAL_NAME = "REALNAME";
    public static final String NICKNAME = "NICKNAME";
    public static final String ORGANIZATION = "ORGANIZATION";

    public static final String AVAILABLE = "AVAILABLE";
    public static final String TO_BE_REVIEWED = "TO_BE_REVIEWED";

    public String maskName;
    public String maskId;
    public String avatarUrl;
    public String maskType;
}
