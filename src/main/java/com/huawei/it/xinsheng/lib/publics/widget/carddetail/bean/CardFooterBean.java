/*
 * Backs the footer of a card floor: praise state and count, debate vote tallies, reply count,
 * translation toggle and comment data. Most getters read through extra, the CardHeaderBean, or its
 * nested extra, so both must be present first. replyCount, isComment, isShowChinese and
 * commentArray are the values kept on this bean itself. createPresenter chooses one of four
 * floor-handling presenters from the thread source and topic type.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import org.json.JSONArray;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.StoreyHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.CircleStoreyHandlePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circlepkcard.CirclePKStoreyHandlePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.StoreyHandlePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.pkcard.PKStoreyHandlePresenter;

public class CardFooterBean extends BaseCardBean<CardHeaderBean> implements ICardFooter {
    /**
     * Hides the inherited topicType: getTopicType returns this field, while createPresenter tests
     * super.topicType, so the two values can differ.
     */
    public String topicType;
    public String cid;
    /**
     * getPid does not read this field; it returns extra.pid.
     */
    public String pid;
    public int replyCount;

	public boolean isComment;
	
    public String mModel;

    public CardFooterBean(String tid, String pid) {
        super(tid, pid);
    }

	@Override
	public String getGid() {
		return this.extra.extra.getGid();
	}

	@Override
	public String getIsLock() {
		return this.extra.extra.getIslock();
	}

	@Override
	public boolean isRealNameReply() {
		return this.extra.extra.isRealNameReply();
	}

	@Override
	public boolean isPk() {
		// Only the exact string "1" counts as a debate; null or any other value gives false.
		return "1".equals(this.extra.extra.getIspk());
	}

	@Override
	public String getPrasie() {
		return this.extra.istips;
	}

	@Override
	public String getPraiseCount() {
		return this.extra.tipscount;
	}

	@Override
	public String getPkTipsYes() {
		// Appending "" turns the header's tally into a string, whatever its declared type.
		return this.extra.pkTipsYes+"";
	}

	@Override
	public String getPkTipsNo() {
		return this.extra.pkTipsNO+"";
	}

	@Override
	public boolean isPrasie() {
		// getPrasie hands back the raw istips value; this turns it into a flag that is true only
		// for "1".
		return "1".equals(this.extra.istips);
	}

	@Override
	public String getTid() {
		return this.tid;
	}

	@Override
	public String getPid() {
		return this.extra.pid;
	}

	@Override
	public int getReplyCount() {
		return this.replyCount;
	}

	@Override
	public void setReplyCount(int count) {
		this.replyCount = count;
	}

	@Override
	public String getTopicType() {
		return this.topicType;
	}

	@Override
	public boolean getIsComment() {
		return this.isComment;
	}

	@Override
	public String getMaskName() {
		return this.extra.maskName;
	}

	@Override
	public String getMaskId() {
		return this.extra.maskId;
	}

	@Override
	public String getFid() {
		return this.extra.extra.getFid();
	}

	@Override
	public String getIsTrueName() {
		return this.extra.extra.getIsTrueName();
	}

	@Override
	public String getTime() {
		return this.extra.getTime();
	}

	@Override
	public String getSync_translation() {
		return this.extra.getSync_translation();
	}

	@Override
	public boolean isSyncCard() {
		// A card counts as synced only when the header's sync_post is "1".
		return "1".equals(this.extra.sync_post);
	}

	@Override
	public boolean isReply() {
		return false;
	}

	@Override
	public BasePresenter createPresenter(BaseView view) {
		// The floor's handling follows the card, as ReplyFooterBean's does: forum or circle, debate or not.
		StoreyHandleContract.View storey = (StoreyHandleContract.View) view;
		// For example, a forum thread whose inherited topicType matches DEBATE gets
		// PKStoreyHandlePresenter, and a non-forum debate gets CirclePKStoreyHandlePresenter.
		boolean debate = ThreadType.DEBATE.match(super.topicType);
		if (ThreadSource.FORUM.match(syncType)) {
			return debate ? new PKStoreyHandlePresenter(storey, this) : new StoreyHandlePresenter(storey, this);
		}
		return debate ? new CirclePKStoreyHandlePresenter(storey, this) : new CircleStoreyHandlePresenter(storey, this);
	}

    public boolean isHot;

    public boolean isShowChinese;

    public String pkYesOrNo;

    public int questionSize;

    @Override
    public boolean isShowChinese() {
        return isShowChinese;
    }

    @Override
    public void setShowChinese(boolean showChinese) {
        isShowChinese = showChinese;
    }

    public JSONArray commentArray;

    /**
     * Returns the stored array itself, or null if none was assigned.
     */
    @Override
    public JSONArray getCommentJson() {
        return commentArray;
    }
}
