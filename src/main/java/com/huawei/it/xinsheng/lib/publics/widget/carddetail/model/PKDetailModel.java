/*
 * Builds the display parts for a debate ("PK") thread's detail page. It requests the thread, then
 * turns the JSON reply into an ordered list of part definitions appended through addItemData and
 * addItems. parserCardData chooses the normal path or the patrol path; both first build the
 * thread's CardInfoBean, then attach expiry and stance data to it, then expand the "topic" and
 * "result" floor arrays, and the normal path may also expand "hot". The stored request parameters
 * and mCardInfoBean are shared by nearly every step, and the page number and "more post" value
 * decide which optional sections appear.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentClassBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHotRecommendBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTopic;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteOptionBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ExpireDataBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PKHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PatrolFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentClassPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentInputPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FloorHostHandlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommendPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommentTitlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.InfoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.NickexposurePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.PKHostCardPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.PatrolFooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SubmitButtonPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VotePartDefinition;

import java.util.ArrayList;
import java.util.List;

import html.HtmlUtils;
import z.td.component.utils.Logger2;
import app.utils.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PKDetailModel
 * <p>
 * 表态主贴帖子
 */
public class PKDetailModel extends BaseCardModel {

    /**
     * Set by queryCardData and read by every parsing step for tid, page, order, author filter and
     * patrol mode; parsing before a query dereferences null.
     */
    private RequestCardParameter mRequestCardParameter;
    private CardInfoBean mCardInfoBean;
    private ExpireDataBean mExpireDataBean;
    /**
     * Board kind passed to ParseCardData.parseCardInfo. Only queryCardData changes it, and only to
     * "cirlce" when the request module is "Group"; nothing sets it back to "forum" on this
     * instance.
     */
    private String type = "forum";
    /**
     * Stance data from "pkInfo", rebuilt by parserPkData on each parse and rendered on the host
     * floor as PKHostCardPartdefinition.
     */
    private PKHostBean mPKHostBean;
    private final String TAG = getClass().getName();

    /**
     * 构造
     *
     * @param context  上下文
     * @param syncType 同步类型
     */
    public PKDetailModel(Context context, String syncType) {
        super(context);
        // Every bean this model creates copies this debate type into its topicType field.
        topicType = ThreadType.DEBATE.value;
        this.syncType = syncType;
    }

    /**
     * Stores the request, picks the board kind, then starts the network request; the reply is
     * delivered to the inherited mRequestDataCallBack.
     */
    @Override
    public void queryCardData(RequestCardParameter requestCardParameter, boolean isLoginAgainGetData) {
        this.mRequestCardParameter = requestCardParameter;

        if ("Group".equals(mRequestCardParameter.getMod())) {
            type = "cirlce";
        }

        CardRequest.reqPKDetail(mContext, mRequestCardParameter, mRequestDataCallBack);
    }

    /**
     * Patrol mode uses a reduced layout with no hot list and with patrol footers instead of normal
     * footers; both paths share the helpers below.
     */
    @Override
    public void parserCardData(JSONObject jsonObject) throws JSONException {

        if (mRequestCardParameter.getIsAdminCheck()) {
            parserCardPatrolData(jsonObject);
        } else {
            mainParserCardData(jsonObject);
        }
    }

    /**
     * 主帖数据解析
     *
     * @param maindetail json
     */
    private void mainParserCardData(JSONObject maindetail) throws JSONException {
        // Order matters: parserCardInfo assigns mCardInfoBean, which parserExpireCardData and
        // parserPkData then write into, and parserPkData must run before the topic list because
        // the host floor renders mPKHostBean.
        JSONArray topicData;
        // card info
        parserCardInfo(maindetail);
        // expire_data
        parserExpireCardData(maindetail);
        // topic
        topicData = maindetail.optJSONArray("topic");
        // 表态数据
        parserPkData(maindetail);
        // Only a non-empty "topic" array is treated as the host floor; when present, the info bean
        // is also flagged as having a follow-up post.
        if (topicData != null && topicData.length() > 0) {
            parserListData(maindetail, mCardInfoBean, "topic", true, false);
            mCardInfoBean.setHasFollorHost(true);//有追帖
        }
        // Hot replies are parsed only on page 1 with no "more post" value, the same condition
        // under which the info part and section headers are added.
        if (mRequestCardParameter.getLastHandlePage() == 1//如果是第一页
                && TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {//并且没有回复更多
            parserListData(maindetail, mCardInfoBean, "hot", false, true);
        }
        // result
        parserListData(maindetail, mCardInfoBean, "result", false, false);
    }

    /**
     * parser expire_data
     *
     * @param maindetail json
     */
    private void parserExpireCardData(JSONObject maindetail) {
        // A missing "expire_data" leaves mExpireDataBean and the info bean's expiry untouched;
        // otherwise fastjson maps the object onto ExpireDataBean.
        JSONObject expireData = maindetail.optJSONObject("expire_data");
        if (expireData != null) {
            mExpireDataBean = JSON.parseObject(expireData.toString(), ExpireDataBean.class);
            mCardInfoBean.topicType = this.topicType;
            mCardInfoBean.syncType = this.syncType;
            mCardInfoBean.setExpireDataBean(mExpireDataBean);
        }
    }

    /**
     * parser card info data
     *
     * @param maindetail json
     */
    private void parserCardInfo(JSONObject maindetail) {
        // The response's "orderBy" is written into the request parameter as well as the info bean;
        // a missing key gives an empty string.
        mRequestCardParameter.setOrderBy(maindetail.optString("orderBy", ""));
        CardInfoBean cardInfo = ParseCardData.parseCardInfo(maindetail, type, topicType, syncType);
        cardInfo.setPkType(mRequestCardParameter.getMod());
        cardInfo.isHost = true;
        cardInfo.topicType = this.topicType;
        cardInfo.syncType = this.syncType;
        cardInfo.setTid(mRequestCardParameter.getTid());
        cardInfo.setBoardLogo(maindetail.optString("boardLogo", ""));
        cardInfo.setLogoSmall(maindetail.optString("logoSmall", ""));
        cardInfo.setBoardIcon(maindetail.optString("boardIcon", ""));
        cardInfo.setGid(maindetail.optString("gid", ""));
        cardInfo.setAuther(maindetail.optInt("auther", -1));
        // The topic excerpt from an earlier parse is carried into the new bean, so a reply without
        // a "topic" array keeps the excerpt parseHost built before.
        if (mCardInfoBean != null) {
            cardInfo.setCardTopic(mCardInfoBean.getCardTopic());
        }
        // An empty or missing "replycount" keeps the value parseCardInfo set instead of
        // overwriting it with an empty string.
        String replycount = maindetail.optString("replycount", "");
        if (!TextUtils.isEmpty(replycount)) {
            cardInfo.setReplycount(replycount);
        }
        cardInfo.setOrderBy(maindetail.optString("orderBy", ""));
        // Only isAuthor 1 turns on author-only view; 0, 2 or any other value turn it off.
        if (mRequestCardParameter.getIsAuthor() == 1) {
            cardInfo.setViewAuthor(true);
        } else {
            cardInfo.setViewAuthor(false);
        }
        // The info part is added only on page 1 with no "more post" value, so later pages append
        // floors without repeating it.
        if (1 == mRequestCardParameter.getLastHandlePage() && TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {
            addItemData(new InfoPartDefinition(cardInfo));
        }
        // Replaces the shared bean after the carry-over above has read the old one; every later
        // helper in this parse writes to the new instance.
        mCardInfoBean = cardInfo;
    }

    /**
     * parser list data
     * allJson  接口返回的所有数据
     * cardInfoBean 主贴信息
     * name 数据
     *
     */
    private void parserListData(JSONObject allJson, CardInfoBean cardInfoBean, String name, boolean isHost, boolean isHot) throws JSONException {
        // name selects "topic", "hot" or "result"; a missing or empty array adds nothing and, for
        // the host list, also skips parseHost.
        JSONArray arrayJson = allJson.optJSONArray(name);
        String isVote = allJson.optString("isVote", "0");
        JSONArray related = allJson.optJSONArray("related");
        JSONObject vote = null;
        // The vote block is read only when "isVote" is present and not "0"; for example "1" reads
        // "vote", while "" or "0" leave vote null. The vote is passed for every list but only the
        // host floor renders it.
        if (!(TextUtils.isEmpty(isVote) || isVote.equals("0"))) { //有投票
            vote = allJson.optJSONObject("vote");
        }
        if (arrayJson != null && arrayJson.length() > 0) {
            // A section header is added only for reply lists on page 1, with isAuthor 0, no "more
            // post" value and patrol mode off.
            if (!isHost && mRequestCardParameter.getIsAuthor() == 0 && mRequestCardParameter.getLastHandlePage() == 1 && TextUtils.isEmpty(mRequestCardParameter.getMorePost()) && !mRequestCardParameter.getIsAdminCheck()) {
                CardCommentClassBean cardCommentClassBean = new CardCommentClassBean();
                String moreCommnet;
                // The all-comments header puts the reply count in its label and carries the
                // current sort order; the hot header gets only its fixed label.
                if (!isHot) {
                    cardCommentClassBean.isAllComment = true;
                    cardCommentClassBean.isShowOrder = false;
                    cardCommentClassBean.orderBy = this.mCardInfoBean.getOrderBy();
                    moreCommnet = ResourceUtils.getString(R.string.all_comment, cardInfoBean.getReplycount());
                } else {
                    moreCommnet = mContext.getResources().getString(R.string.hot_comment);
                }
                // isDesc 1 marks the header as reverse order, whichever list it heads.
                if (mRequestCardParameter.getIsDesc() == 1) {
                    cardCommentClassBean.isInvertNorder = true;
                }
                cardCommentClassBean.commentClass = new SpannableString(moreCommnet);
                cardCommentClassBean.extra = cardInfoBean;
                cardCommentClassBean.topicType = this.topicType;
                cardCommentClassBean.syncType = this.syncType;
                addItemData(new CommentClassPartDefinition(cardCommentClassBean));
            }
            // Floors are expanded first; then, for the host list, parseHost builds the topic
            // excerpt from the first element, even on pages where the host floor itself is
            // skipped.
            parserHeaderData(cardInfoBean, isHost, arrayJson, related, vote);
            if (isHost) {
                parseHost(cardInfoBean, arrayJson);
            }
        }
    }


    /**
     * 解析表态帖子数据
     *
     * @param dataJson 接口返回的数据
     */
    private void parserPkData(JSONObject dataJson) {
        try {
            // getJSONObject throws when "pkInfo" is missing or not an object. The catch logs it,
            // and mPKHostBean keeps its previous value (null on a first parse) without being
            // attached to the info bean.
            JSONObject pkJson = dataJson.getJSONObject("pkInfo");
            mPKHostBean = new PKHostBean();
            ((BaseCardBean) mPKHostBean).tid = mRequestCardParameter.getTid();
            JSONObject opinions = pkJson.optJSONObject("pkOpinions");
            // A missing "pkOpinions" leaves both opinions empty; missing counts, percentages and
            // hasChoose default to "0".
            mPKHostBean.setOpinion1(opinions != null ? opinions.optString("opinion1", "") : "");
            mPKHostBean.setOpinion2(opinions != null ? opinions.optString("opinion2", "") : "");
            mPKHostBean.setPkYesCount(pkJson.optString("pkYesCount", "0"));
            mPKHostBean.setPkYesPercent(pkJson.optString("pkYesPercent", "0"));
            mPKHostBean.setPkNoCount(pkJson.optString("pkNoCount", "0"));
            mPKHostBean.setPkNoPercent(pkJson.optString("pkNoPercent", "0"));
            mPKHostBean.setHasChoose(pkJson.optString("hasChoose", "0"));
            // Links the stance bean and the info bean both ways; this depends on parserCardInfo
            // having run first, or mCardInfoBean would be null.
            mPKHostBean.extra = mCardInfoBean;
            mCardInfoBean.setpKHostBean(mPKHostBean);
        } catch (JSONException e) {
            Logger2.error(TAG, "exception:" + e.getMessage());
        }
    }

    /**
     * 点赞，举报等设置到header上
     *
     * @param itemBean  主贴信息
     * @param isHost    是否主贴
     * @param jsonArray 楼层数据
     * @param related   推荐帖子
     * @param voteJson  投票数据
     */
    private void parserHeaderData(CardInfoBean itemBean, boolean isHost, JSONArray jsonArray, JSONArray related, JSONObject voteJson) throws JSONException {

        // The host floor is built only on page 1, although later pages with a "topic" array still
        // reach parseHost in parserListData.
        if (isHost && mRequestCardParameter.getLastHandlePage() != 1) {//主贴只显示第一页
            return;
        }
        // Iterates in reverse only when isDesc is 1 and a "more post" value is set; for example
        // floors [a, b, c] are added as c, b, a. Otherwise the server order is kept.
        if (mRequestCardParameter.getIsDesc() == 1 && !TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                parserHeaderData((JSONObject) jsonArray.get(i), related, voteJson, itemBean, isHost);
            }
        } else {
            for (int i = 0; i < jsonArray.length(); i++) {
                parserHeaderData((JSONObject) jsonArray.get(i), related, voteJson, itemBean, isHost);
            }
        }
    }

    /**
     * Appends one floor's parts in this order: header, used-nickname part, content, votes and
     * submit button, images, then either the host extras or the footer and inline replies.
     */
    private void parserHeaderData(JSONObject jsonObject, JSONArray related, JSONObject voteJson, CardInfoBean itemBean, boolean isHost) throws JSONException {
        CardHeaderBean cardHeaderBean = ParseCardData.parseCardHeader(jsonObject, itemBean, isHost);
        cardHeaderBean.tid = mRequestCardParameter.getTid();
        cardHeaderBean.content = jsonObject.optString("content", "");
        cardHeaderBean.extra = itemBean;
        cardHeaderBean.isHost = isHost;
        cardHeaderBean.topicType = this.topicType;
        cardHeaderBean.syncType = this.syncType;
        //Pk业务逻辑
        String pkYesOrNo = jsonObject.optString("pkYesOrNo", "1");
        // A missing "pkYesOrNo" defaults to "1". The value is copied into this floor's footer,
        // inline replies, more-comments row and nickname beans.
        cardHeaderBean.pkYesOrNo = pkYesOrNo;
        //表态提示
        cardHeaderBean.pkTipsYes = jsonObject.optInt("pkTipsYes", 0);
        // Missing tip flags default to 0; note that the JSON key is "pkTipsNo".
        cardHeaderBean.pkTipsNO = jsonObject.optInt("pkTipsNo", 0);
        cardHeaderBean.isCommentDetail = false;
        cardHeaderBean.medalRecord = ParseCardData.parseMedalRecord(jsonObject.optJSONArray("medalRecord"));//勋章

        // Only the host header receives istips from the info bean.
        if (isHost) {
            cardHeaderBean.istips = itemBean.getIstips();
        }
        /* add header data. */
        addItemData(new HeaderPartDefinition(cardHeaderBean));
        /* add content data. */
        parserContentData(cardHeaderBean, jsonObject, isHost);
        /*解析投票数据*/
        if (isHost && voteJson != null) {
            // Votes are built only for the host floor, and only when parserListData found a vote
            // block.
            CardVoteBean cardVoteBean = new CardVoteBean();
            cardVoteBean.extra = itemBean;
            cardVoteBean.status = voteJson.optString("status", "");
            cardVoteBean.surplus = voteJson.optString("surplus", "");
            cardVoteBean.men = voteJson.optString("men", "");
            cardVoteBean.desc = voteJson.optString("desc", "");
            cardVoteBean.start = voteJson.optString("start", "");
            cardVoteBean.endTime = voteJson.optString("endTime", "");
            cardVoteBean.end = voteJson.optString("end", "");
            cardVoteBean.tid = mRequestCardParameter.getTid();
            // A missing "vote_data" array adds no vote items and no submit button.
            JSONArray voteData = voteJson.optJSONArray("vote_data");
            if (voteData != null) {
                int len = voteData.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject1 = (JSONObject) voteData.get(i);
                    CardVoteItemBean cardVoteItemBean = new CardVoteItemBean();
                    cardVoteItemBean.index = i;//第几条投票
                    // With more than one vote, every item is marked as part of a multiple vote.
                    // Only the last item gets isLastVote; for example, with three votes only index
                    // 2.
                    if (len > 1) {
                        cardVoteItemBean.isMultipleVote = true;
                    }
                    cardVoteItemBean.extra = cardVoteBean;
                    cardVoteItemBean.tid = mRequestCardParameter.getTid();
                    cardVoteItemBean.vote_id = jsonObject1.optString("vote_id", "");
                    cardVoteItemBean.has_vote = jsonObject1.optString("has_vote", "");
                    cardVoteItemBean.sum = jsonObject1.optString("sum", "");
                    cardVoteItemBean.title = jsonObject1.optString("title", "");
                    cardVoteItemBean.max = jsonObject1.optString("max", "");
                    cardVoteItemBean.men = jsonObject1.optString("men", "");
                    if (i == len - 1) {
                        cardVoteItemBean.isLastVote = true;
                    }
                    JSONArray jsonArray = jsonObject1.optJSONArray("opts");
                    int length = jsonArray.length();
                    for (int j = 0; j < length; j++) {
                        JSONObject jsonObject2 = (JSONObject) jsonArray.get(j);
                        CardVoteOptionBean cardVoteOptionBean = new CardVoteOptionBean();
                        cardVoteOptionBean.voted = jsonObject2.optString("voted", "");
                        cardVoteOptionBean.id = jsonObject2.optString("id", "");
                        cardVoteOptionBean.name = jsonObject2.optString("name", "");
                        cardVoteOptionBean.num = jsonObject2.optString("num", "");
                        cardVoteOptionBean.percent = jsonObject2.optString("percent", "");
                        cardVoteItemBean.options.add(cardVoteOptionBean);
                    }
                    // Each vote item becomes its own part and is also collected in
                    // cardVoteBean.votes, so the submit button's bean holds all of them.
                    addItemData(new VotePartDefinition(cardVoteItemBean));
                    cardVoteBean.votes.add(cardVoteItemBean);
                }

                // Only status "1" makes the vote submittable and adds the submit button; any other
                // status shows the items without it.
                if ("1".equals(cardVoteBean.status)) {
                    cardVoteBean.setCanVote(true);
                    addItemData(new SubmitButtonPartDefinition(cardVoteBean));
                }
            }
        }

        // Images follow the content and votes, ahead of the footer or host extras.
        parserGridImage(cardHeaderBean, jsonObject, isHost);

        // The host floor ends with the stance card, an optional translate control, the
        // follow-up-post control and the related threads, then returns without a footer or inline
        // replies.
        if (isHost) {
            // 表态业务
            addItemData(new PKHostCardPartdefinition(mPKHostBean));
            //是否显示翻译按钮
            if ("1".equals(itemBean.getSyncTranslation())) {
                // Added only when the info bean's syncTranslation is "1"; it starts hidden and
                // carries the host content and pid.
                CardTranslateHandleBean cardTranslateHandleBean = new CardTranslateHandleBean();
                cardTranslateHandleBean.isShow = false;
                cardTranslateHandleBean.isHost = true;
                cardTranslateHandleBean.extra = cardHeaderBean;
                cardTranslateHandleBean.type = "1";
                cardTranslateHandleBean.tid = mRequestCardParameter.getTid();
                cardTranslateHandleBean.pid = cardHeaderBean.pid;
                cardTranslateHandleBean.enContent = cardHeaderBean.content;
                addItemData(new CardTranslatePariDefinition(cardTranslateHandleBean));
            }
            CardFloorHostBean cardFloorHostBean = new CardFloorHostBean(topicType, syncType);
            cardFloorHostBean.extra = cardHeaderBean;
            cardFloorHostBean.topicType = this.topicType;
            cardFloorHostBean.syncType = this.syncType;
            cardFloorHostBean.tid = mRequestCardParameter.getTid();
            addItemData(new FloorHostHandlePartDefinition(cardFloorHostBean));
            // 推荐帖子
            setRelated(related);
            return;
        } else {
            // Reply floors get the normal action footer, or the review and delete footer in patrol
            // mode.
            if (!mRequestCardParameter.getIsAdminCheck()) {
                // footer
                parserFooterData(cardHeaderBean, jsonObject);
            } else {
                addPatrolDeleteFooter(jsonObject, itemBean);
            }
        }

        // Reached only for reply floors, because the host branch returns; inline replies are
        // placed after the footer.
        if (!isHost) {
            // 楼层评论
            parserStoreyData(cardHeaderBean, jsonObject);
        }
    }

    /**
     * 给楼层添加底部（点赞，分享，回复，举报，赞大）
     *
     * @param cardHeaderBean 楼层头部数据
     * @param jsonObject     楼层json
     */
    private void parserFooterData(CardHeaderBean cardHeaderBean, JSONObject jsonObject) {
        // replyCount keeps its default when "replyList" is missing.
        JSONObject replyList = jsonObject.optJSONObject("replyList");
        CardFooterBean cardFooterBean = new CardFooterBean(topicType, syncType);
        cardFooterBean.extra = cardHeaderBean;
        cardFooterBean.pkYesOrNo = cardHeaderBean.pkYesOrNo;
        if (replyList != null) {
            cardFooterBean.replyCount = replyList.optInt("count", 0);
        }
        // The device model falls back to "pc" both when the key is missing and when it is blank;
        // for example "  " becomes "pc".
        String model = jsonObject.optString("mModel", "pc");
        if (TextUtils.isEmpty(model.trim())) {
            model = "pc";
        }
        cardFooterBean.mModel = model;
        cardFooterBean.tid = mRequestCardParameter.getTid();
        addItemData(new FooterPartDefinition(cardFooterBean));
    }

    /**
     * 给楼层添加审核帖子和删除评论
     */
    private void addPatrolDeleteFooter(JSONObject jsonObject, CardInfoBean infoBean) {
        // Carries pid, cid, the follow-up flag and the comment flag (each empty when absent), plus
        // the thread info bean.
        PatrolFooterBean patrolFooterBean = new PatrolFooterBean();
        patrolFooterBean.setPid(jsonObject.optString("pid", ""));
        patrolFooterBean.setCid(jsonObject.optString("cid", ""));
        patrolFooterBean.setFollor(jsonObject.optString("follor", ""));
        patrolFooterBean.setIsComment(jsonObject.optString("isComment", ""));
        patrolFooterBean.extra = infoBean;
        addItemData(new PatrolFooterPartDefinition(patrolFooterBean));
    }

    /**
     * 给楼层添加评论
     */

    private void parserStoreyData(CardHeaderBean cardHeaderBean, JSONObject jsonObject) throws JSONException {
        JSONObject replyList = jsonObject.optJSONObject("replyList");
        if (replyList == null) {
            return;
        }
        // count is the server's total reply count, not the number of entries in "data"; it decides
        // whether the more-comments row appears.
        int count = CardDataUtil.stringToInteger(replyList.optString("count", "0"));
        JSONArray data = replyList.optJSONArray("data");
        if (data == null) {
            return;
        }
        int len = data.length();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject1 = (JSONObject) data.get(i);
                //item的n楼回复
                if (2 != mRequestCardParameter.getIsAuthor()) {
                    // Unless isAuthor is 2, only the first two entries are shown inline; with
                    // isAuthor 2 every entry is shown and no more-comments row is added.
                    if (i < 2) {
                        parserStoreyItemData(i, cardHeaderBean, jsonObject1);
                    }
                } else {
                    parserStoreyItemData(i, cardHeaderBean, jsonObject1);
                }
            }
        }
        //超过两条回复时添加查看更多评论
        if (count > 2 && 2 != mRequestCardParameter.getIsAuthor()) {
            // For example, count 5 with two replies shown inline adds a row for 3 more; a count of
            // 2 or less adds none.
            addMoreComment(count, cardHeaderBean);
        }
    }

    private void addCommentInput(CardHeaderBean cardHeaderBean) {
        // Builds a comment input row tied to the floor header, the thread id and the floor's
        // stance value.
        CardCommentInputBean commentInputBean = new CardCommentInputBean(topicType, syncType);
        commentInputBean.extra = cardHeaderBean;
        commentInputBean.tid = mRequestCardParameter.getTid();
        commentInputBean.pkYesOrNo = cardHeaderBean.pkYesOrNo;
        addItemData(new CommentInputPartDefinition(commentInputBean));
    }

    private void addMoreComment(int count, CardHeaderBean cardHeaderBean) {
        MoreCommentBean moreCommentBean = new MoreCommentBean();
        // Subtracts the two replies already shown inline.
        moreCommentBean.replyCount = count - 2;
        moreCommentBean.tid = cardHeaderBean.tid;
        moreCommentBean.pid = cardHeaderBean.pid;
        moreCommentBean.maskId = cardHeaderBean.maskId;
        moreCommentBean.maskName = cardHeaderBean.maskName;
        moreCommentBean.pkYesOrNo = cardHeaderBean.pkYesOrNo;
        moreCommentBean.pkType = cardHeaderBean.extra.getPkType();
        moreCommentBean.fid = cardHeaderBean.extra.getFid();
        moreCommentBean.realNameReply = cardHeaderBean.extra.getRealNameReply();
        // sync_type becomes "2" only when the thread's syncForum is "1"; otherwise it is left
        // unset.
        if (!TextUtils.isEmpty(cardHeaderBean.extra.getSyncForum()) && "1".equals(cardHeaderBean.extra.getSyncForum())) {
            moreCommentBean.sync_type = "2";
        }
        addItemData(new MoreCommentPartDefinition(moreCommentBean));
    }


    private void parserStoreyItemData(int index, CardHeaderBean cardHeaderBean, JSONObject jsonObject) {
        // Each inline reply links to its floor header, inherits the floor's stance and gets its
        // used-nickname list; index 0 is flagged isFirst.
        CardCommentBean cardCommentBean = ParseCardData.parseCardStorey(mContext, jsonObject, topicType, syncType);
        cardCommentBean.extra = cardHeaderBean;
        cardCommentBean.tid = mRequestCardParameter.getTid();
        cardCommentBean.topicType = this.topicType;
        cardCommentBean.syncType = this.syncType;
        cardCommentBean.pkYesOrNo = cardHeaderBean.pkYesOrNo;
        parserUsedMaskListDataStorey(jsonObject, cardCommentBean);
        cardCommentBean.medalRecord = ParseCardData.parseMedalRecord(jsonObject.optJSONArray("medalRecord"));
        if (index == 0) {
            cardCommentBean.isFirst = true;
        }
        addItemData(new CardCommentPartDefinition(cardCommentBean));
    }


    private void parserContentData(CardHeaderBean cardHeaderBean, JSONObject jsonObject, boolean isHost) {
        // Adds the floor's used-nickname part, if any, ahead of its content parts.
        parserUsedMaskListDataContent(jsonObject, cardHeaderBean);
        String content = jsonObject.optString("content", "");
        // The bundle passes the raw content, thread id, host flag and type values to
        // parseCardContent, with isTranslage set to false.
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("tid", mRequestCardParameter.getTid());
        bundle.putBoolean("isHost", isHost);
        bundle.putBoolean("isTranslage", false);
        bundle.putString("topic_type", this.topicType);
        bundle.putString("sync_type", this.syncType);
        addItems(ParseCardData.parseCardContent(mContext, cardHeaderBean, null, bundle));
    }

    /**
     * 解析楼层使用过的马甲列表
     *
     * @param jsonObject     楼层json
     * @param cardHeaderBean 楼层头部数据
     */
    private void parserUsedMaskListDataContent(JSONObject jsonObject, CardHeaderBean cardHeaderBean) {
        // Returns before adding anything when "usedMaskList" is missing or empty; the bean built
        // above is then dropped.
        JSONArray jsonArray = jsonObject.optJSONArray("usedMaskList");
        NickexposureBean nickexposureBean = new NickexposureBean();
        nickexposureBean.pkYesOrNo = cardHeaderBean.pkYesOrNo;
        if (null == jsonArray || jsonArray.length() <= 0) {
            return;
        }

        ArrayList<NickexposureBean.NickData> nickList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // A bad entry is written to the disk log and skipped, so the list can be shorter than
            // the array.
            try {
                NickexposureBean.NickData nickData = new NickexposureBean.NickData();
                JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                nickData.maskName = jsonObject1.optString("maskName");
                nickData.maskId = jsonObject1.optString("maskId");
                nickList.add(nickData);
            } catch (JSONException e) {
                DiskLogUtils.write(e);
            }
        }
        nickexposureBean.NickList = nickList;
        nickexposureBean.extra = cardHeaderBean;
        addItemData(new NickexposurePartDefinition(nickexposureBean));
    }

    /**
     * 解析评论使用过的马甲列表
     *
     * @param jsonObject      评论json
     * @param cardCommentBean 评论数据
     */
    private void parserUsedMaskListDataStorey(JSONObject jsonObject, CardCommentBean cardCommentBean) {
        // Parses the same way as for a floor, but stores the list on the reply bean instead of
        // adding a part; a missing or empty list leaves NickList untouched.
        JSONArray jsonArray = jsonObject.optJSONArray("usedMaskList");
        NickexposureBean nickexposureBean = new NickexposureBean();
        nickexposureBean.pkYesOrNo = cardCommentBean.pkYesOrNo;
        if (null == jsonArray || jsonArray.length() <= 0) {
            return;
        }

        ArrayList<NickexposureBean.NickData> nickList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                NickexposureBean.NickData nickData = new NickexposureBean.NickData();
                JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                nickData.maskName = jsonObject1.optString("maskName");
                nickData.maskId = jsonObject1.optString("maskId");
                nickList.add(nickData);
            } catch (JSONException e) {
                DiskLogUtils.write(e);
            }
        }
        cardCommentBean.NickList = nickList;
    }

    private void parserGridImage(CardHeaderBean cardHeaderBean, JSONObject jsonObject, boolean isHost) throws JSONException {
        JSONArray attachArray = jsonObject.optJSONArray("attach");
        // A null or empty "attach" array adds no image parts.
        if (attachArray == null) {
            return;
        }
        if (attachArray.length() == 0) {
            return;
        }
        // ParseCardData builds the image parts, and they are appended in the order returned.
        List<BasePartDefinition> imgCardParserList = ParseCardData.parserGridImage(cardHeaderBean, attachArray, isHost, this.syncType);
        for (BasePartDefinition basePartDefinition : imgCardParserList) {
            addItemData(basePartDefinition);
        }
    }

    @Override
    public int getCurrentPage() {
        // Page number of the last request; calling this before queryCardData throws
        // NullPointerException.
        return mRequestCardParameter.getLastHandlePage();
    }

    @Override
    public CardInfoBean getCardInfor() {
        // Null until the first parse, and replaced on each later parse.
        return mCardInfoBean;
    }

    /**
     * 获取帖子内容
     *
     * @param infoBean  主贴信息
     * @param topicdata 主贴数据
     */
    private void parseHost(CardInfoBean infoBean, JSONArray topicdata) throws JSONException {
        // Only the first element of "topic" is used as the host post.
        JSONObject jsonObject = (JSONObject) topicdata.get(0);
        CardTopic cardTopic = ParseCardData.parserCardTopic(jsonObject);
        String content = jsonObject.optString("content", "");
        StringBuilder builder = new StringBuilder();
        // Splits the content into text and media segments at the user's current font size.
        List<ContentHandleManager.TextMediaDataBean> textMediaDataBeans = ContentHandleManager.handleXsContentAll(mContext, content, new HtmlUtils.SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                return bundle;
            }
        });
        // Only text segments (type 0) are kept, so media never reaches the excerpt.
        for (ContentHandleManager.TextMediaDataBean textMediaDataBean : textMediaDataBeans) {
            if (textMediaDataBean.type == 0) {//文本
                builder.append(textMediaDataBean.data.toString());
                // Stops after the segment that pushes the length past 300, so the excerpt can run
                // over; for example, segments of 250 and 100 characters give 350 and stop there.
                if (builder.length() > 300) {
                    break;
                }
            }
        }
        cardTopic.setContent(builder.toString());
        infoBean.setCardTopic(cardTopic);
    }

    /**
     * 推荐帖子
     *
     * @param related 推荐帖子数据
     */
    private void setRelated(JSONArray related) {

        // The title row and items appear only for a non-empty "related" array.
        if (related != null && related.length() > 0) {
            addItemData(new HotRecommentTitlePartDefinition(null));
            int len = related.length();

            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = related.optJSONObject(i);
                CardHotRecommendBean recommendBean = new CardHotRecommendBean();
                recommendBean.index = i;
                recommendBean.title = jsonObject.optString("title", "");
                recommendBean.tid = jsonObject.optString("tid", "");
                recommendBean.relatedurl = jsonObject.optString("relatedurl", "");
                recommendBean.isQuestion = jsonObject.optString("isQuestion", "");
                recommendBean.topicType = this.topicType;
                recommendBean.syncType = this.syncType;
                // Only the final item is flagged isLast; for example, index 3 of four.
                if (i == len - 1) {
                    recommendBean.isLast = true;
                }
                addItemData(new HotRecommendPartdefinition(recommendBean));
            }
        }

    }

    /**
     * Follows the same order as mainParserCardData but without the hot list. In patrol mode
     * parserListData also skips the section headers, and floors get patrol footers.
     */
    private void parserCardPatrolData(JSONObject jsonObject) throws JSONException {
        // card info
        parserCardInfo(jsonObject);
        // expire_data
        parserExpireCardData(jsonObject);
        //第一帖
        JSONArray topicData = jsonObject.optJSONArray("topic");
        // 表态数据
        parserPkData(jsonObject);
        // As in the normal path, a non-empty "topic" array becomes the host floor and flags a
        // follow-up post.
        if (topicData != null && topicData.length() > 0) {
            parserListData(jsonObject, mCardInfoBean, "topic", true, false);
            mCardInfoBean.setHasFollorHost(true);//有追帖
        }
        // Reply floors from "result" are added on every page, with no page-1 condition.
        parserListData(jsonObject, mCardInfoBean, "result", false, false);
    }

}
