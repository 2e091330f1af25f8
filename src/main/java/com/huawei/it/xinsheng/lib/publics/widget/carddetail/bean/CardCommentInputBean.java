/*
 * Backs the comment input box under a card, exposing the thread ids, lock state, real-name rule
 * and current mask that the input presenters need. Every getter except getTid reads through extra,
 * the CardHeaderBean, so the header must be attached before they are called.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICommentInput;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.CircleCommentInputPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.CommentInputPresenter;

public class CardCommentInputBean extends BaseCardBean<CardHeaderBean> implements ICommentInput {
	
	public String count;
	
    public CardCommentInputBean(String tid, String pid) {
        super(tid, pid);
    }

	@Override
	public BasePresenter createPresenter(BaseView view) {
		// Forum threads get CommentInputPresenter and all other sources get the circle variant;
		// the view must implement CommentContract.View or the cast fails.
		if (ThreadSource.FORUM.match(syncType)){
			return new CommentInputPresenter((CommentContract.View) view,this);
		}else{
			return new CircleCommentInputPresenter((CommentContract.View) view,this);
		}
	}

	@Override
	public String getTid() {
		return tid;
	}

	@Override
	public String getGid() {
		return extra.extra.getGid();
	}

	@Override
	public String getIsLock() {
		return extra.extra.getIslock();
	}

	@Override
	public boolean isRealNameReply() {
		return extra.extra.isRealNameReply();
	}

	@Override
	public String getPid() {
		return extra.pid;
	}

	@Override
	public String getMaskId() {
		// The mask id and name are the header's values, not fields of this bean.
		return extra.maskId;
	}

	@Override
	public String getMaskName() {
		return extra.maskName;
	}

    public boolean hasMore;

    public String pkYesOrNo;
}
