/*
 * Declares a bean type that adds nothing to BaseBean.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class MediaBean extends BaseBean {
}
