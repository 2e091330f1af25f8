/*
 * Holds an attachment's type and its id as two public string fields.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class AttachBean extends BaseBean {
    public String type;
    public String attachId;
}
