/*
 * Comment-input card under a reply header, built from a thread id and an author id. It answers
 * ICommentInput queries by reading the extra header bean and that bean's nested extra. It uses
 * syncType to choose between forum and circle behaviour. extra and extra.extra must be set before
 * any getter that reads them is called.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICommentInput;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply.ReplyCommentInputCirclePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply.ReplyCommentInputPresenter;

public class ReplyCommentInputBean extends BaseCardBean<ReplyHeaderBean> implements ICommentInput {
    public boolean hasMore;

    public ReplyCommentInputBean(String tid, String authorId) {
        super(tid, authorId);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        // A syncType that matches ThreadSource.FORUM selects the forum presenter. Every other
        // value falls through to the circle presenter.
        return ThreadSource.FORUM.match(syncType)?new ReplyCommentInputPresenter(view,this):new ReplyCommentInputCirclePresenter(view,this);
    }


    @Override
    public String getMaskId() {
        return extra.maskId;
    }

    @Override
    public String getTid() {
        return this.tid;
    }

    @Override
    public String getIsLock() {
        return extra.extra.isLock;
    }

    @Override
    public String getGid() {
        // Forum threads return null here without touching extra. Only non-forum threads read gid
        // from extra.extra.
        if (ThreadSource.FORUM.match(syncType)) return null;
        return extra.extra.gid;
    }

    @Override
    public String getPid() {
        return extra.pid;
    }

    @Override
    public boolean isRealNameReply() {
        return extra.extra.isRealNameReply();
    }

    @Override
    public String getMaskName() {
        return extra.maskName;
    }

    @Override
    public String getPKChoose() {
        // Always returns an empty string, never a stored choice.
        return "";
    }
}
