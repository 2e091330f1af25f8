/*
 * Carries one comment on a floor of a thread card: its author mask, medals, text, timing and the
 * flags the comment views read. Thread-wide values such as gid, lock state and the real-name rule
 * are not stored here. They are read through extra, the CardHeaderBean, and its nested extra, so
 * both must be set before those getters run. createPresenter picks a forum or circle comment
 * presenter from syncType and hands it this bean.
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
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.CircleCommentPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.CommentPresenter;

import app.utils.TimeUtils;

import java.util.List;

public class CardCommentBean extends BaseCardBean<CardHeaderBean> implements ICardComment {

    public boolean isFirst;
    public String cTime;
    public String faceurl;
    public String maskId;
    public String maskName;
    public SpannableStringBuilder content;
    /**
     * Only a fallback: the constructor below always replaces it with the current date-time.
     */
    public String createTime = "1m"; //默认最小时间
    public String cid;
    public String isMark;
    public String parentId;
    public List<MedalResult> medalRecord;
    public List<NickexposureBean.NickData> NickList;
    public String gotoSpace;
    public String toMaskId;
    public String toMaskName;

    public String uid;
    public String pk;
    public String trueUserName;
    public String enContent="";

    public boolean isCommentDetail;

    public CardCommentBean(String tid, String pid) {
        super(tid, pid);
        createTime = TimeUtils.currentDateTime();
    }

    @Override
    public int getAuther() {
        // Delegates to the header bean instead of keeping an author value of its own.
        return extra.getAuther();
    }

    @Override
    public boolean isAuther() {
        // A comment is the author's when its maskId equals the mask id held two levels up in
        // extra.extra; a null header, or a null mask id there, makes this throw.
        return this.extra.extra.getMaskId().equals(maskId);
    }

    @Override
    public boolean isFirst() {
        return isFirst;
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        // Only a syncType matched by FORUM gets the forum presenter, and every other value gets
        // the circle one; the view must implement CommentContract.View or the cast throws
        // ClassCastException, and both presenters receive the same trailing true.
        if (ThreadSource.FORUM.match(syncType)){
            return new CommentPresenter((CommentContract.View) view,this,true);
        }else{
            return new CircleCommentPresenter((CommentContract.View) view,this,true);
        }
    }

    @Override
    public boolean isReply() {
        return false;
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
    public String getGid() {
        return this.extra.extra.getGid();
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
        return this.extra.extra.getIslock();
    }

    @Override
    public String getCid() {
        return this.cid;
    }

    @Override
    public String getPid() {
        // Reads the pid from the header bean, not from this bean.
        return this.extra.pid;
    }

    @Override
    public String getIsMark() {
        return this.isMark;
    }

    @Override
    public boolean isTranslate() {
        // Comments of this type never report a translation; ReplyCommentBean derives that flag
        // from sync_translation instead.
        return false;
    }

    @Override
    public List<MedalResult> getMedalRecord() {
        return this.medalRecord;
    }

    @Override
    public String getMaskId() {
        return this.maskId;
    }

    @Override
    public String getSyncType() {
        return this.syncType;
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
    public List<NickexposureBean.NickData> getUsedMaskList() {
        return this.NickList;
    }

    @Override
    public void setUsedMaskList(List<NickexposureBean.NickData> NickList) {
        this.NickList = NickList;
    }

    @Override
    public String getUid() {
        return this.uid;
    }

    @Override
    public String getPkYesOrNo() {
        return this.extra.pkYesOrNo;
    }

    @Override
    public String getEnContent() {
        return this.enContent;
    }

    @Override
    public String getTrueUserName() {
        return this.trueUserName;
    }

    @Override
    public String getMaskIcon() {
        // The mask icon is the faceurl field.
        return faceurl;
    }

    @Override
    public String getGotoSpace() {
        return gotoSpace;
    }
}
