/*
 * Serializable holder for one comment's like state: the comment ID, a like-status flag and a tip
 * code whose meanings the field comment lists.
 */
package com.huawei.it.xinsheng.paper.bean;

import java.io.Serializable;

/**
 * 文章评论bean
 */
public class CommentReputaionBean implements Serializable {
    private static final long serialVersionUID = -1973116235012070874L;
    /**
     * 评论ID
     */
    public int commentId;
    /**
     * 点赞状态
     */
    public int commentBravo;
    /**
     * 1：黑色  0：白色  -1：您发表的爆料将在审核后显示
     */
    public int isTips;
}
