/*
 * Sends a reply from the comment input part of a forum card and, once the server accepts it, adds
 * the reply to the card's adapter list. The two-argument commentHandle checks the lock flag, reads
 * the target mask and pid from the part at the view's current position, and passes them to the
 * full commentHandle. That method builds the form map and posts it through
 * CardRequest.reqCommentReply. On success the response's medals, used masks and cid go to a
 * CommentInputHelper, then the adapter is refreshed and the view scrolls to the new row. A busy
 * flag, shared by the request and its callbacks, keeps one reply in flight at a time.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentInputPresenter implements CommentContract.Presenter{
    /**
     * Card data read by every reply: the extra.extra lock flag and fid and extra.tid are sent with
     * the request, and the helper receives the whole bean.
     */
    private CardCommentInputBean mDataBean;
    private CommentContract.View contractView;
    /**
     * Set when a reply is sent and cleared in either callback; while it is true, further calls to
     * the full commentHandle return at once, so a double tap sends only one request.
     */
    private boolean isCommonRequst;
    private CommentInputHelper mCommentHelper;

    /**
     * Calls setView first, which casts the view and registers this presenter on it, so the view is
     * wired before any request starts.
     */
    public CommentInputPresenter(CommentContract.View mView, CardCommentInputBean mDataBean) {
        setView(mView);
        this.mDataBean = mDataBean;
    }

    /**
     * 评论成功后，本地数据添加评论数据
     */
    private void commentSuccess(Context context, List<NickexposureBean.NickData> usedMasks, List<MedalResult> medalResults, String message, Nick nick){
        // The helper is created on the first successful reply and reused after that.
        if(mCommentHelper == null){
            mCommentHelper = new CommentInputHelper();
        }
        // The helper inserts the new reply into the adapter's list and returns the index it chose;
        // the adapter is notified before scrolling so the scroll target matches the changed list.
        int position = mCommentHelper.commentSuccess(context, usedMasks, medalResults, contractView.getAdapater().getData(), mDataBean, contractView.getPositionZ(),message,nick);
        contractView.getAdapater().notifyDataSetChanged();
        contractView.scrollToCenter(position);
    }



    @Override
    public void commentHandle(String content, Nick nick) {
        // Only a lock flag of "1" stops the reply, with a toast and no request; any other value,
        // including null, lets it through.
        if("1".equals(mDataBean.extra.extra.getIslock())){
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }
        // There is no bounds clamp here, so the view's position must be a valid index; if the part
        // there does not hold ICommentInput data, nothing is sent and nothing is shown.
        int position = contractView.getPositionZ();
        BasePartDefinition part = contractView.getAdapater().getData().get(position);
        if (part.data instanceof ICommentInput){
            ICommentInput bean = (ICommentInput) part.data;
            commentHandle(bean.getMaskId(), bean.getMaskName(), nick,
                    mDataBean.extra.extra.getFid(),mDataBean.extra.tid, bean.getPid(), "0",content);
        }
    }

    @Override
    public void deleteFloorBuilding(String deleteType, String deleteReason) {
        //删除此楼不需要实现
    }

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView mView) {
        // The cast requires a CommentContract.View; any other BaseView throws ClassCastException.
        this.contractView = (CommentContract.View) mView;
        this.contractView.setPresenter(this);
    }

    @Override
    public void commentHandle(String usedMaskId, String usedMaskName,Nick nickListResult, String fid, String tid, String pid, String parentId, String content) {
        if(isCommonRequst){
            return;
        }
        // The flag and the progress indicator are set before the request, so a call that arrives
        // meanwhile is dropped by the check above.
        isCommonRequst = true;
        contractView.showProgress();
        Map<String,String> parameterMap = new HashMap<>();
        parameterMap.put("toMaskId",usedMaskId);
        parameterMap.put("toMaskName",usedMaskName);
        parameterMap.put("fid",fid);
        parameterMap.put("parentId",parentId);
        // type is fixed at "0", and parentId is "0" when the call comes from the two-argument
        // commentHandle.
        parameterMap.put("type", "0");
        parameterMap.put("tid", tid);
        parameterMap.put("pid", pid);
        // Only the content is passed through StringUtils; the mask fields go as given, and
        // nickListResult must not be null.
        parameterMap.put("content", StringUtils.encode(content));
        parameterMap.put("pk", nickListResult.getPkYesOrNo());
        parameterMap.put("maskId", nickListResult.getMaskId());
        parameterMap.put("maskName", nickListResult.getMaskName());

        CardRequest.reqCommentReply(ThreadUtils.getContext(), parameterMap, new HttpResponseCallback<JSONObject>(){

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                // The flag is cleared on error too, so the user can send the reply again.
                isCommonRequst = false;
                contractView.showTip(msg);
                contractView.hideProgress();
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                isCommonRequst = false;
                // Without card data the local list is left untouched, but the view is still told
                // of success below.
                if(mDataBean != null){
                    JSONArray medalArray = jsonObject.optJSONArray("medalRecord");
                    List<MedalResult> medalList = ParseCardData.parseMedalRecord(medalArray);
                    JSONArray jsonArray = jsonObject.optJSONArray("usedMaskList");
                    List<NickexposureBean.NickData> usedMaskList = ParseCardData.parserUsedMaskListDataContent(jsonArray);
                    // The server's cid, or "" when it is absent, is stored on the nick before the
                    // nick is handed to the helper.
                    nickListResult.setCid(jsonObject.optString("cid", ""));
                    commentSuccess(contractView.getContext(), usedMaskList, medalList, jsonObject.optString("desc", ""), nickListResult);
                }
                // desc, defaulting to "", serves both as the inserted message and as the view's
                // success text.
                contractView.commentSuccess(jsonObject.optString("desc", ""));
                contractView.hideProgress();
                IntegralManager.toast();
            }
        });
    }
}
