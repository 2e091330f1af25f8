/*
 * Holds a list of VideoItemObj2 in data, starting empty rather than null.
 */
package com.huawei.it.xinsheng.app.video.bean;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class VideoListResultJsonObject extends BaseBean {
    public ArrayList<VideoItemObj2> data = new ArrayList<>(0);
}
