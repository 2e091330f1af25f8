package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import org.json.JSONArray;

/**
 * Footer data for a card. The reply count is the only writable value, so it can change without
 * rebuilding the footer.
 */
public interface ICardFooter {
    String getPid();

    String getFid();

    String getTime();

    int getReplyCount();

    void setReplyCount(int replyCount);

    boolean isPrasie();

    String getPrasie();

    String getPraiseCount();

    boolean isPk();

    String getPkTipsYes();

    String getPkTipsNo();

    String getTid();

    String getMaskId();

    String getMaskName();

    String getTopicType();

    String getIsLock();

    String getIsTrueName();

    boolean getIsComment();

    String getGid();

    String getSync_translation();
    boolean isSyncCard();
    boolean isRealNameReply();
    boolean isReply();

    /**
     * True while the floor's comments are shown with their Chinese translation.
     */
    boolean isShowChinese();

    void setShowChinese(boolean showChinese);

    /**
     * The translated comments of the floor ("cid" and "content" each), or null.
     */
    JSONArray getCommentJson();
}
