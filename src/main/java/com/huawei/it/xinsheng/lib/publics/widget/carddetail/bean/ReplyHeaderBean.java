/*
 * Carries one reply's author, floor, praise and follow data, and serves as the extra of the footer
 * that sits under the reply. Its own extra is the thread's ReplyTitleBean, which isAuther uses to
 * compare the reply's mask with the thread's. The constructor starts it with the reply topic type
 * and the unknown source. It makes no presenter of its own, and open() hands its ids and floor to
 * ThreadParams.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IHeader;

import java.util.List;

public class ReplyHeaderBean extends BaseCardBean<ReplyTitleBean> implements IHeader {
    /**
     * ReplyFooterBean reads and writes this field directly, because getReplyCount below does not
     * return it.
     */
    public String replyCount;
    public String maskName;
    public String faceurl;
    public String trueUserName;
    public String floor;
    public String pid;
    public String createTime;
    public String uid;
    public String istips;
    public String maskId;
    public String isMark;
    public String tipsCount;
    public String url;
    public String content;
    public String gotoSpace;

    /**
     * Yes and no vote counts of a PK thread, which ReplyFooterBean turns into text.
     */
    public int pkTipsYes;
    public int pkTipsNO;

    public String sync_translation;

    public List<MedalResult> medalRecord; //勋章

    public ReplyHeaderBean() {
        super(ThreadType.REPLY.value, ThreadSource.UNKNOWN.value);
    }

    @Override
    public String getTopicType() {
        return topicType;
    }

    @Override
    public String getSyncType() {
        return syncType;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public boolean isReply() {
        return true;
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
    public String getFaceUrl() {
        return faceurl;
    }

    @Override
    public String getIsMark() {
        return isMark;
    }

    @Override
    public void open(Context context) {
        // Builds the params from this reply's tid and pid, then adds the URL, both types, the
        // floor and a skip-storey flag set to true before opening.
        new ThreadParams(getTid(), getPid())
                .setUrl(url)
                .setTopicType(topicType)
                .setSyncType(syncType)
                .setSkipStorey(true)
                .setFollor(floor)
                .open(context);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        // No presenter is made for this bean, so callers get null.
        return null;
    }

    @Override
    public int getAuther() {
        return 0;
    }

    @Override
    public boolean isAuther() {
        // True when this reply's mask id equals the thread's mask id from the title bean. extra
        // and its maskId must be non-null, because equals is called on them.
        return extra.maskId.equals(maskId);
    }

    @Override
    public String getGotoSpace() {
        return gotoSpace;
    }

    @Override
    public String getStorey() {
        return floor;
    }

    @Override
    public String getSync_translation() {
        return sync_translation;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getTrueUserName() {
        return trueUserName;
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
    public String getReplyCount() {
        // Always null, even when the replyCount field is set; footer code reads the field instead.
        return null;
    }

    @Override
    public String getViewCount() {
        return null;
    }

    @Override
    public List<MedalResult> getMedalRecord() {
        return medalRecord;
    }

    @Override
    public String getTime() {
        return createTime;
    }

    @Override
    public String getIsComment() {
        return null;
    }

    @Override
    public String getIsPubUser() {
        return null;
    }

    @Override
    public boolean isHost() {
        // Returns the isHost flag inherited from the base bean; nothing in this class sets it.
        return isHost;
    }

    @Override
    public boolean isTop() {
        return false;
    }

    /**
     * Follow state of the reply's author, changed through the setters below.
     */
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
}
