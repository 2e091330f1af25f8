/*
 * Lets users on forum threads add a follow-up question or an answer. start compares the current
 * user's mask name against the two levels of the bean's extra chain and opens at most one
 * text-input popup. The popup's text goes to sendQuestionAndAnswer with type "1" for a question or
 * "2" for an answer. After a successful post, a new QuestionAnswerBean is wrapped in a
 * TipContentPartdefinition, inserted into the adapter's list at the slot chosen by
 * getInsertPosition, and scrolled into view. Both the insertion slot and the answer target depend
 * on the view's current position and its adapter data.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.answer;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.QuestionAnswerBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.QuestionAndAnswerContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.TipContentPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.TextInputPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;

import org.json.JSONObject;

public class QuestionAndAnswerPresenter implements QuestionAndAnswerContract.Presenter{

    private QuestionAndAnswerContract.View mView;

    private QuestionAnswerBean mQuestionAnswerBean;

    public QuestionAndAnswerPresenter(BaseView baseView, QuestionAnswerBean bean){
        setView(baseView);
        mQuestionAnswerBean = bean;
    }

    @Override
    public void setView(BaseView baseView) {
        mView = (QuestionAndAnswerContract.View) baseView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Any sync type other than forum returns without showing a popup.
        if(!ThreadSource.FORUM.match(mQuestionAnswerBean.syncType)){//判断是否为论坛类型
            return;
        }
        // A question popup opens when the user matches extra.extra's mask name but not extra's.
        // The next check requires a match with extra's name, so the two popups exclude each other,
        // and neither opens when the user matches neither name.
        if(NickInfo.getMaskName().equals(mQuestionAnswerBean.extra.extra.getMaskName())
                && !NickInfo.getMaskName().equals(mQuestionAnswerBean.extra.getMaskName())){
            TextInputPopup.show(mView.getContext(), new TextInputPopup.OnSendListener() {
                @Override
                public void sendListener(String content) {
                    sendQuestionAndAnswer("1",content);
                }
            });
        }
        if(NickInfo.getMaskName().equals(mQuestionAnswerBean.extra.getMaskName())){
            TextInputPopup.show(mView.getContext(), new TextInputPopup.OnSendListener() {
                @Override
                public void sendListener(String content) {
                    sendQuestionAndAnswer("2",content);
                }
            });
        }
    }

    private void sendQuestionAndAnswer(String type,String content){
        mView.showProgress();
        // For a question, cid is extra's mask id. For an answer, it is found by scanning backward
        // from the current position, and it is an empty string if no question is found.
        String cid = "1".equals(type) ? mQuestionAnswerBean.extra.getMaskId() : getAnswerToMaskId(mView.getPositionZ());
        Map<String,String> param = new HashMap<>();
        param.put("content",content);
        // fid is taken from extra.extra and pid from extra. The fixed "0" and the type string are
        // passed through as they are.
        CardRequest.reqPostCommentReply(mView.getContext(),
                NickInfo.getMaskId(),
                cid,
                mQuestionAnswerBean.tid,
                mQuestionAnswerBean.extra.extra.getFid(),
                mQuestionAnswerBean.extra.getPid(),
                "0",
                type,
                param,
                new HttpResponseCallback<JSONObject>(){
                    @Override
                    public void onErrorResponse(int statusCode, String desc) {
                        super.onErrorResponse(statusCode, desc);
                        mView.hideProgress();
                        mView.showTip(desc);
                    }

                    @Override
                    public void onResponseClass(JSONObject data) {
                        super.onResponseClass(data);
                        mView.hideProgress();

                        QuestionAnswerBean answerBean = new QuestionAnswerBean();
                        answerBean.extra = mQuestionAnswerBean.extra;
                        answerBean.tid = mQuestionAnswerBean.tid;
                        answerBean.setContent(content);
                        answerBean.setMaskId(NickInfo.getMaskId());
                        answerBean.setMaskName(NickInfo.getMaskName());
                        // Falls back to an empty cid when the response does not carry one.
                        answerBean.setCid(data.optString("cid",""));
                        answerBean.setType(type);
                        // Type "1" gets the add-question label and every other type gets the
                        // answer label.
                        if("1".equals(answerBean.getType())){
                            answerBean.setKey(ResourceUtils.getString(R.string.card_question_add_question));
                        }else{
                            answerBean.setKey(ResourceUtils.getString(R.string.card_question_answer));
                        }
                        // For example, with positionZ 4 and the next viewType-3 item at index 6,
                        // the new row goes in at 6 and pushes that item down. notifyDataSetChanged
                        // then refreshes the whole list.
                        int positionZ = getInsertPosition();
                        mView.getAdapater().getData().add(positionZ,new TipContentPartdefinition(answerBean));
                        mView.getAdapater().notifyDataSetChanged();
                        mView.scrollToCenter(positionZ);
                        IntegralManager.toast();
                    }
                });
    }

    /**
     * Scans forward from the current position, that index included, and returns the first index
     * whose view type is 3. If there is none, it returns the list size, which appends the row at
     * the end.
     */
    public int getInsertPosition() {
        int positionZ = mView.getPositionZ();
        List<BasePartDefinition> data = mView.getAdapater().getData();
        int dataLength = data.size();
        for (int i = positionZ; i < dataLength; i++) {
            BasePartDefinition def = data.get(i);
            if(def.getViewType() == 3){
                return i;
            }
        }
        return dataLength;
    }

    /**
     * 根据问题或回答点击位置，获取回复问题所需要的回答者编号
     * @param position 点击问题或回答的位置
     */
    private String getAnswerToMaskId(int position){
        List<BasePartDefinition> data = mView.getAdapater().getData();
        // Stops at i > 0, so index 0 is never checked. Starting from position 3, for example, it
        // looks at 3, 2 and 1 only.
        for (int i = position; i > 0 ; i--) {
            BasePartDefinition def = data.get(i);
            // Only type-100 entries are cast to QuestionAnswerBean. Among them, the first one with
            // type "1" (a question) gives the mask id, and answers are skipped.
            if(100 == def.type){
                QuestionAnswerBean item = (QuestionAnswerBean) def.data;
                if("1".equals(item.getType())){
                    return  item.getMaskId();
                }
            }
        }
        // An empty string is returned when no question lies above the position, and it is then
        // sent as the cid.
        return "";
    }
}
