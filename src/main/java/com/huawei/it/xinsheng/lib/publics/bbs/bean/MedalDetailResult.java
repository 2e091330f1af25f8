package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import z.td.component.bean.base.BaseBean;

/**
 * Response wrapper whose only payload is the result field, null until populated.
 */
public class MedalDetailResult extends BaseBean {
    public MedalResult result;
}
