/*
 * Wraps a single VideoItemObj2 in the data field of a BaseBean response.
 */
package com.huawei.it.xinsheng.app.video.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class SpaceVideoDetailBean extends BaseBean {

    public VideoItemObj2 data;
}
