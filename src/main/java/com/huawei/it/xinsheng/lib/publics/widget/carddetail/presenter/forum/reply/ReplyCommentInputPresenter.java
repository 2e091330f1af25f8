/*
 * Sends a reply to a comment and updates the list when the server accepts it. The two-argument
 * commentHandle checks the lock flag, takes mask, pid and ids from the item at the view's position
 * and from the bean, then calls the full commentHandle, which builds the request parameters and
 * posts them through CardRequest. A busy flag allows one request at a time and is cleared in both
 * callbacks. On success, ReplyCommentInputHelper receives the adapter list and returns a position
 * that the view scrolls to after the refresh.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentInputBean;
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

public class ReplyCommentInputPresenter implements CommentContract.Presenter {
    private CommentContract.View mView;
    private ReplyCommentInputBean mDataBean;
    private ReplyCommentInputHelper mCommentInputHelper;
    /**
     * The flag is set before the request and cleared in both callbacks; while it is set, further
     * calls return at once without showing progress.
     */
    private boolean isCommonRequst;//评论回复请求锁
    
    public ReplyCommentInputPresenter(BaseView view, ReplyCommentInputBean dataBean) {
        setView(view);
        this.mDataBean = dataBean;
    }
    
    @Override
    public void start() {
        
    }

    @Override
    public void setView(BaseView view) {
        this.mView = (CommentContract.View) view;
        mView.setPresenter(this);
    }

    @Override
    public void commentHandle(String toMaskId, String toMaskName,
            Nick nickListResult, String fId, String tId, String pId, String parentId,
            String content) {
        
        if (isCommonRequst) {
            return;
        }
        isCommonRequst = true;
        Map<String, String> params = new HashMap<>();
        mView.showProgress();
        params.put("toMaskId", toMaskId);
        params.put("toMaskName", toMaskName);
        params.put("fid", fId);
        params.put("tid", tId);
        params.put("pid", pId);
        params.put("parentId", parentId);
        // type is always "0" here, while parentId comes from the caller.
        params.put("type", "0");
        // Only the content goes through StringUtils; the other values are sent as given.
        params.put("content", StringUtils.encode(content));
        // nickListResult must be non-null: its mask id and name are read here, and its cid is set
        // on success.
        params.put("maskId", nickListResult.getMaskId());
        params.put("maskName", nickListResult.getMaskName());
        CardRequest.reqCommentReply(ThreadUtils.getContext(), params, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String error) {
                super.onErrorResponse(code, error);
                isCommonRequst = false;
                mView.showTip(error);
                mView.hideProgress();
            }
            
            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                isCommonRequst = false;
                // The helper update runs only when a bean is held; the view's success message, the
                // progress hide and the IntegralManager toast run either way. The server's cid is
                // written into the nick before the helper receives it.
                if (mDataBean != null) {
                    List<MedalResult> list = ParseCardData.parseMedalRecord(jsonObject.optJSONArray("medalRecord"));
                    nickListResult.setCid(jsonObject.optString("cid", ""));
                    commentSuccess(list, jsonObject.optString("desc", ""), nickListResult);
                }
                mView.commentSuccess(jsonObject.optString("desc", ""));
                mView.hideProgress();
                IntegralManager.toast();
            }
        });
        
    }

    @Override
    public void commentHandle(String content, Nick nickListResult) {
        // A bean whose isLock is "1" gets a toast and no request.
        if ("1".equals(mDataBean.extra.extra.isLock)) {
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }
        int positionZ = mView.getPositionZ();
        BasePartDefinition partDefinition = mView.getAdapater().getData().get(positionZ);
        // If the item at positionZ does not carry ICommentInput data, nothing is sent and no
        // message is shown.
        if (partDefinition.data instanceof ICommentInput) {
            ICommentInput data = (ICommentInput) partDefinition.data;
            // parentId is fixed to "0"; fid comes from the nested extra, tid from the bean, and
            // mask and pid from the list item.
            commentHandle((data).getMaskId(),
                    (data).getMaskName(),
                    nickListResult, mDataBean.extra.extra.fid, mDataBean.tid, data.getPid(),
                    "0", content);
        }
    }

    private void commentSuccess(List<MedalResult> list, String desc, Nick nickListResult) {
        // The helper is created on the first successful reply and reused afterwards.
        if (mCommentInputHelper == null) {
            mCommentInputHelper = new ReplyCommentInputHelper();
        }
        int storeyPostion = mCommentInputHelper.commentSuccess(mView.getContext(), list,
                mView.getAdapater().getData(), mDataBean, mView.getPositionZ(), desc, nickListResult);
        
        mView.getAdapater().notifyDataSetChanged();
        
        // Scrolling follows the refresh and uses the position returned by the helper.
        mView.scrollToCenter(storeyPostion);
    }

    @Override
    public void deleteFloorBuilding(String pId, String cId) {
        
    }

}
