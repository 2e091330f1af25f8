/*
 * Posts a reply to a comment in a circle thread and merges the server's answer into the list the
 * view shows. The short commentHandle checks the thread lock flag and reads the comment at the
 * view's current position. It then passes that comment's mask and pid, plus the thread's fid and
 * tid, to the long commentHandle, which builds the request parameters and sends them. On success,
 * the response's medal and used-mask arrays and the new cid go to CommentInputHelper, which
 * updates the adapter data and returns a position to scroll to. isCommonRequst drops further
 * submissions until the first one answers.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICommentInput;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CommentInputHelper;

import app.android.ThreadUtils;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import framework.base.core.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CircleCommentInputPresenter implements CommentContract.Presenter {

    private CommentContract.View mView;
    private CardCommentInputBean mDataBean;
    private CommentInputHelper mCommentHelper;

    /**
     * Set before a reply is sent and cleared in both callbacks; while it is true, further
     * submissions are dropped silently rather than queued.
     */
    private boolean isCommonRequst;

    public CircleCommentInputPresenter(CommentContract.View view, CardCommentInputBean bean) {
        this.mView = view;
        this.mDataBean = bean;
        // Registers this presenter on the view so the view routes input back here; setView does
        // the same for a replacement view.
        this.mView.setPresenter(this);
    }

    /**
     * The helper is created on first success and reused for later replies. It gets the adapter's
     * live list and the current position and returns the index of the row to centre. The adapter
     * is refreshed before scrolling so the new row exists when scrollToCenter runs.
     */
    private void commentSuccess(List<NickexposureBean.NickData> nickList, List<MedalResult> medalList, String result, Nick nickData) {

        if (mCommentHelper == null) {
            mCommentHelper = new CommentInputHelper();
        }

        int position = mCommentHelper.commentSuccess(mView.getContext(), nickList, medalList, mView.getAdapater().getData()
                , mDataBean, mView.getPositionZ(), result, nickData);
        mView.getAdapater().notifyDataSetChanged();

        mView.scrollToCenter(position);
    }

    @Override
    public void commentHandle(String content, Nick nickData) {
        // Only the exact string "1" counts as locked; a locked thread shows a toast and sends
        // nothing.
        if ("1".equals(mDataBean.extra.extra.getIslock())) {//是否锁定
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }
        int position = mView.getPositionZ();

        // getPositionZ is used as an index into the adapter list, so it must lie within that list.
        // If that row's data does not implement ICommentInput, nothing is sent and no message is
        // shown.
        BasePartDefinition bpd = mView.getAdapater().getData().get(position);
        Object object = bpd.data;
        if (object instanceof ICommentInput) {
            ICommentInput commentable = (ICommentInput) object;
            // The reply is addressed to the selected row's author and post, and "0" is passed as
            // type, which ends up as parentId.
            commentHandle(commentable.getMaskId(), commentable.getMaskName(), nickData,
                    mDataBean.extra.extra.getFid(),
                    mDataBean.extra.tid,
                    commentable.getPid(), "0", content);
        }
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
    public void commentHandle(String toMaskId, String toMaskName, Nick nickData,
                              String fid, String tid, String pid, String type, String content) {
        if (isCommonRequst)
            return;
        isCommonRequst = true;
        mView.showProgress();

        Map<String, String> param = new HashMap<>();
        param.put("toMaskId", toMaskId);
        param.put("toMaskName", toMaskName);
        param.put("fid", fid);
        param.put("tid", tid);
        param.put("pid", pid);
        // The type argument is sent as parentId, while the type key itself is always "0".
        param.put("parentId", type);
        param.put("type", "0");
        // Only the content is encoded with StringUtils.encode; every other value is sent as given.
        param.put("content", StringUtils.encode(content));
        param.put("maskId", nickData.getMaskId());
        param.put("maskName", nickData.getMaskName());
        param.put("pk",nickData.getPkYesOrNo());

        CardRequest.reqCircleCommentReply(ThreadUtils.getContext(), param, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errorCode, String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                // Clearing the flag here lets the user retry after the error tip appears.
                isCommonRequst = false;
                mView.showTip(errorMsg);
                mView.hideProgress();
            }

            @Override
            public void onResponseClass(JSONObject object) {
                super.onResponseClass(object);
                isCommonRequst = false;

                // The list update runs only when a bean exists, while hideProgress, the view's
                // commentSuccess and IntegralManager.toast run either way. Missing keys give ""
                // from optString and null arrays from optJSONArray for the parsers.
                if (mDataBean != null) {
                    List<MedalResult> medalList = ParseCardData.parseMedalRecord(object.optJSONArray("medalRecord"));
                    List<NickexposureBean.NickData> nickList = ParseCardData.parserUsedMaskListDataContent(object.optJSONArray("usedMaskList"));
                    // The server's cid is stored on nickData so the helper can attach it to the
                    // new row.
                    nickData.setCid(object.optString("cid", ""));
                    commentSuccess(nickList, medalList, object.optString("result", ""),nickData);
                }

                mView.hideProgress();
                mView.commentSuccess(object.optString("result", ""));
                IntegralManager.toast();
            }
        });
    }
}
