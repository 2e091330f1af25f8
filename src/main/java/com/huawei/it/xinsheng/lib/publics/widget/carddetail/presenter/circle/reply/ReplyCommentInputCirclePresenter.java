/*
 * Sends a reply to a comment on a circle card and merges the server's answer into the list the
 * view shows. The constructor makes this object the view's presenter and keeps the input bean. The
 * short commentHandle reads the lock flag and the item at the view's current position, then passes
 * that item's mask id, name and pid to the long overload. That overload builds the request
 * parameters and sends them. On success it hands the response's medal records, cid and result to
 * ReplyCommentInputHelper, which updates the adapter data, and the view then scrolls to the
 * returned position.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyTitleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICommentInput;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.ReplyCommentInputHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.android.ThreadUtils;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import framework.base.core.util.StringUtils;

import org.json.JSONObject;

public class ReplyCommentInputCirclePresenter implements CommentContract.Presenter {

    private CommentContract.View mView;
    private ReplyCommentInputBean mDataBean;
    /**
     * Blocks a second request while one is pending: set before sending and cleared in both the
     * success and error callbacks.
     */
    private boolean isCommonRequst;
    /**
     * Created on the first successful reply and reused for later ones.
     */
    private ReplyCommentInputHelper mCommentInputHelper;


    public ReplyCommentInputCirclePresenter(BaseView view, ReplyCommentInputBean dataBean) {
        setView(view);
        this.mDataBean = dataBean;
    }


    @Override
    public void start() {
    }

    @Override
    public void setView(BaseView view) {
        // Throws ClassCastException if the passed view does not implement CommentContract.View.
        this.mView = (CommentContract.View) view;
        mView.setPresenter(this);
    }


    private void commentSuccess(List<MedalResult> record, String result, Nick nick) {
        if (mCommentInputHelper == null) {
            mCommentInputHelper = new ReplyCommentInputHelper();
        }
        // The helper gets the adapter's own data list and the view's current position; the index
        // it returns is where the view scrolls after the refresh below.
        int dstPosition = mCommentInputHelper.commentSuccess(mView.getContext(), record, mView.getAdapater().getData(), mDataBean, mView.getPositionZ(),
                result, nick);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(dstPosition);
    }


    @Override
    public void commentHandle(String content, final Nick nick) {
        String isLock = mDataBean.extra.extra.isLock;
        // Only the exact string "1" counts as locked; null or any other value lets the reply go
        // ahead.
        if ("1".equals(isLock)) {
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }
        if (nick.getMaskId().equals(NickInfo.getMaskId())) { //检查自己是否已经进圈
            Object joinGroupValue = AppPublicsManager.get().getTempData("is_join_group");
            if (joinGroupValue != null) {
                boolean isJoinGroup = (boolean) joinGroupValue;
            }
        } else {//检查对方是否已经进圈
            CardDataUtil.maskIdIsJoinGroup(nick.getMaskId(), mDataBean.getGid());
        }
        int positionZ = mView.getPositionZ();
        // Throws if positionZ is outside the adapter's list.
        Object targetData = mView.getAdapater().getData().get(positionZ).data;
        // If the item at that position is not an ICommentInput, nothing is sent and no progress is
        // shown.
        if (targetData instanceof ICommentInput) {
            ICommentInput target = (ICommentInput) targetData;
            String toMaskId = target.getMaskId();
            String toMaskName = target.getMaskName();
            // This path always sends "0" as parentId.
            commentHandle(toMaskId, toMaskName, nick, mDataBean.extra.extra.fid, mDataBean.tid,
                    target.getPid(), "0", content);
        }
    }


    @Override
    public void commentHandle(String toMaskId, String toMaskName, final Nick nick, String fid, String tid, String pid, String parentId, String content) {
        // Taps made while a reply is still pending are dropped without feedback.
        if (isCommonRequst) {
            return;
        }
        isCommonRequst = true;
        mView.showProgress();

        Map<String, String> params = new HashMap<>();
        params.put("toMaskId", toMaskId);
        params.put("toMaskName", toMaskName);
        params.put("fid", fid);
        params.put("tid", tid);
        params.put("pid", pid);
        params.put("parentId", parentId);
        params.put("type", "0");
        // Only the content is encoded; the ids and names are sent as given.
        params.put("content", StringUtils.encode(content));
        params.put("maskId", nick.getMaskId());
        params.put("maskName", nick.getMaskName());
        CardRequest.reqCircleCommentReply(ThreadUtils.getContext(), params, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                isCommonRequst = false;
                // With a null bean the list is not updated, but the view is still told the result
                // and the progress is hidden.
                if (mDataBean != null) {
                    List<MedalResult> record = ParseCardData.parseMedalRecord(response.optJSONArray("medalRecord"));
                    // The nick carries the new cid, or "" if the response has none, into the list
                    // update.
                    nick.setCid(response.optString("cid", ""));
                    commentSuccess(record, response.optString("result", ""), nick);
                }
                mView.commentSuccess(response.optString("result", ""));
                mView.hideProgress();
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                // Clearing the flag lets the user retry; the view shows the server's message as a
                // tip.
                isCommonRequst = false;
                mView.showTip(msg);
                mView.hideProgress();
            }
        });
    }

    @Override
    public void deleteFloorBuilding(String floorId, String replyId) {
    }


}
