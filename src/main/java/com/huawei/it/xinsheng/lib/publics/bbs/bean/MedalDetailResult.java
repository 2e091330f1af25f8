/*
 * Response bean that carries a MedalResult payload in its public result field.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class MedalDetailResult extends BaseBean {
    public MedalResult result;
}
