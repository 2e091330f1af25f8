/*
 * Backs the action footer under a reply, giving praise, reply count, PK votes and translation
 * state to a storey-handle presenter. Its extra is the reply's ReplyHeaderBean, whose own extra is
 * the thread's ReplyTitleBean. Per-reply values are read one level down, and thread-wide values
 * such as fid, gid, lock and PK mode two levels down, so both levels must be set before any getter
 * runs. Only the comment array and the show-Chinese toggle are held here, and the reply count is
 * written back into the header.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.StoreyHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply.ReplyStoreyHandleCirclePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply.ReplyStoreyHandlePresenter;

import z.td.component.utils.Logger2;
import common.base.lib.util.NumberHelper;

import org.json.JSONArray;

public class ReplyFooterBean extends BaseCardBean<ReplyHeaderBean> implements ICardFooter {
    public JSONArray commentArray;
    /**
     * Changed only through setShowChinese and separate from sync_translation, which isSyncCard
     * reads.
     */
    public boolean isShowChinese;

    public ReplyFooterBean(String topicType, String syncType) {
        super(topicType, syncType);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        Logger2.debug("--yzj--", "---ReplyStoreyHandlePresenter-----");
        // Forum sync types get the forum presenter and all others the circle one. The view must
        // implement StoreyHandleContract.View or the cast fails.
        if (ThreadSource.FORUM.match(syncType)) {
            return new ReplyStoreyHandlePresenter((StoreyHandleContract.View) view, this);
        }
        return new ReplyStoreyHandleCirclePresenter((StoreyHandleContract.View) view, this);
    }

    @Override
    public String getPid() {
        return extra.pid;
    }

    @Override
    public String getFid() {
        return extra.extra.fid;
    }

    @Override
    public String getTopicType() {
        return topicType;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public boolean isPrasie() {
        // Counts as praised only when the header's istips is exactly "1"; null or any other text
        // means not praised.
        return "1".equals(extra.istips);
    }

    @Override
    public String getPraiseCount() {
        return NumberHelper.formatCount(extra.tipsCount);
    }

    @Override
    public int getReplyCount() {
        // A null or empty count is written back into the header as "0" before parsing, so later
        // reads see "0" as well.
        if (TextUtils.isEmpty(extra.replyCount)) {
            extra.replyCount = "0";
        }
        return CardDataUtil.stringToInteger(extra.replyCount);
    }

    @Override
    public boolean isRealNameReply() {
        return extra.extra.isRealNameReply();
    }

    @Override
    public boolean isSyncCard() {
        return "1".equals(extra.sync_translation);
    }

    @Override
    public void setReplyCount(int count) {
        // Stores the count as text in the header, e.g. 5 becomes "5", which getReplyCount then
        // reads back.
        extra.replyCount = count + "";
    }

    @Override
    public boolean isReply() {
        return true;
    }

    @Override
    public String getGid() {
        // Forum replies get no group id; only circle replies return the thread's gid.
        if (ThreadSource.FORUM.match(syncType)) {
            return null;
        }
        return extra.extra.gid;
    }

    @Override
    public boolean getIsComment() {
        return false;
    }

    @Override
    public String getIsTrueName() {
        return null;
    }

    @Override
    public String getSync_translation() {
        return extra.getSync_translation();
    }

    @Override
    public String getIsLock() {
        return extra.extra.isLock;
    }

    @Override
    public String getTime() {
        return extra.getTime();
    }

    @Override
    public String getPrasie() {
        return extra.istips;
    }

    @Override
    public String getMaskId() {
        return extra.maskId;
    }

    @Override
    public String getMaskName() {
        return extra.maskName;
    }

    @Override
    public boolean isPk() {
        return "1".equals(extra.extra.ispk);
    }

    @Override
    public String getPkTipsYes() {
        // The int vote count becomes text, e.g. 12 becomes "12".
        return extra.pkTipsYes + "";
    }

    @Override
    public String getPkTipsNo() {
        return extra.pkTipsNO + "";
    }

    @Override
    public boolean isShowChinese() {
        return isShowChinese;
    }

    @Override
    public void setShowChinese(boolean showChinese) {
        isShowChinese = showChinese;
    }

    @Override
    public JSONArray getCommentJson() {
        return commentArray;
    }
}
