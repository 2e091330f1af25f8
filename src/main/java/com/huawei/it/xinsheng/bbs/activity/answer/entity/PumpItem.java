package com.huawei.it.xinsheng.bbs.activity.answer.entity;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class PumpItem implements Serializable {
    public String answererAccount;
    public String askerAccount;
    public String content;
    public String forumId;
    public String replyId;
    public String topicId;
    public int type;
}
