/*
 * Drives the comment-detail card screen: it sets the screen title and lets the user post a reply
 * to the topic shown in the card header. A reply goes through the public commentHandle, which
 * checks the lock flag and reads the header bean from the model's card info. It then passes to the
 * private overload, which blocks parallel posts with isCommonRequest, builds the request map and
 * sends it to the forum or circle endpoint chosen by syncType. On success the response is parsed,
 * and commentSuccess hands the adapter's list to a lazily created CommentDetailHelper before
 * refreshing and scrolling the view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CommentDetailModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.BaseCardDetailPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CommentDetailHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.android.ThreadUtils;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;
import framework.base.core.util.StringUtils;

import org.json.JSONObject;

/**
 * mModel, mView and mRequestCardParameter used below are inherited from BaseCardDetailPresenter.
 */
public class CommentDetailPresenter extends BaseCardDetailPresenter{

    /**
     * 解决多次回贴问题
     */
    private boolean isCommonRequest;

    /**
     * Created on the first successful reply and reused for later ones.
     */
    private CommentDetailHelper mCommentDetailHelper;

    public CommentDetailPresenter(Context context, String tid, String pid, CardDetailContract.View view, ThreadParams requestCardParameter) {
        super(context, tid, pid, view, requestCardParameter);
    }

    @Override
    public BaseCardModel createMode(Context context) {
        // Supplies a CommentDetailModel as this presenter's card model.
        return new CommentDetailModel(context);
    }

    /** The comment's card is a forum or a circle card: its model asks for the detail by the same types. */
    @Override
    public void setType(String topicType, String syncType) {
        super.setType(topicType, syncType);
        mModel.topicType = topicType;
        mModel.syncType = syncType;
    }

    @Override
    public void firstRequestWork() {
        // The title comes from the commend string resource, and the second argument is left empty.
        String title = ResourceUtils.getString(R.string.commend);
        mView.setTitle(title, "");
    }

    @Override
    public void onParseWorkFinish() {
        super.onParseWorkFinish();
    }

    @Override
    public void onParseWorkPre() {
        super.onParseWorkPre();
    }

    @Override
    public void recycler() {
        super.recycler();
    }

    /**
     * No-op here, as are choosePk, startReply, goToList and showMoreMenu below.
     */
    @Override
    public void spikChapter(String param) {
    }

    @Override
    public void choosePk(String opinion, Runnable runnable) {
    }

    @Override
    public void startReply(Activity activity, Fragment fragment) {
    }

    /**
     * Entry point for a new reply: a locked card stops with a toast before any request is made.
     * The reply is aimed at the header's mask and pid with parentId "0". When the card info has no
     * header bean, nothing is sent and no message is shown.
     */
    public void commentHandle(String content, Nick nick, String syncType) {
        if(isLock()){
            ToastUtils.showToast(R.string.card_lock_cant_reply);
            return;
        }
        CardHeaderBean cardHeaderBeanTemp = mModel.getCardInfor().getIdeaCardHeaderBean();
        if (cardHeaderBeanTemp != null){
            //直接回复话题
            commentHandle(cardHeaderBeanTemp.getMaskId(),
                    cardHeaderBeanTemp.getMaskName(),
                    nick,
                    mModel.getCardInfor().getFid(),
                    mModel.getCardInfor().getTid(),
                    cardHeaderBeanTemp.getPid(),
                    "0",
                    content,syncType);
        }
    }

    /**
     * Runs at most one request at a time: while isCommonRequest is true, further calls return at
     * once without a tip. The flag is set before the progress indicator appears and is cleared in
     * both callbacks.
     */
    private void commentHandle(String toMaskId, String toMaskName, Nick nickListResult, String fid, String tid, String pid, String parentId, String comment,String syncType) {
        if(isCommonRequest){
            return;
        }
        isCommonRequest = true;
        mView.showProgress();
        //发布回复评论
        Map<String, String> map = new HashMap<String, String>();
        map.put("toMaskId",toMaskId);
        map.put("toMaskName",toMaskName);
        map.put("fid",fid);
        map.put("tid",tid);
        map.put("pid",pid);
        map.put("parentId",parentId);
        // type is fixed to "0" for every reply sent from here.
        map.put("type","0");
        // Only the reply text is encoded with StringUtils.encode; the mask, the ids and the pk
        // value from the Nick are sent as they are.
        map.put("content", StringUtils.encode(comment));
        map.put("maskId",nickListResult.getMaskId());
        map.put("maskName",nickListResult.getMaskName());
        map.put("pk",nickListResult.getPkYesOrNo());

        HttpResponseCallback<JSONObject> jsonObjectCardTypeRequestCallback = new HttpResponseCallback<JSONObject>(){

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                isCommonRequest = false;
                // The new comment id is written back into the caller's Nick, or "" when the
                // response has none, before commentSuccess receives that same Nick.
                nickListResult.setCid(jsonObject.optString("cid", ""));
                List<MedalResult> medalResults = ParseCardData.parseMedalRecord(jsonObject.optJSONArray("medalRecord"));
                //获得钉住头像
                List<NickexposureBean.NickData> nickList = ParseCardData.parserUsedMaskListDataContent(jsonObject.optJSONArray("usedMaskList"));
                // Forum replies take their message from "desc" and circle replies from "result";
                // either falls back to "" when absent. The same match picks the endpoint below.
                String result = !ThreadSource.FORUM.match(syncType)?jsonObject.optString("result", ""):jsonObject.optString("desc","");
                commentSuccess(mView.getContext(),
                        nickList,
                        medalResults,
                        result,
                        nickListResult);
                // Progress is hidden even when commentSuccess returns early because no header part
                // was found.
                mView.hideRequestProgress();

                //这里toast文字
                IntegralManager.toast();
            }

            @Override
            public void onErrorResponse(int errorCode, String msg) {
                super.onErrorResponse(errorCode, msg);
                // Clearing the flag lets the user retry after a failure; the server's message is
                // shown as a tip.
                isCommonRequest = false;
                mView.showTip(msg);
                mView.hideRequestProgress();
            }

        };
        // Any syncType that FORUM does not match goes to the circle endpoint. Both requests use
        // the application-wide context from ThreadUtils rather than the view's context.
        if (!ThreadSource.FORUM.match(syncType))
            CardRequest.reqCircleCommentReply(ThreadUtils.getContext(), map, jsonObjectCardTypeRequestCallback);
        else
            CardRequest.reqCommentReply(ThreadUtils.getContext(),map,jsonObjectCardTypeRequestCallback);


    }

    /**
     * Finds the first part with view type 1 in the adapter's list and uses its CardHeaderBean as
     * the topic header. If there is none, the list is left untouched and no refresh, callback or
     * scroll happens.
     */
    private void commentSuccess(Context context, List<NickexposureBean.NickData> nickList, List<MedalResult> medalResults, String responseCommentList, Nick tempNick) {
        List<BasePartDefinition> datas = mView.getCardAdapter().getData();
        CardHeaderBean cardHeaderBeanComment = null;
        //获取话题头像
        for (int i = 0, size = datas.size(); i < size; i++) {
            BasePartDefinition headerPartDefinition = datas.get(i);
            if (headerPartDefinition.getViewType() == 1) {
                cardHeaderBeanComment = (CardHeaderBean) headerPartDefinition.data;
                break;
            }
        }
        if (cardHeaderBeanComment == null) {
            return;
        }
        // Called before the helper changes the list, and paired with notifyDataSetChanged
        // afterwards.
        mView.requestNotifyDataSetChangedPre();

        //回复成功之后的本地逻辑
        if (mCommentDetailHelper == null){

            mCommentDetailHelper = new CommentDetailHelper();
        }
        // datas is the adapter's own list, so whatever the helper changes in it shows up at the
        // next notify. The request's isDesc setting is passed along as well.
        mCommentDetailHelper.commentSuccess(context
                ,nickList
                ,medalResults
                ,cardHeaderBeanComment
                ,datas
                ,tempNick
                ,responseCommentList
                ,mRequestCardParameter.getIsDesc());


        //回复成功之后的本地逻辑 通知父视图处理显示状态
        mView.onCommentSucces();

        mView.notifyDataSetChanged();

        mView.scrollToEnd();
    }


    /**
     * Reads the tid from the model's card info, not from the tid given to the constructor.
     */
    public String getTid(){
        return mModel.getCardInfor().getTid();
    }

    @Override
    public void goToList(View rootView) {
    }

    //是否是实名回复
    public boolean isRealNameReply(){
        return mModel.getCardInfor().isRealNameReply();
    }

    /**
     * Only the exact string "1" counts as locked; null or any other value leaves the card open for
     * replies.
     */
    public boolean isLock() {
        if ("1".equals(mModel.getCardInfor().getIslock())){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void showMoreMenu(Activity activity, View rootView) {
    }
}
