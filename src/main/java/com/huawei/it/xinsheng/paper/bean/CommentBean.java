package com.huawei.it.xinsheng.paper.bean;

/**
 * A comment of an article, as the comment list screen reads it: the paper servlet's comment
 * (NewsPaperMoreCommentResult) under the name that screen uses.
 */
public class CommentBean extends NewsPaperMoreCommentResult {
}
