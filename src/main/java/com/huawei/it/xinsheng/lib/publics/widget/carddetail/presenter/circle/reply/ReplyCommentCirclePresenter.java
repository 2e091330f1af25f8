/*
 * Sends a reply to a comment on a circle reply screen backed by a ReplyCommentBean, after checking
 * that the thread is not locked and that the chosen mask belongs to the circle. The short
 * commentHandle resolves membership and reads the row at the view's current position. It forwards
 * that row's mask and pid, with the thread's fid and tid, to the long commentHandle, which posts
 * the reply. On success the view is told first; then the medal list and new cid go through
 * ReplyCommentHelper to update and scroll the adapter list. isCommonRequst keeps one reply request
 * in flight.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyTitleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.ReplyCommentHelper;

import app.android.ThreadUtils;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;
import framework.base.core.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReplyCommentCirclePresenter implements CommentContract.Presenter {

    private CommentContract.View mView;
    private ReplyCommentBean mDataBean;
    private ReplyCommentHelper mCommentHelper;

    private boolean isCommonRequst;

    public ReplyCommentCirclePresenter(CommentContract.View view, ReplyCommentBean bean) {
        this.mView = view;
        this.mDataBean = bean;
        mView.setPresenter(this);
    }

    @Override
    public void commentHandle(String content, Nick nickData) {
        // The lock flag is read straight from the inner extra's isLock field; only "1" blocks the
        // reply.
        if ("1".equals(mDataBean.extra.extra.isLock)) {//是否锁定
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }
        boolean isJoin = false;
        // For the user's own mask, membership comes from the temp value "is_join_group", treated
        // as false when absent. Any other mask is checked with maskIdIsJoinGroup against the
        // bean's gid.
        if (nickData.getMaskId().equals(NickInfo.getMaskId())) {
            Object isJoinGroupObj = AppPublicsManager.get().getTempData("is_join_group");
            if (isJoinGroupObj != null) {
                isJoin = (boolean) isJoinGroupObj;
            }
        } else {
            isJoin = CardDataUtil.maskIdIsJoinGroup(nickData.getMaskId(), mDataBean.getGid());
        }
        // When the mask is not a member, a tip is shown and nothing is sent.
        if (!isJoin) {
            mView.showTip(ResourceUtils.getString(R.string.card_join_circle_tip));
            return;
        }
        int position = mView.getPositionZ();

        // getPositionZ must be a valid index into the adapter list; rows whose data is not an
        // ICardComment send nothing.
        BasePartDefinition bpd = mView.getAdapater().getData().get(position);
        Object object = bpd.data;
        if (object instanceof ICardComment) {
            ICardComment commentable = (ICardComment) object;
            // Both fid and tid come from the inner extra, and "0" becomes parentId.
            commentHandle(commentable.getMaskId(),commentable.getMaskName(),nickData,
                    mDataBean.extra.extra.fid,
                    mDataBean.extra.extra.tid,
                    commentable.getPid(), "0", content);
        }
    }

    /**
     * No used-mask list is passed here. The helper gets the medals, the bean and the adapter's
     * list and returns the row to centre. It is created on first use and reused, and the points
     * toast follows each update.
     */
    public void commentSuccess(List<MedalResult> medalList, String result, Nick nickData) {
        if (mCommentHelper == null) {
            mCommentHelper = new ReplyCommentHelper();
        }
        int position = mCommentHelper.commentSuccess(mView.getContext(), medalList, mDataBean, mView.getAdapater().getData()
                , mView.getPositionZ(), result, nickData);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(position);
        IntegralManager.toast();
    }

    @Override
    public void start() {

    }

    @Override
    public void deleteFloorBuilding(String cid, String maskId) {
    }

    @Override
    public void setView(BaseView view) {
        this.mView = (CommentContract.View) view;
        this.mView.setPresenter(this);
    }

    @Override
    public void commentHandle(String toMaskId, String toMaskName,Nick nickListResult, String fid, String tid, String pid, String type, String content) {
        if (isCommonRequst)
            return;
        isCommonRequst = true;
        mView.showProgress();

        // Only the content is encoded, and unlike the other circle reply presenters no pk value is
        // sent.
        Map<String, String> param = new HashMap<>();
        param.put("toMaskId", toMaskId);
        param.put("tid", tid);
        param.put("toMaskName", toMaskName);
        param.put("pid", pid);
        param.put("parentId", type);
        param.put("fid", fid);
        param.put("type", "0");
        param.put("content", StringUtils.encode(content));
        param.put("maskId", nickListResult.getMaskId());
        param.put("maskName", nickListResult.getMaskName());

        CardRequest.reqCircleCommentReply(ThreadUtils.getContext(), param, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errorCode, String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                // Clearing the flag lets the user retry after the error tip.
                isCommonRequst = false;
                mView.showTip(errorMsg);
                mView.hideProgress();
            }

            @Override
            public void onResponseClass(JSONObject object) {
                super.onResponseClass(object);
                isCommonRequst = false;

                // The view hears of success and the progress closes before the list changes below,
                // so both happen even without a bean.
                mView.hideProgress();
                mView.commentSuccess(object.optString("result", ""));

                if (mDataBean != null) {
                    List<MedalResult> medalList = ParseCardData.parseMedalRecord(object.optJSONArray("medalRecord"));
                    // The server's cid is stored on the nickname object so the helper can attach
                    // it to the new row.
                    nickListResult.setCid(object.optString("cid", ""));
                    commentSuccess(medalList, object.optString("result", ""),nickListResult);
                }
            }
        });
    }
}
