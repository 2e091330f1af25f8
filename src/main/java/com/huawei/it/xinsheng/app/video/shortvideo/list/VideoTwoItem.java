/*
 * Holds the two video entries that one list row shows; a null entry leaves its slot blank.
 */
package com.huawei.it.xinsheng.app.video.shortvideo.list;

import com.huawei.it.xinsheng.app.video.bean.VideoItemObj2;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class VideoTwoItem extends BaseBean {
    public VideoItemObj2 videoItem1;
    public VideoItemObj2 videoItem2;
}
