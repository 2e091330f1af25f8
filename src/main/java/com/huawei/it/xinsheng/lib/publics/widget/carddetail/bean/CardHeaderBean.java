/*
 * Carries the author header of one floor (one post or reply) in a card: user and mask identity,
 * floor number, top flag, follow state, medals and PK tip counts. It serves the IHeader interface,
 * mostly by returning its own fields, but reply count, view count and authorship come from the
 * parent card info held in the inherited extra. open uses ThreadParams to jump to this floor by
 * tid, pid and floor number. clone lets a header be copied, and the shown time is taken on the
 * client when the object is created.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;

import java.util.List;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IHeader;

import app.utils.TimeUtils;

/** 头像资源 */
public class CardHeaderBean extends BaseCardBean<CardInfoBean> implements IHeader, Cloneable {

    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();
    public String pid;
    public String uid;
    public String maskId;
    public String istop = "0";
    public String follor;
    public String isPubUser;
    public String maskName;
    public String url;
    public String content;
    public String faceurl;
    public String cTime;
    // 客户端自定义
    public String createTime = TimeUtils.currentDateTime();

    public CardHeaderBean(String topicType, String syncType) {
        super(topicType, syncType);
    }

    @Override
    public CardHeaderBean clone() {
        // Returns null if cloning throws: the error is only written to the disk log, so callers
        // must expect null.
        CardHeaderBean copy = null;
        try {
            copy = (CardHeaderBean) super.clone();
        } catch (CloneNotSupportedException e) {
            DiskLogUtils.write(TAG, "Exception:" + e);
        }
        return copy;
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        return null;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getStorey() {
        return follor;
    }

    @Override
    public boolean isTop() {
        // Only the exact string "1" counts as pinned; the default "0", null and any other value
        // give false.
        return "1".equals(istop);
    }

    @Override
    public String getMaskId() {
        return maskId;
    }

    @Override
    public String getMaskName() {
        return maskName;
    }

    @Override
    public String getTime() {
        return createTime;
    }

    @Override
    public boolean isReply() {
        // Always false for this header, whatever the floor holds.
        return false;
    }

    @Override
    public String getFaceUrl() {
        return faceurl;
    }

    @Override
    public String getTopicType() {
        return topicType;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getIsPubUser() {
        return isPubUser;
    }

    @Override
    public String getReplyCount() {
        // Delegates to the card info in extra; CardInfoBean starts its reply count at "0", so an
        // unset count shows "0".
        return extra.getReplycount();
    }

    @Override
    public String getViewCount() {
        // CardInfoBean turns a null or empty view count into "0".
        return extra.getViewCount();
    }

    @Override
    public void open(Context context) {
        // Unlike the attachment bean, this passes the pid and the floor number follor with
        // skipStorey set, so the thread opens tied to this particular floor.
        new ThreadParams(getTid(), getPid())
                .setUrl(url)
                .setTopicType(topicType)
                .setSyncType(syncType)
                .setSkipStorey(true)
                .setFollor(follor)
                .open(context);
    }


    public boolean isHost() {
        // Returns the isHost field inherited from the base class; this class declares no field of
        // that name.
        return isHost;
    }

    public boolean isAnswer;

    public String isComment;

    public boolean isCommentDetail;

    public String istips;

    public List<MedalResult> medalRecord;

    public int pkTipsNO;

    public int pkTipsYes;

    public String pkYesOrNo;

    public String sync_post;

    public String sync_translation;

    @Override
    public String getSyncType() {
        return syncType;
    }

    @Override
    public String getSync_translation() {
        return sync_translation;
    }

    public String tipscount;

    public String followed;

    public int followedCount;

    @Override
    public String getFollowed() {
        return followed;
    }

    @Override
    public void setFollowed(String followed) {
        this.followed = followed;
    }

    @Override
    public int getFollowedCount() {
        return followedCount;
    }

    @Override
    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    public String isMark;

    public String gotoSpace;

    public String trueUserName;

    @Override
    public int getAuther() {
        // Reports 0 when no card info is attached.
        return extra == null ? 0 : extra.getAuther();
    }

    /**
     * True when this floor was written by the card's author.
     */
    @Override
    public boolean isAuther() {
        // Compares this floor's maskId with the card info's maskId. For example, "m7" against "m7"
        // gives true. It gives false when extra or this maskId is null, and a null maskId on the
        // card side never matches.
        return extra != null && maskId != null && maskId.equals(extra.getMaskId());
    }

    @Override
    public String getGotoSpace() {
        return gotoSpace;
    }

    @Override
    public String getIsComment() {
        return isComment;
    }

    @Override
    public String getIsMark() {
        return isMark;
    }

    @Override
    public List<MedalResult> getMedalRecord() {
        return medalRecord;
    }

    @Override
    public String getTrueUserName() {
        return trueUserName;
    }
}
