package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * [视频直播-等待页面的bean]
 *
 */
public class VideoLiveWaitBean extends BaseBean {

    /** {code : 0  成功 非0: 失败} */
    public String code = "-1";

    /** Code为（失败）错误信息 */
    public String desc = "";

    /** 等待页面数据 */
    public Result data = new Result();

    /**
     * Being a non-static inner class, each Result holds a reference to its enclosing bean and must
     * be created through one.
     */
    public class Result extends BaseBean {
        /** 0：还未开始 1：已经开始 */
        public String isStart = "1";

        /** 封面 */
        public String waitImage = "";

        /** 开始直播时间 */
        public String liveStartTime = "";

        /** 结束直播时间 */
        public String liveEndTime = "";
    }
}
