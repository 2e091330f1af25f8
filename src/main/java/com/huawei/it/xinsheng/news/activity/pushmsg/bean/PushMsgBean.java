/*
 * Holds one push notification as public fields read directly by the list screens. It stores the
 * sender's face URL, mask name and id, the display time, the info line, and the source it points
 * at.
 */
package com.huawei.it.xinsheng.news.activity.pushmsg.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * <p>Description: 推送消息实体</p>
 */
public class PushMsgBean extends BaseBean {

    private static final long serialVersionUID = -1439559461986342814L;

    public String gid;
    public String notifyId;
    public String uid;
    public String type;
    public String plid;
    /**
     * Shown on screen as-is, with no date parsing.
     */
    public String cTime;
    public String info;
    public String app;
    public String faceurl;
    public String maskName;
    public String maskId;
    /**
     * May be null, and the screens check it before opening anything.
     */
    public PushMsgSource source;

}
