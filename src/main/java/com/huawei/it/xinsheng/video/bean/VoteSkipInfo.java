package com.huawei.it.xinsheng.video.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/******************************************************************************
 * 描 述: 视频详情跳转参数集
 ******************************************************************************/
public class VoteSkipInfo extends BaseBean {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -6905929260781846130L;
    /** 问卷投票跳转地址或者ID */
    public String url;
    /** 内容类型 */
    public String type;
}
