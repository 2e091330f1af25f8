/*
 * Sends a reply to a comment in a circle thread whose data is a CardCommentBean, then merges the
 * server's answer into the view's list. The short commentHandle checks the lock flag and runs the
 * group-membership lookup when another mask is chosen. It then reads the selected row and calls
 * the long commentHandle, which posts the parameters. A success response is parsed into medal and
 * used-mask lists, and these are passed with the new cid to CommentHelper through commentSuccess,
 * which refreshes and scrolls the list. isCommonRequst keeps one request in flight at a time.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CommentHelper;

import app.android.ThreadUtils;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import framework.base.core.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CircleCommentPresenter implements CommentContract.Presenter {

    private CommentContract.View mView;
    private CardCommentBean mDataBean;
    private CommentHelper mCommentHelper;

    private boolean isCommonRequst;

    /**
     * The view is bound only when isChangeAdapterData is true. Otherwise the presenter uses the
     * view without becoming its presenter, and setView can bind it later.
     */
    public CircleCommentPresenter(CommentContract.View view, CardCommentBean bean,boolean isChangeAdapterData) {
        this.mView = view;
        this.mDataBean = bean;

        if (isChangeAdapterData)
            this.mView.setPresenter(this);
    }

    @Override
    public void commentHandle(String content, Nick nickData) {
        // Any value other than "1", including null, lets the reply go through.
        if ("1".equals(mDataBean.extra.extra.getIslock())) {//是否锁定
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }
        // Comparing against NickInfo's mask id tells whether the user is writing under a different
        // mask; only then is maskIdIsJoinGroup called with the bean's gid.
        if (!nickData.getMaskId().equals(NickInfo.getMaskId())) {
            CardDataUtil.maskIdIsJoinGroup(nickData.getMaskId(), mDataBean.getGid());
        }
        int position = mView.getPositionZ();

        // getPositionZ must be a valid index into the adapter list; rows whose data is not an
        // ICardComment send nothing.
        BasePartDefinition bpd = mView.getAdapater().getData().get(position);
        Object object = bpd.data;
        if (object instanceof ICardComment) {
            ICardComment commentable = (ICardComment) object;
            // mDataBean is cast to BaseCardBean to read tid; "0" is passed as type and becomes
            // parentId.
            commentHandle(commentable.getMaskId(), commentable.getMaskName(),nickData,
                    mDataBean.extra.extra.getFid(),
                    ((BaseCardBean) mDataBean).tid, commentable.getPid(), "0", content);
        }
    }

    /**
     * Public and takes a Context from the caller. The helper is created here on first use and
     * reused afterwards. It updates the adapter's list and returns the index to centre; the
     * adapter is notified before the scroll, and the points toast follows.
     */
    public void commentSuccess(Context context, List<NickexposureBean.NickData> nickList, List<MedalResult> medalList, String result, Nick nickData) {
        if (mCommentHelper == null) {
            mCommentHelper = new CommentHelper();
        }
        int position = mCommentHelper.commentSuccess(context, nickList, medalList, mView.getAdapater().getData()
                , mDataBean, mView.getPositionZ(), result, nickData);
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
        // A second call while a reply is pending returns without any feedback.
        if (isCommonRequst)
            return;
        isCommonRequst = true;
        mView.showProgress();

        Map<String, String> param = new HashMap<>();
        param.put("fid", fid);
        param.put("tid", tid);
        param.put("type", "0");
        param.put("pid", pid);
        param.put("toMaskId", toMaskId);
        param.put("toMaskName", toMaskName);
        param.put("parentId", type);
        // Only the content is encoded; pk carries the nickname's getPkYesOrNo value as given.
        param.put("content", StringUtils.encode(content));
        param.put("maskId", nickListResult.getMaskId());
        param.put("pk", nickListResult.getPkYesOrNo());
        param.put("maskName", nickListResult.getMaskName());
        CardRequest.reqCircleCommentReply(ThreadUtils.getContext(), param, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errorCode, String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                // Clearing the flag lets the user send again after the error tip.
                isCommonRequst = false;
                mView.showTip(errorMsg);
                mView.hideProgress();
            }

            @Override
            public void onResponseClass(JSONObject object) {
                super.onResponseClass(object);
                isCommonRequst = false;

                if (mDataBean != null) {
                    List<MedalResult> medalList = ParseCardData.parseMedalRecord(object.optJSONArray("medalRecord"));
                    List<NickexposureBean.NickData> nickList = ParseCardData.parserUsedMaskListDataContent(object.optJSONArray("usedMaskList"));
                    // The server's cid is stored on the nickname object before the helper builds
                    // the new row from it.
                    nickListResult.setCid(object.optString("cid", ""));
                    commentSuccess(mView.getContext(), nickList, medalList, object.optString("result", ""),nickListResult);
                }

                mView.hideProgress();
                mView.commentSuccess(object.optString("result", ""));
                // IntegralManager.toast already runs inside commentSuccess when a bean exists, so
                // it is called here only in the other case, giving one toast per successful reply.
                if (mDataBean == null) {
                    IntegralManager.toast();
                }

            }
        });
    }
}
