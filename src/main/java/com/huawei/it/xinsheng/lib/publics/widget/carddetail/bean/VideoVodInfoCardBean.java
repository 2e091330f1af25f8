package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.video.player.bean.VideoVodDetailBean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * The answer to a video's detail request (videoUrl doQueryVideoAllInfo) for a video inside a card.
 */
public class VideoVodInfoCardBean extends BaseBean {

    /**
     * The video's details: whether it may be watched, its play urls and bookmark.
     */
    public VideoVodDetailBean detailData;
}
