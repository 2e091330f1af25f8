/*
 * Converts one space-list entry into a VideoItemObj2 by copying fields one by one, so the space
 * list can reuse the shared video item type.
 */
package com.huawei.it.xinsheng.app.video.shortvideo;

import com.huawei.it.xinsheng.app.video.bean.SpaceVideoListBean;
import com.huawei.it.xinsheng.app.video.bean.VideoItemObj2;

public abstract class VideoItemMapper {
    /**
     * The entry's imageUrl becomes avatarUrl, maskId fills both maskId and nickId, and isHide and
     * videoId are turned into strings with String.valueOf.
     */
    public static VideoItemObj2 toVideoItem(SpaceVideoListBean.DataBean dataBean) {
        VideoItemObj2 it = new VideoItemObj2();
        it.coverUrl = dataBean.coverUrl;
        it.title = dataBean.title;
        it.viewCount = dataBean.viewCount;
        it.commentCount = dataBean.commentCount;
        it.likeCount = dataBean.likeCount;
        it.postId = dataBean.postId;
        it.avatarUrl = dataBean.imageUrl;
        it.maskId = it.nickId = dataBean.maskId;
        it.url = dataBean.url;
        it.h5Url = dataBean.h5Url;
        it.isHide = String.valueOf(dataBean.isHide);
        it.extremePlayUrl = dataBean.extremePlayUrl;
        it.mediumPlayUrl = dataBean.mediumPlayUrl;
        it.highPlayUrl = dataBean.highPlayUrl;
        it.isPraise = dataBean.isPraise;
        it.videoId = String.valueOf(dataBean.videoId);
        return it;
    }
}
