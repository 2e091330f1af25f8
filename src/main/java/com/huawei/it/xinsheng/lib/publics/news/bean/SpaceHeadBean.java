package com.huawei.it.xinsheng.lib.publics.news.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 个人空间头bean
 */
public class SpaceHeadBean extends BaseBean {
    /**
     * Starts as an empty result, so data is non-null unless something assigns null to it.
     */
    public SpaceHeadBeanResult data = new SpaceHeadBeanResult();
}
