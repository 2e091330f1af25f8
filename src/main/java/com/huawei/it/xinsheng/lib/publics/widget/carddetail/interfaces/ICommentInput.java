package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

/**
 * Read-only data a comment input needs: target ids, mask identity and lock state.
 */
public interface ICommentInput {
    boolean isRealNameReply();
    String getGid();
    String getPid();
    String getTid();
    String getMaskName();
    String getMaskId();
    String getIsLock();

    /** The PK side the reply takes, empty for none. */
    default String getPKChoose() {
        return "";
    }
}
