/*
 * Holds a list of per-video records in data, each a flat DataBean carrying identifiers, counters,
 * status flags, play and image URLs and a creation time.
 */
package com.huawei.it.xinsheng.app.video.bean;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class SpaceVideoListBean extends BaseBean {

    public List<DataBean> data;

    /**
     * Each entry is itself a BaseBean; unlike VideoItemObj2, videoId here is a long and isHide an
     * int.
     */
    public static class DataBean extends BaseBean {
        public long videoId;
        public String title;
        public int isHide;
        public int publishStatus;
        public int commentCount;
        public int likeCount;
        public int viewCount;
        public int isPraise;
        public String postId;
        public String totalTime;
        public String h5Url;
        public String maskId;
        public String imageUrl;
        public String url;
        public String coverUrl;
        public String highPlayUrl;
        public String mediumPlayUrl;
        public String extremePlayUrl;
        public long createTime;
    }
}
