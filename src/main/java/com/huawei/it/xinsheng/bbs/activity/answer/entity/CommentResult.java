package com.huawei.it.xinsheng.bbs.activity.answer.entity;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class CommentResult implements Serializable {
    private String comments;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
