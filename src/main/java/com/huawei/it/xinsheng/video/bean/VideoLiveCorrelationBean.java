/*
 * Adds a list of plain public-field items to BaseBean; each item holds three strings and has no
 * behaviour.
 */
package com.huawei.it.xinsheng.video.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/******************************************************************************
 * 描 述: 视频直播关联直播[业务bean]
 ******************************************************************************/
public class VideoLiveCorrelationBean extends BaseBean {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -7907989312456939330L;
    /**
     * Starts as an empty list, so it is non-null unless a caller reassigns it.
     */
    public List<VideoLiveCorrelationItemBean> result = new ArrayList<VideoLiveCorrelationItemBean>();

    /**
     * Static nested, so items are created without an outer bean.
     */
    public static class VideoLiveCorrelationItemBean {

        /** 直播名称 */
        public String liveTitle;
        /** 直播唯一ID */
        public String chanId;
        /** 直播栏目名称 */
        public String chanName;
    }

}
