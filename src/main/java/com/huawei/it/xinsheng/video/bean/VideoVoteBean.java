/*
 * Adds one public url string to the fields inherited from BaseBean.
 */
package com.huawei.it.xinsheng.video.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/******************************************************************************
 * 描 述: histroy-普通问卷投票[业务bean]
 ******************************************************************************/
public class VideoVoteBean extends BaseBean {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 8393417864283895942L;
    /**
     * Plain public field with no accessor; null until assigned.
     */
    public String url;
}
