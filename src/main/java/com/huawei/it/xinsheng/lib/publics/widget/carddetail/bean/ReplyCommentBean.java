/*
 * Carries one reply inside a comment thread: author mask, text, medals, translation flag and the
 * quoted parent. Like CardCommentBean it implements ICardComment, but several members return fixed
 * answers here: isReply is true, the used-mask list and uid are null, the author is 0, the mark is
 * null, and getIsLock is "". Header values come through extra, a ReplyHeaderBean, and its nested
 * extra. Both must be set before isAuther, getPkYesOrNo, getGid for non-forum sources, getPid or
 * isRealNameReply run.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply.ReplyCommentCirclePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply.ReplyCommentPresenter;

import java.util.List;

public class ReplyCommentBean extends BaseCardBean<ReplyHeaderBean> implements ICardComment {
    public String cTime;
    public SpannableStringBuilder content;
    /**
     * Unlike in CardCommentBean, the constructor keeps this default, so it stays until a caller
     * assigns createTime.
     */
    public String createTime="1分钟前"; //默认最小时间
    public String cid;
    public String parentId; //引用上一层ID
    public String maskId;
    public boolean isFirst;
    public String maskName;
    public String faceurl;
    public String pk;
    public List<MedalResult> medalRecord;
    public String trueUserName;
    public String toMaskId;
    public String toMaskName;
	public String enContent="";
    public String sync_translation;
    public boolean isMyReply;


    public ReplyCommentBean(String tid, String pid) {
        super(tid, pid);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
	    // Forum sources get ReplyCommentPresenter and all others get ReplyCommentCirclePresenter;
	    // the view must implement CommentContract.View.
	    if (ThreadSource.FORUM.match(syncType)){
		    return new ReplyCommentPresenter((CommentContract.View) view,this);
	    }else{
		    return new ReplyCommentCirclePresenter((CommentContract.View) view,this);
	    }
    }

	@Override
	public List<NickexposureBean.NickData> getUsedMaskList() {
		return null;
	}

	/**
	 * Ignores the list, so getUsedMaskList stays null.
	 */
	@Override
	public void setUsedMaskList(List<NickexposureBean.NickData> NickList) {

	}

	@Override
	public String getUid() {
		return null;
	}

	@Override
	public int getAuther() {
		return 0;
	}

	@Override
	public String getIsMark() {
		return null;
	}

	@Override
	public String getEnContent() {
		return this.enContent;
	}

	@Override
	public boolean isAuther() {
		// Reads the maskId field of extra.extra directly; a null value there throws, while a null
		// maskId on this bean just gives false.
		return this.extra.extra.maskId.equals(maskId);
	}

	@Override
	public boolean isFirst() {
		return isFirst;
	}

	@Override
	public boolean isReply() {
		return true;
	}

	@Override
	public String getCreateTime() {
		return this.createTime;
	}

	@Override
	public String getMaskName() {
		return this.maskName;
	}

	@Override
	public String getPkYesOrNo() {
		return this.extra.pkYesOrNo;
	}

	@Override
	public String getGid() {
		// Forum replies report an empty gid; for any other source it is the gid held in
		// extra.extra.
		if (ThreadSource.FORUM.match(syncType)){
			return "";
		}else {
			return this.extra.extra.gid;
		}
	}

	@Override
	public String getTopicType() {
		return this.topicType;
	}

	@Override
	public String getTid() {
		return this.tid;
	}

	@Override
	public String getIsLock() {
		return "";
	}

	@Override
	public String getCid() {
		return this.cid;
	}

	@Override
	public String getPid() {
		// Returns the header's pid rather than a field of this bean.
		return this.extra.pid;
	}

	@Override
	public boolean isTranslate() {
		// Counts as translated only when sync_translation is exactly "1".
		return "1".equals(sync_translation);
	}

	@Override
	public List<MedalResult> getMedalRecord() {
		return medalRecord;
	}

	@Override
	public String getMaskId() {
		return maskId;
	}

	@Override
	public String getSyncType() {
		return syncType;
	}

	@Override
	public SpannableStringBuilder getContent() {
		return this.content;
	}

	@Override
	public String getPk() {
		return this.pk;
	}

	@Override
	public boolean isRealNameReply() {
		return this.extra.extra.isRealNameReply();
	}

	@Override
	public String getTrueUserName() {
		return trueUserName;
	}

    @Override
    public String getMaskIcon() {
        return faceurl;
    }

    public String gotoSpace;

    @Override
    public String getGotoSpace() {
        return gotoSpace;
    }
}
