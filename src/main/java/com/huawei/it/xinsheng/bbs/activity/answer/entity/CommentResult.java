package com.huawei.it.xinsheng.bbs.activity.answer.entity;

import java.util.List;
import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class CommentResult implements Serializable {
    private List<CommentItem> comments;

    public List<CommentItem> getComments() {
        return comments;
    }

    public void setComments(List<CommentItem> comments) {
        this.comments = comments;
    }
}
