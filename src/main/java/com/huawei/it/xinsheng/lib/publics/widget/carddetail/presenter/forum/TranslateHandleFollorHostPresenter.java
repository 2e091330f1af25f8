/*
 * Shows and hides the translation of a host floor inside the card list. The first showChinese
 * requests the translation and builds parts for the translated content, plus the vote and the PK
 * when present. It inserts them right after the view's position and keeps them in mChineseList;
 * later calls put that cached list back without a request. hideChinese removes as many items after
 * the position as the cache holds, and mDataBean.isShow records which state is on screen.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.content.Context;
import android.os.Bundle;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.BetterTranslateActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteOptionBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PKHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.TranslateHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.PKHostCardPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VotePartDefinition;

import java.util.List;

import app.android.ThreadUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

public class TranslateHandleFollorHostPresenter implements TranslateHandleContract.Presenter {

    public TranslateHandleContract.View mView;

    public CardTranslateHandleBean mDataBean;

    /**
     * Null until a translation response with a result arrives. Afterwards it holds the inserted
     * parts in list order: content first, then votes, then PK.
     */
    private List<BasePartDefinition> mChineseList;

    public TranslateHandleFollorHostPresenter(TranslateHandleContract.View view , CardTranslateHandleBean dataBean) {
        setView(view);
        mDataBean = dataBean;
    }

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView view){
        mView = (TranslateHandleContract.View) view;
        mView.setPresenter(this);
    }

    @Override
    public void betterTranslate(Context context) {
        BetterTranslateActivity.skip(context,mDataBean);
    }

    @Override
    public void showChinese() {
        // Cached path: the same part objects are inserted again after the position, so no request
        // is made.
        if (mChineseList != null){
            //可以优化
            mView.getAdatpter().getData().addAll(mView.getPositionZ()+1,mChineseList);
            mView.getAdatpter().notifyDataSetChanged();
            mDataBean.isShow = true;
            return;
        }
        // Progress is hidden in every response branch, including a missing result.
        mView.showProgress();
        Context context = ThreadUtils.getContext();
        // The request uses the application context; the view's context is used later when parsing.
        CardRequest.reqForumTranslate(context, mDataBean.tid, mDataBean.pid, "", "2", new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errorCode, String msg) {
                super.onErrorResponse(errorCode, msg);
                mView.hideProgress();
                mView.showTip(msg);
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                JSONObject findbarJsonObject = jsonObject.optJSONObject("result");
                // Without a result object nothing is inserted and mChineseList stays null, so the
                // next showChinese sends the request again.
                if (findbarJsonObject == null){
                    mView.hideProgress();
                    return;
                }
                String content = findbarJsonObject.optString("content", "");
                mDataBean.cnContent = content;
                mDataBean.isShow = true;
                // Content must be parsed first because it creates mChineseList. The vote and PK
                // parsers use its size as the insert offset and append to it.
                parseTranslateContent(content);
                JSONObject vote = findbarJsonObject.optJSONObject("vote");
                if (vote != null){
                    parsetranslateVote(vote);
                }

                JSONObject pkJson = findbarJsonObject.optJSONObject("opinions");
                if (pkJson != null){
                    parsetranslatePk(pkJson);
                }
                // One refresh covers all the inserts made above.
                mView.getAdatpter().notifyDataSetChanged();
                mView.hideProgress();

            }
        });
    }

    /**
     * 翻译文本内容
     */
    private void parseTranslateContent(String content){
        // The bundle marks the parse as a translated host reply in a normal forum topic.
        Bundle param=new Bundle();
        param.putString("content", content);
        param.putString("tid", mDataBean.tid);
        param.putBoolean("isHost",true);//房主回复
        param.putBoolean("isTranslage",true);//翻译
        param.putString("topic_type", ThreadType.NORMAL.value);
        param.putString("sync_type", ThreadSource.FORUM.value);
        // Replaces mChineseList with the freshly parsed parts, which are then inserted directly
        // below the view's position.
        mChineseList= ParseCardData.parseCardContent(mView.getContext(),(BaseCardBean) mDataBean.extra, null, param);
        mView.getAdatpter().getData().addAll(mView.getPositionZ()+1,mChineseList);
    }

    /**
     * 翻译PK
     */
    private void parsetranslatePk(JSONObject pkJson){
        // Only the two opinion texts come from the translation, defaulting to "". The counts and
        // percentages are copied from the host PK bean reached through mDataBean.extra.extra.
        PKHostBean pKHostBean = new PKHostBean();
        pKHostBean.isHost = true;
        pKHostBean.setOpinion1(pkJson != null ? pkJson.optString("opinion1", "") : "");
        pKHostBean.setOpinion2(pkJson != null ? pkJson.optString("opinion2", "") : "");
        pKHostBean.setPkYesCount(mDataBean.extra.extra.getpKHostBean().getPkYesCount());
        pKHostBean.setPkYesPercent(mDataBean.extra.extra.getpKHostBean().getPkYesPercent());
        pKHostBean.setPkNoCount(mDataBean.extra.extra.getpKHostBean().getPkNoCount());
        pKHostBean.setPkNoPercent(mDataBean.extra.extra.getpKHostBean().getPkNoPercent());
        pKHostBean.isTranslate = true;
        PKHostCardPartdefinition value = new PKHostCardPartdefinition(pKHostBean);
        // Inserted after all the parts already in mChineseList. Example: position 3 with two
        // content parts gives the index 3 + 1 + 2 = 6.
        mView.getAdatpter().getData().add(mView.getPositionZ()+1+mChineseList.size(),value);
        mChineseList.add(value);

    }

    /**
     * 翻译投票
     */
    private void parsetranslateVote(JSONObject voteJson){

        // Any exception while reading the vote data is logged and ends parsing. Parts inserted
        // before it stay in the adapter and in mChineseList.
        try {
            CardVoteBean cardVoteBean = new CardVoteBean();
            cardVoteBean.isHost = true;
            cardVoteBean.extra = mDataBean.extra.extra;
            cardVoteBean.status=voteJson.optString("status", "");
            cardVoteBean.surplus=voteJson.optString("surplus", "");
            cardVoteBean.desc=voteJson.optString("desc", "");
            cardVoteBean.start=voteJson.optString("start", "");
            cardVoteBean.end=voteJson.optString("end", "");
            cardVoteBean.endTime=voteJson.optString("endTime", "");
            cardVoteBean.men=voteJson.optString("men", "");
            cardVoteBean.isTransalte = true;

            JSONArray voteDataJsin = voteJson.optJSONArray("vote_data");
            if (voteDataJsin != null) {

                // Each vote item becomes its own part, indexed by its position in vote_data.
                for (int i = 0, size = voteDataJsin.length(); i < size; i++) {
                    JSONObject voteChildJson = (JSONObject) voteDataJsin.get(i);
                    CardVoteItemBean cardVoteItemBean = new CardVoteItemBean();
                    cardVoteItemBean.index = i;
                    // Every item is marked multiple when the array holds more than one, and only
                    // the final item gets isLastVote.
                    if (size > 1){
                        cardVoteItemBean.isMultipleVote = true;
                    }
                    cardVoteItemBean.extra = cardVoteBean;
                    cardVoteItemBean.isHost = true;
                    cardVoteItemBean.has_vote = voteChildJson.optString("has_vote", "");
                    cardVoteItemBean.vote_id = voteChildJson.optString("vote_id", "");
                    cardVoteItemBean.sum = voteChildJson.optString("sum", "");
                    cardVoteItemBean.title = voteChildJson.optString("title", "");
                    cardVoteItemBean.max = voteChildJson.optString("max", "");
                    cardVoteItemBean.men = voteChildJson.optString("men", "");

                    if (i == size-1){
                        cardVoteItemBean.isLastVote = true;
                    }

                    JSONArray opts = voteChildJson.optJSONArray("opts");
                    for (int j = 0, vSizej = opts.length(); j < vSizej; j++) {
                        JSONObject optsChildJson = (JSONObject) opts.get(j);
                        CardVoteOptionBean voteOptionBean = new CardVoteOptionBean();

                        voteOptionBean.id = optsChildJson.optString("id", "");
                        voteOptionBean.name = optsChildJson.optString("name", "");
                        voteOptionBean.num = optsChildJson.optString("num", "");
                        voteOptionBean.percent = optsChildJson.optString("percent", "");
                        voteOptionBean.voted = optsChildJson.optString("voted", "");
                        cardVoteItemBean.options.add(voteOptionBean);
                    }
                    cardVoteBean.votes.add(cardVoteItemBean);

                    VotePartDefinition value = new VotePartDefinition(cardVoteItemBean);
                    // The offset grows with each add to mChineseList, so items keep their array
                    // order after the content and the earlier votes.
                    mView.getAdatpter().getData().add(mView.getPositionZ()+1+mChineseList.size(),value);
                    mChineseList.add(value);
                }
            }
        }catch (Exception e) {
            Logger2.error(this.getClass().getName(),"exception:" + e.getMessage());
        }
    }


    @Override
    public void hideChinese() {
        // Expects mChineseList to have been filled by an earlier showChinese. Removes mChineseSize
        // items at the fixed index mPositionZ + 1. Example: with position 3 and three cached
        // parts, index 4 is removed three times, after which removeCount reaches 3 and the loop
        // ends.
        int mPositionZ = mView.getPositionZ();
        int mChineseSize = mChineseList.size();
        int i = mPositionZ + 1;
        int removeCount = 0;
        while (i <= mPositionZ + mChineseSize - removeCount) {
            mView.getAdatpter().getData().remove(i);
            if (++removeCount >= mChineseSize){
                break;
            }
        }
        // The cache is kept, so the next showChinese reinserts it without a request.
        mDataBean.isShow = false;
        mView.getAdatpter().notifyDataSetChanged();
    }
}
