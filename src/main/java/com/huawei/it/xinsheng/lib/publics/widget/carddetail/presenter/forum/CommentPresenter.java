/*
 * Sends replies to a forum card comment and deletes a floor, keeping the card's adapter list and
 * counts in step with the server. Replying follows the same path as the input presenter: the
 * two-argument commentHandle picks the part at the view's position, the full commentHandle posts
 * the form, and commentSuccess has a CommentHelper insert the reply, then refreshes and scrolls.
 * deleteFloorBuilding posts the delete, and on success it lowers the card's reply count, lowers
 * the nearest footer's reply count and removes the part from the list. A busy flag blocks a second
 * reply while one is pending; deletes do not check it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CommentHelper;

import app.android.ThreadUtils;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;
import framework.base.core.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentPresenter implements CommentContract.Presenter{
    private CommentContract.View mView;
    private CardCommentBean mDataBean;
    /**
     * True from sending a reply until either callback runs; the full commentHandle returns at once
     * while it is set.
     */
    private boolean isCommonRequst;
    private CommentHelper mCommentHelper;

    /**
     * attachPresenter decides whether the view is pointed at this presenter here; with false, the
     * caller must do it, for example through setView.
     */
    public CommentPresenter(CommentContract.View mView, CardCommentBean mDataBean, boolean attachPresenter) {
        this.mView = mView;
        this.mDataBean = mDataBean;
        if(attachPresenter){
            mView.setPresenter(this);
        }
    }

    /**
     * 删除本地存储的评论数据
     */
    private void deleteLocalStoreData(){
        // The footer count is changed before removal because the backward search starts at the
        // comment's own index, which still holds the comment until it is removed.
        List<BasePartDefinition> datas = mView.getAdapater().getData();
        int position = mView.getPositionZ();
        changeFooterBeanReplyCount(position,datas);
        datas.remove(position);
        mView.getAdapater().notifyDataSetChanged();
    }

    /**
     * 找到评论前面一个FooterBean，回复总数-1
     */
    private void changeFooterBeanReplyCount(int position, List<BasePartDefinition> datas){
        // Walks back from the given index to the nearest part of view type 3 and lowers that
        // footer's reply count by one. Example: at position 5, parts 5 and 4 are of other types
        // and part 3 is a footer with count 10, so the count becomes 9 and the loop stops. Index 0
        // is never examined, and if no footer is found nothing changes.
        while (position > 0){
            BasePartDefinition definition = datas.get(position);
            if (definition.getViewType() == 3){
                // A part of view type 3 must hold ICardFooter data, or this cast throws
                // ClassCastException.
                ICardFooter bean = (ICardFooter) definition.data;
                bean.setReplyCount(bean.getReplyCount() - 1);
                break;
            }
            position--;
        }
    }

    @Override
    public void commentHandle(String content, Nick nick) {
        // Only a lock flag of "1" blocks the reply, with a toast and no request.
        if("1".equals(mDataBean.extra.extra.getIslock())){
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }
        int position = mView.getPositionZ();
        // A position past the end is clamped to the last index: with 4 parts and position 6, part
        // 3 is used.
        if (mView.getAdapater().getData().size() <= position){
            position = mView.getAdapater().getData().size()-1;
        }
        BasePartDefinition part = mView.getAdapater().getData().get(position);
        // Only ICardComment data starts a request; other parts are ignored with no feedback. tid
        // is taken from the bean itself, not from its extra.
        if (part.data instanceof ICardComment){
            ICardComment bean = (ICardComment) part.data;
            commentHandle(bean.getMaskId(), bean.getMaskName(),nick,
                    mDataBean.extra.extra.getFid(), mDataBean.tid, bean.getPid(), "0",content);
        }
    }

    /**
     * 评论成功后，本地数据添加评论数据
     */
    public void commentSuccess(Context context, List<NickexposureBean.NickData> usedMasks, List<MedalResult> medalResults, String message, Nick nick){
        if(mCommentHelper == null){
            mCommentHelper = new CommentHelper();
        }
        // The helper returns the index of the inserted reply; the adapter is notified before the
        // scroll so that index matches the updated list.
        int position = mCommentHelper.commentSuccess(context, usedMasks, medalResults, mView.getAdapater().getData(), mDataBean, mView.getPositionZ(),message,nick);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(position);
    }

    @Override
    public void deleteFloorBuilding(String deleteType, String deleteReason) {
        // The progress indicator is hidden in onRequestAfter rather than in each result branch.
        mView.showProgress();
        CardRequest.reqDeleteFloorBuilding(ThreadUtils.getContext(),
                mDataBean.tid, mDataBean.getPid(),mDataBean.cid, deleteType, deleteReason,new HttpResponseCallback<JSONObject>(){
            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                mView.showTip(msg);
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                //回复数-1
                int replyCount = Integer.parseInt(mDataBean.extra.extra.getReplycount());
                mDataBean.extra.extra.setReplycount((--replyCount) + "");
                //删除本地存储数据
                deleteLocalStoreData();
                mView.showTip(ResourceUtils.getString(R.string.card_menu_admin_delete_success));
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                mView.hideProgress();
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView mView) {
        // The cast requires a CommentContract.View, and the presenter is registered on the new
        // view.
        this.mView = (CommentContract.View) mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void commentHandle(String usedMaskId, String usedMaskName,Nick nickListResult, String fid, String tid, String pid,String parentId,String content) {
        if(isCommonRequst){
            return;
        }
        // The flag is raised before the request goes out, so a repeat call arriving before either
        // callback is dropped by the check above.
        isCommonRequst = true;
        mView.showProgress();
        Map<String,String> parameterMap = new HashMap<>();
        parameterMap.put("toMaskName",usedMaskName);
        parameterMap.put("fid",fid);
        parameterMap.put("tid",tid);
        parameterMap.put("toMaskId",usedMaskId);
        parameterMap.put("pid",pid);
        parameterMap.put("parentId",parentId);// 评论的ID
        parameterMap.put("type","0");
        // Only the content is passed through StringUtils, and nickListResult must not be null.
        parameterMap.put("content", StringUtils.encode(content));
        parameterMap.put("maskId",nickListResult.getMaskId());
        parameterMap.put("maskName",nickListResult.getMaskName());
        parameterMap.put("pk",nickListResult.getPkYesOrNo());
        CardRequest.reqCommentReply(ThreadUtils.getContext(), parameterMap, new HttpResponseCallback<JSONObject>(){

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                mView.showTip(msg);
                // Clearing the flag on error lets the user retry.
                isCommonRequst = false;
                mView.hideProgress();
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                isCommonRequst = false;
                // Without card data the list is not changed, but the view still gets the success
                // text below.
                if(mDataBean != null){
                    JSONArray medalArray = jsonObject.optJSONArray("medalRecord");
                    List<MedalResult> medalList = ParseCardData.parseMedalRecord(medalArray);
                    JSONArray jsonArray = jsonObject.optJSONArray("usedMaskList");
                    List<NickexposureBean.NickData> usedMaskList = ParseCardData.parserUsedMaskListDataContent(jsonArray);
                    // The server's cid, or "" when it is absent, is put on the nick so the
                    // inserted reply carries it.
                    nickListResult.setCid(jsonObject.optString("cid", ""));
                    commentSuccess(mView.getContext(), usedMaskList, medalList, jsonObject.optString("desc", ""), nickListResult);
                }
                mView.commentSuccess(jsonObject.optString("desc", ""));
                mView.hideProgress();
                IntegralManager.toast();
            }
        });
    }
}
