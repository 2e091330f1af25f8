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

    /**
     * A follow status as the server sends it for an account: "2" means followed, null or any
     * other value means not followed.
     */
    public static boolean isFollowStatus(String status) {
        return "2".equals(status);
    }
}
