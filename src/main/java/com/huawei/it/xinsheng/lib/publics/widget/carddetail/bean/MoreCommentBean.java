/*
 * A "more comments" entry that fills the ICardFooter contract mostly with fixed answers: the
 * count, id, praise, lock, time and pk getters return 0, false, null or an empty string. Only the
 * forum, mask, pid, topic type, real-name and translation values carry data. open() uses tid, pid
 * and url to launch the thread detail.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import org.json.JSONArray;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;

public class MoreCommentBean extends BaseCardBean implements ICardFooter {
	public String fid;

	public String isTrueName;
	public String maskId;
	public String maskName;
    public String url;
    /**
     * Not read by getReplyCount, which always returns 0, and setReplyCount ignores its argument.
     */
    public int replyCount;
	public String pid;
	/**
	 * Used by open(), even though getTid always returns null.
	 */
	public String tid;
	public String pk;
	public String pkType;
	public String realNameReply;
	public boolean isReplay;
	public String sync_type;

	public MoreCommentBean() {
	}
	
	public MoreCommentBean(String url) {
		this.url = url;
	}
	
	@Override
	public int getReplyCount() {
		return 0;
	}

	@Override
	public BasePresenter createPresenter(BaseView view) {
		return null;
	}

	@Override
	public String getTid() {
		return null;
	}

	@Override
	public String getIsLock() {
		return null;
	}

	@Override
	public String getPkTipsNo() {
		return null;
	}

	@Override
	public String getPkTipsYes() {
		return null;
	}

	@Override
	public String getPraiseCount() {
		return null;
	}

	@Override
	public boolean getIsComment() {
		return false;
	}

	@Override
	public boolean isReply() {
		return false;
	}

	@Override
	public boolean isPrasie() {
		return false;
	}

	@Override
	public String getPrasie() {
		return null;
	}

	@Override
	public String getTime() {
		return null;
	}

	@Override
	public boolean isSyncCard() {
		return false;
	}

	@Override
	public String getSync_translation() {
		return null;
	}

	@Override
	public String getGid() {
		return "";
	}

	@Override
	public boolean isPk() {
		return false;
	}

	@Override
	public String getTopicType() {
		return topicType;
	}

	@Override
	public void setReplyCount(int modifyCount) {
	}

	@Override
	public String getPid() {
		return pid;
	}

	@Override
	public String getMaskName() {
		return maskName;
	}

	@Override
	public String getMaskId() {
		return maskId;
	}

	@Override
	public String getFid() {
		return fid;
	}

	@Override
	public String getIsTrueName() {
		return isTrueName;
	}

	/**
	 * 详情开启
	 */
	public void open(Context con) {
		// getGid always returns "", so the detail is opened with an empty gid alongside the stored
		// tid, pid and url.
		new ThreadParams(tid,pid).setUrl(url).setGid(getGid()).open(con);
	}

	@Override
	public boolean isRealNameReply() {
		// True for realNameReply "1", or when ConfigInfoManager reports admin rights for fid; for
		// example, "0" with an admin fid still gives true.
		return "1".equals(realNameReply)|| ConfigInfoManager.Companion.isAdmin(fid);
	}

    public boolean isShowChinese;

    @Override
    public boolean isShowChinese() {
        return isShowChinese;
    }

    @Override
    public void setShowChinese(boolean showChinese) {
        isShowChinese = showChinese;
    }

    public JSONArray commentArray;

    @Override
    public JSONArray getCommentJson() {
        // Returns the stored array itself, which is null until commentArray is assigned.
        return commentArray;
    }
}
