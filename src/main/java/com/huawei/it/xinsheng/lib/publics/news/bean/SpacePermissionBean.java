/*
 * Pairs a function name in func with an allow flag for it.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 个人空间权限bean
 */
public class SpacePermissionBean extends BaseBean {
    public String func;//功能
    public boolean allow;//是否有权限
}
