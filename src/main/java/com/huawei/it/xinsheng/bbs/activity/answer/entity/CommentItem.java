package com.huawei.it.xinsheng.bbs.activity.answer.entity;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class CommentItem implements Serializable {
    public String content;
    public String floorId;
    public String forumId;
    public String nickName;
    public String parentId;
    public String replyId;
    public boolean showTranslation;
    public String topicId;
    public String translation;
    public String userId;
}
