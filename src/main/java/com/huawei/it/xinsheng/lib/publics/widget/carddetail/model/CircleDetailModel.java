/*
 * Turns a group post detail response into the ordered list of display parts for a card detail
 * screen. queryCardData stores the request parameter and starts the request, and the base class
 * later passes the response to parserCardData. mainParserCardData then parses the post info, the
 * activity, the host post, hot replies and ordinary replies, in that order. Each step appends part
 * definitions through addItemData, so the order of calls sets the order on screen.
 * mRequestCardParameter (paging, ordering and tid) and mCardInfoBean are shared by every step, so
 * queryCardData must run before any parse.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.CircleInfoManager;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ActivityCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentClassBean;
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
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardQuestionInfor;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.QuestionAnswerBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentClassPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FloorHostHandlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommendPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommentTitlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.InfoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.NickexposurePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SubmitButtonPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.TipContentPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VotePartDefinition;

import java.util.ArrayList;

import html.HtmlUtils;
import z.td.component.utils.Logger2;
import app.utils.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card model for group posts. It fixes the source type to the group source and builds every part
 * from the fields of one response object.
 */
public class CircleDetailModel extends BaseCardModel {
    public int mChapterMark = 0;

    /**
     * Post-level info for the response being parsed. It is replaced on each parse, and most parts
     * point back to it through their extra field.
     */
    private CardInfoBean mCardInfoBean;

    /**
     * Set by queryCardData and read by every parse step for tid, page number, morePost, isAuthor
     * and isDesc. Parsing before any query reaches a null here.
     */
    private RequestCardParameter mRequestCardParameter;
    /**
     * Activity data taken from the response's "activity" object. It is handed to parseCardContent
     * for every content block, both host and reply.
     */
    private ActivityCardBean mActivityCardBean;

    private final String TAG = getClass().getName();

    /**
     * Starts with an unknown topic type and the group sync type. parserCardInfo sets the group
     * sync type again on each parse.
     */
    public CircleDetailModel(Context context) {
        super(context);
        this.topicType = ThreadType.UNKNOWN.value;
        this.syncType = ThreadSource.GROUP.value;
    }

    @Override
    public void queryCardData(RequestCardParameter requestCardParameter, boolean isPull) {
        // The parameter is stored before the request goes out, so the parsers run on the response
        // see the same page, order and tid that were requested.
        this.mRequestCardParameter = requestCardParameter;
        CardRequest.reqCircleDetail(mContext, requestCardParameter, mRequestDataCallBack);
    }

    @Override
    public void parserCardData(JSONObject responObject) throws JSONException {
        mainParserCardData(responObject);
    }

    @Override
    public boolean onResponseClass(JSONObject resultObject) {
        return false;
    }

    @Override
    public int getCurrentPage() {
        // The page last handled by the request parameter counts as the current page.
        return mRequestCardParameter.getLastHandlePage();
    }

    @Override
    public CardInfoBean getCardInfor() {
        return mCardInfoBean;
    }

    /**
     * The info is parsed first because the later steps read mCardInfoBean (activity, reply counts,
     * question status). On the first page that step also adds the info part ahead of everything
     * else.
     */
    private void mainParserCardData(JSONObject result) throws JSONException {
        parserCardInfo(result, true);
        parserActivityCardData(result);
        JSONArray threadList = result.optJSONArray("topic");
        // The host post list ("topic") is parsed only when it is present and non-empty. It is the
        // only list parsed with hostContentTag set.
        if (threadList != null && threadList.length() > 0) {
            parserListData(result, mCardInfoBean, "topic", true, false);
        }
        // Hot replies appear only on the first page of a normal load. A load that carries a
        // morePost value skips them.
        if (mRequestCardParameter.getLastHandlePage() == 1
                && TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {
            parserListData(result, mCardInfoBean, "hot", false, true);
        }
        // Ordinary replies under "result" are parsed on every page. If the array is absent or
        // empty, nothing is added.
        parserListData(result, mCardInfoBean, "result", false, false);
    }

    /**
     * When an "activity" object exists, fastjson maps it into ActivityCardBean, and the model's
     * current topic and sync types are copied onto it. It is then attached to mCardInfoBean, which
     * parserCardInfo has already set.
     */
    private void parserActivityCardData(JSONObject result) {
        JSONObject activityInfor = result.optJSONObject("activity");
        if (activityInfor != null) {
            mActivityCardBean = JSON.parseObject(activityInfor.toString(), ActivityCardBean.class);
            mActivityCardBean.topicType = topicType;
            mActivityCardBean.syncType = syncType;
            mCardInfoBean.setActivityCardBean(mActivityCardBean);
        }
    }

    /**
     * Builds a new CardInfoBean from the response and the request parameter. isAddView only
     * controls whether the info part is shown; the bean is stored either way.
     */
    private void parserCardInfo(JSONObject result, boolean isAddView) {
        syncType = ThreadSource.GROUP.value;
        // The key "cricle" is passed through to parseCardInfo exactly as written.
        CardInfoBean infoBean = ParseCardData.parseCardInfo(result, "cricle", topicType, syncType);
        // A non-empty totalPage is turned into the page count used for paging. A value that is not
        // a whole number makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(infoBean.getTotalPage())) {
            mRequestCardParameter.setAllPageNum(Integer.parseInt(infoBean.getTotalPage()));
        }

        infoBean.setJoinGroup(result.optString("joinGroup", ""));
        infoBean.setGid(result.optString("gid", ""));
        infoBean.setGroupName(result.optString("groupName", ""));
        infoBean.isHost = true;
        infoBean.setTid(mRequestCardParameter.getTid());
        infoBean.setDing(result.optString("tipsCount", "0"));
        infoBean.setLogoMiddle(result.optString("logoMiddle", "0"));
        infoBean.setLogoSmall(result.optString("logoSmall", "0"));
        infoBean.setBoardLogo(result.optString("boardLogo", "0"));
        infoBean.setCategoryId(result.optString("categoryId", ""));
        infoBean.setCategoryName(result.optString("categoryName", ""));
        infoBean.setVisitType(result.optString("visitType", ""));
        // auther falls back to -1 when the field is missing, which stays apart from any real value
        // the server sends.
        infoBean.setAuther(result.optInt("auther", -1));
        infoBean.setSyncForum(result.optString("sync_forum", ""));
        // A question card carries its question: status "1" once an answer (pid) is accepted, and
        // the asker's follow-up remarks.
        JSONObject question = result.optJSONObject("questionInfo");
        if (question != null) {
            CardQuestionInfor questionInfor = JSON.parseObject(question.toString(), CardQuestionInfor.class);
            // The question keeps a back reference to its info bean and the request tid, so its
            // part can reach post-level data.
            questionInfor.extra = infoBean;
            questionInfor.setTid(mRequestCardParameter.getTid());
            infoBean.setCardQuestionInfor(questionInfor);
        }

        // The host topic is taken over from the previous info bean. A response without a "topic"
        // list, where parseHostMsg does not run, then keeps the short content built from an
        // earlier page.
        if (mCardInfoBean != null) {
            infoBean.setCardTopic(mCardInfoBean.getCardTopic());
        }

        // The reply count is overwritten only when the response has a non-empty "replycount".
        // Otherwise the value set by parseCardInfo stays.
        String replyCount = result.optString("replycount", "");
        if (!TextUtils.isEmpty(replyCount)) {
            infoBean.setReplycount(replyCount);
        }
        // For visitType "1" a minimal circle entry holding only the visit type is cached in
        // CircleInfoManager under the group id, so other screens can read the group's visit type
        // without loading the full circle info.
        if ("1".equals(infoBean.getVisitType())) {
            CircleInfoBean.CircleInfoWarpperBean circle = new CircleInfoBean.CircleInfoWarpperBean();
            CircleInfoBean detail = new CircleInfoBean();
            CircleInfoBean.CircleInfo circleInfo = new CircleInfoBean.CircleInfo();
            circleInfo.setVisitType(infoBean.getVisitType());
            detail.setInfo(circleInfo);
            circle.setResult(detail);
            CircleInfoManager.get().putCircleInfo(infoBean.getGid(), circle);
        }

        // The info part is added only once: on page 1, without morePost, and when the caller asks
        // for it.
        if (mRequestCardParameter.getLastHandlePage() == 1
                && TextUtils.isEmpty(mRequestCardParameter.getMorePost())
                && isAddView) {
            addItemData(new InfoPartDefinition(infoBean));
        }
        // Assigned last so the carry-over of the topic above still reads the previous bean.
        this.mCardInfoBean = infoBean;
    }

    /**
     * Parses the array named by handleName. hostContentTag marks the host post list, and isHot
     * picks the hot-reply section title. The "related" and vote data are read from the same
     * response for every list, but only host entries use them.
     */
    private void parserListData(JSONObject result, CardInfoBean cardInfo, String handleName, boolean hostContentTag, boolean isHot) throws JSONException {
        JSONArray lists = result.optJSONArray(handleName);
        JSONArray relateds = result.optJSONArray("related");
        String mVote = result.optString("isVote", "0");
        JSONObject vote = null;
        // Vote data is read only when isVote is present and not "0". For example, isVote "1" loads
        // the "vote" object, and a missing or "0" value leaves vote null.
        if (!TextUtils.isEmpty(mVote) && !mVote.equals("0")) {
            vote = result.optJSONObject("vote");
        }
        if (lists != null && lists.length() > 0) {
            // A section title goes before a reply list only for the unfiltered view (isAuthor 0),
            // on page 1, without morePost. The host list never gets one.
            if (!hostContentTag
                    && mRequestCardParameter.getIsAuthor() == 0
                    && mRequestCardParameter.getLastHandlePage() == 1
                    && TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {
                CardCommentClassBean classBean = new CardCommentClassBean();
                String titleString;
                if (!isHot) {
                    classBean.isAllComment = true;
                    classBean.isShowOrder = ThreadSource.FORUM.match(syncType);
                    // The all-comments title is built by formatting the reply count into the
                    // all_comment string, for example a replycount of "12". The hot title is fixed
                    // text.
                    titleString = ResourceUtils.getFormattedString(R.string.all_comment, cardInfo.getReplycount());
                } else {
                    titleString = ResourceUtils.getString(R.string.hot_comment);
                }
                // Descending order is marked on the title so the header can show the inverted
                // order state.
                if (mRequestCardParameter.getIsDesc() == 1) {
                    classBean.isInvertNorder = true;
                }
                classBean.extra = cardInfo;
                classBean.commentClass = new SpannableString(titleString);
                addItemData(new CommentClassPartDefinition(classBean));
            }
            // Host entries are laid out only on page 1. Reply lists are laid out on every page.
            if (!hostContentTag || 1 == mRequestCardParameter.getLastHandlePage()) {
                // In descending order with morePost, the array is walked from its last element
                // back to its first. For three entries the order is 2, 1, 0, so appended items
                // follow the inverted order.
                if (mRequestCardParameter.getIsDesc() == 1 && !TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {
                    for (int k = lists.length() - 1; k >= 0; k--) {
                        parserHeaderData((JSONObject) lists.get(k), relateds, vote, cardInfo, hostContentTag);
                    }

                } else {
                    for (int k = 0; k < lists.length(); k++) {
                        parserHeaderData((JSONObject) lists.get(k), relateds, vote, cardInfo, hostContentTag);
                    }
                }
            }
            // The host summary is rebuilt on every page where the host list exists, even when no
            // host parts were added for that page.
            if (hostContentTag) {
                parseHostMsg(cardInfo, lists);
            }
        }

    }

    /**
     * Builds the short topic text from the first host entry. Only text parts (type 0) of the
     * handled content are joined, and the loop stops once the length passes 300.
     */
    private void parseHostMsg(CardInfoBean cardInfo, JSONArray lists) throws JSONException {
        JSONObject tipsData = (JSONObject) lists.get(0);

        CardTopic topic = ParseCardData.parserCardTopic(tipsData);

        String content = tipsData.optString("content", "");

        StringBuilder contentShort = new StringBuilder();

        // The text is handled at the user's current font size, which is passed through the span
        // argument bundle.
        for (ContentHandleManager.TextMediaDataBean dataBean : ContentHandleManager.handleXsContentAll(mContext, content,
                new HtmlUtils.SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                return bundle;
            }
        })) {
            // only text parts make up the short content
            if (dataBean.type != 0) {
                continue;
            }

            contentShort.append(dataBean.data.toString());
            // The limit is checked after appending, so the result can go past 300. For example,
            // text parts of 250 and 100 characters give 350 characters, and the loop stops there.
            if (contentShort.length() > 300) {
                break;
            }
        }
        topic.setContent(contentShort.toString());
        cardInfo.setCardTopic(topic);
    }

    /**
     * Appends all parts for one post in a fixed order: header, nickname exposure and content, then
     * (host only) vote and question remarks, translation, images. Host posts finish with the floor
     * handle and related topics. Replies finish with question answers, footer and nested replies.
     */
    private void parserHeaderData(JSONObject result, JSONArray relateds, JSONObject vote, CardInfoBean cardInfo, boolean hostContentTag) throws JSONException {
        CardHeaderBean headerBean = ParseCardData.parseCardHeader(result, cardInfo, hostContentTag);
        headerBean.tid = mRequestCardParameter.getTid();
        headerBean.extra = cardInfo;
        headerBean.medalRecord = ParseCardData.parseMedalRecord(result.optJSONArray("medalRecord"));
        if (hostContentTag) {
            // Only the host header takes the tips flag from the post info.
            headerBean.istips = cardInfo.getIstips();
        }

        // A header is marked as the accepted answer when the question status is "1" and its pid
        // equals the question's pid. This needs a non-null pid on the header.
        if (cardInfo.getCardQuestionInfor() != null
                && "1".equals(cardInfo.getCardQuestionInfor().getStatus())
                && headerBean.pid.equals(cardInfo.getCardQuestionInfor().getPid())) {
            headerBean.isAnswer = true;
        }
        addItemData(new HeaderPartDefinition(headerBean));

        parserContentData(headerBean, result, hostContentTag);

        if (hostContentTag) {
            parserVoteBean(vote, cardInfo);

            // The question's follow-up remarks are shown as a tip right after the host content and
            // vote, only when they are non-empty.
            if (cardInfo.getCardQuestionInfor() != null && !TextUtils.isEmpty(cardInfo.getCardQuestionInfor().getRemarks())) {
                addItemData(new TipContentPartdefinition(cardInfo.getCardQuestionInfor()));
            }
        }

        // A translation control is added under the host post only when syncTranslation is "1". It
        // starts hidden (isShow false) and holds the header content as enContent.
        if (hostContentTag && "1".equals(cardInfo.getSyncTranslation())) {
            CardTranslateHandleBean translateHeaderBean = new CardTranslateHandleBean();
            translateHeaderBean.isShow = false;
            translateHeaderBean.isHost = true;
            translateHeaderBean.extra = headerBean;
            translateHeaderBean.type = "1";
            translateHeaderBean.tid = mRequestCardParameter.getTid();
            translateHeaderBean.pid = headerBean.pid;
            translateHeaderBean.enContent = headerBean.content;
            addItemData(new CardTranslatePariDefinition(translateHeaderBean));
        }
        parserGridImage(headerBean, result, hostContentTag);
        if (hostContentTag) {
            CardFloorHostBean floorHostBean = new CardFloorHostBean(topicType, syncType);
            floorHostBean.extra = headerBean;
            floorHostBean.tid = mRequestCardParameter.getTid();
            addItemData(new FloorHostHandlePartDefinition(floorHostBean));
            // Related topics are appended after the host floor's handle part, so they sit between
            // the host post and the replies.
            setRelated(relateds);
        } else {
            // A failure while parsing question answers is only logged, so the footer and nested
            // replies of that reply are still added.
            try {
                parserQuestionAnswer(headerBean, result);
            } catch (Exception e) {
                Logger2.error(TAG, "exception:"+e.getMessage());
            }
            parserFooterData(headerBean, result);
            parserStoreyData(headerBean, result);
        }

    }

    /**
     * Every entry of the reply's "question" array becomes a tip part. Type "1" is labelled as an
     * added question, and any other type as an answer.
     */
    private void parserQuestionAnswer(CardHeaderBean headerBean, JSONObject result) throws Exception {
        JSONArray mQuestionAnswer = result.optJSONArray("question");
        if (mQuestionAnswer != null) {
            int mQuestionAnswerLength = mQuestionAnswer.length();
            for (int i = 0; i < mQuestionAnswerLength; i++) {
                JSONObject answer = (JSONObject) mQuestionAnswer.get(i);
                QuestionAnswerBean answerBean = new QuestionAnswerBean();
                answerBean.extra = headerBean;
                answerBean.tid = mRequestCardParameter.getTid();
                answerBean.setContent(answer.optString("content", ""));
                answerBean.setMaskId(answer.optString("maskId", ""));
                answerBean.setMaskName(answer.optString("maskName", ""));
                answerBean.setType(answer.optString("type", ""));
                answerBean.setCreateTime(answer.optString("createTime", ""));
                answerBean.setCid(answer.optString("cid", ""));
                if ("1".equals(answerBean.getType())) {
                    answerBean.setKey(ResourceUtils.getString(R.string.card_question_add_question));
                } else {
                    answerBean.setKey(ResourceUtils.getString(R.string.card_question_answer));
                }
                addItemData(new TipContentPartdefinition(answerBean));
            }
        }
    }

    /**
     * Adds nested replies under a reply from its replyList. The normal view shows at most the
     * first two. When isAuthor is 2, every entry is shown and no "more" item is added.
     */
    private void parserStoreyData(CardHeaderBean headerBean, JSONObject result) throws JSONException {
        JSONObject replyList = result.optJSONObject("replyList");
        if (replyList == null) {
            return;
        }
        int count = CardDataUtil.stringToInteger(replyList.optString("count", "0"));
        JSONArray data = replyList.optJSONArray("data");

        if (data != null && data.length() != 0) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject storey = (JSONObject) data.get(i);
                if (2 != mRequestCardParameter.getIsAuthor()) {
                    if (i < 2) {
                        parserStoreyItemData(i, headerBean, storey);
                    }
                } else {
                    parserStoreyItemData(i, headerBean, storey);
                }
            }
            // The "more" item is added only when the total count exceeds the two shown. A count of
            // 5 gives a "more" item for 3 further replies.
            if (count > 2 && 2 != mRequestCardParameter.getIsAuthor()) {
                addMoreComment(count, headerBean);
            }
        }
    }

    /**
     * Footer for one reply. replyCount defaults to 0 without a replyList, questionSize is the
     * length of the "question" array, and topicType comes from the current mCardInfoBean.
     */
    private void parserFooterData(CardHeaderBean headerBean, JSONObject result) {
        JSONObject replyList = result.optJSONObject("replyList");
        CardFooterBean cardFooterBean = new CardFooterBean(topicType, syncType);
        cardFooterBean.extra = headerBean;
        if (replyList != null) {
            cardFooterBean.replyCount = replyList.optInt("count", 0);
        }
        cardFooterBean.mModel = result.optString("mModel","pc");
        // A missing, empty or whitespace-only mModel falls back to "pc".
        if (TextUtils.isEmpty(cardFooterBean.mModel.trim())){
            cardFooterBean.mModel = "pc";
        }

        JSONArray question = result.optJSONArray("question");
        if (question != null) {
            cardFooterBean.questionSize = question.length();
        }
        cardFooterBean.tid = mRequestCardParameter.getTid();
        cardFooterBean.topicType = mCardInfoBean.getTopicType();
        addItemData(new FooterPartDefinition(cardFooterBean));
    }

    /**
     * Related topics get a title part followed by one part per entry. Each entry carries its
     * position, and the last one is flagged so its view can end the section.
     */
    private void setRelated(JSONArray relateds) {
        if (relateds != null && relateds.length() > 0) {
            addItemData(new HotRecommentTitlePartDefinition(null));
            int relatedLength = relateds.length();
            for (int i = 0; i < relatedLength; i++) {
                JSONObject hot = relateds.optJSONObject(i);
                CardHotRecommendBean recommendBean = new CardHotRecommendBean();
                recommendBean.index = i;
                recommendBean.title = hot.optString("title", "");
                recommendBean.tid = hot.optString("tid", "");
                recommendBean.relatedurl = hot.optString("relatedurl", "");
                recommendBean.topicType = topicType;
                recommendBean.syncType = syncType;
                if (i == relatedLength - 1) {
                    recommendBean.isLast = true;
                }
                addItemData(new HotRecommendPartdefinition(recommendBean));
            }
        }
    }

    /**
     * Copies the reply's used mask list into its comment bean. Entries whose lookup throws
     * JSONException are logged and skipped. NickList is set only when the array is non-empty.
     */
    private void parserUsedMaskListDataStorey(JSONObject storey, CardCommentBean storeyBean) {
        JSONArray array = storey.optJSONArray("usedMaskList");
        if (array != null && array.length() > 0) {
            ArrayList<NickexposureBean.NickData> nickDatas = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    NickexposureBean.NickData nickData = new NickexposureBean.NickData();
                    JSONObject obj = (JSONObject) array.get(i);
                    nickData.maskName = obj.optString("maskName");
                    nickData.maskId = obj.optString("maskId");
                    nickDatas.add(nickData);
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }
            storeyBean.NickList = nickDatas;
        }
    }

    /**
     * Reads the same used mask list for a post or reply body. A nickname exposure part is appended
     * only when the list is non-empty, and it is tied to the header's pid.
     */
    private void parserUsedMaskListDataContent(JSONObject storey, CardHeaderBean headerBean) {
        JSONArray array = storey.optJSONArray("usedMaskList");
        NickexposureBean nickexposureBean = new NickexposureBean();
        if (array != null && array.length() > 0) {
            ArrayList<NickexposureBean.NickData> nickDatas = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    NickexposureBean.NickData nickData = new NickexposureBean.NickData();
                    JSONObject obj = (JSONObject) array.get(i);
                    nickData.maskName = obj.optString("maskName");
                    nickData.maskId = obj.optString("maskId");
                    nickDatas.add(nickData);
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }
            nickexposureBean.NickList = nickDatas;
            nickexposureBean.extra = headerBean;
            nickexposureBean.tpid = headerBean.pid;
            addItemData(new NickexposurePartDefinition(nickexposureBean));
        }
    }

    /**
     * nnn is the reply's position in the nested reply list. Position 0 is flagged as first so its
     * view can start the group.
     */
    private void parserStoreyItemData(int nnn, CardHeaderBean header, JSONObject storey) {
        CardCommentBean storeyBean = ParseCardData.parseCardStorey(mContext, storey, topicType, syncType);
        storeyBean.extra = header;
        storeyBean.tid = mRequestCardParameter.getTid();
        parserUsedMaskListDataStorey(storey, storeyBean);
        storeyBean.medalRecord = ParseCardData.parseMedalRecord(storey.optJSONArray("medalRecord"));
        if (nnn == 0) {
            storeyBean.isFirst = true;
        }
        addItemData(new CardCommentPartDefinition(storeyBean));
    }

    /**
     * Builds the "more replies" entry from the reply header. The count left out is the total minus
     * the two shown.
     */
    private void addMoreComment(int count, CardHeaderBean headerBean) {
        MoreCommentBean countBean = new MoreCommentBean();
        countBean.replyCount = count - 2;
        countBean.maskId = headerBean.maskId;
        countBean.maskName = headerBean.maskName;
        countBean.tid = headerBean.tid;
        countBean.pid = headerBean.pid;
        countBean.fid = headerBean.extra.getFid();
        countBean.isTrueName = headerBean.extra.getIsTrueName();
        // A reply whose post is synced to the forum (syncForum "1") is marked with sync_type "2"
        // so the full reply list is requested with that type.
        if (!TextUtils.isEmpty(headerBean.extra.getSyncForum()) && "1".equals(headerBean.extra.getSyncForum())) {
            countBean.sync_type = "2";
        }
        addItemData(new MoreCommentPartDefinition(countBean));
    }

    /**
     * A missing or empty "attach" array adds nothing. Otherwise every part built by
     * parserGridImage is appended in the order returned.
     */
    private void parserGridImage(CardHeaderBean headerBean, JSONObject result, boolean hostContentTag) throws JSONException {
        JSONArray mAttac = result.optJSONArray("attach");
        if (mAttac == null) {
            return;
        }
        if (mAttac.length() == 0) {
            return;
        }
        for (BasePartDefinition partDefinition : ParseCardData.parserGridImage(headerBean, mAttac, hostContentTag, syncType)) {
            addItemData(partDefinition);
        }
    }

    /**
     * Builds the vote parts for the host post. Each vote item becomes one part holding its options
     * and is added to voteBean.votes. A submit button follows all items only when status is "1".
     */
    private void parserVoteBean(JSONObject vote, CardInfoBean cardInfoBean) throws JSONException {
        if (vote != null) {
            CardVoteBean voteBean = new CardVoteBean();
            voteBean.extra = cardInfoBean;
            voteBean.status = vote.optString("status", "");
            voteBean.surplus = vote.optString("surplus", "");
            voteBean.desc = vote.optString("desc", "");
            voteBean.start = vote.optString("start", "");
            voteBean.end = vote.optString("end", "");
            voteBean.endTime = vote.optString("endTime", "");
            voteBean.men = vote.optString("men", "");
            voteBean.tid = mRequestCardParameter.getTid();

            JSONArray vote_data = vote.optJSONArray("vote_data");
            if (vote_data != null) {
                int vote_dataLength = vote_data.length();
                for (int i = 0; i < vote_dataLength; i++) {
                    JSONObject voteData = (JSONObject) vote_data.get(i);
                    CardVoteItemBean voteItemBean = new CardVoteItemBean();
                    voteItemBean.index = i;
                    // With two vote items, both are marked as multiple, and index 1 is also marked
                    // as last. A single item is neither multiple nor marked multiple, but it is
                    // flagged as last.
                    if (vote_dataLength > 1) {
                        voteItemBean.isMultipleVote = true;
                    }
                    voteItemBean.extra = voteBean;
                    voteItemBean.tid = mRequestCardParameter.getTid();

                    voteItemBean.has_vote = voteData.optString("has_vote", "");
                    voteItemBean.vote_id = voteData.optString("vote_id", "");
                    voteItemBean.sum = voteData.optString("sum", "");
                    voteItemBean.title = voteData.optString("title", "");
                    voteItemBean.men = voteData.optString("men", "");
                    voteItemBean.max = voteData.optString("max", "");
                    if (i == vote_dataLength - 1) {
                        voteItemBean.isLastVote = true;
                    }
                    JSONArray opts = voteData.optJSONArray("opts");
                    int optsLength = opts.length();
                    for (int j = 0; j < optsLength; j++) {
                        JSONObject opt = (JSONObject) opts.get(j);
                        CardVoteOptionBean optionBean = new CardVoteOptionBean();
                        optionBean.name = opt.optString("name", "");
                        optionBean.num = opt.optString("num", "");
                        optionBean.percent = opt.optString("percent", "");
                        optionBean.voted = opt.optString("voted", "");

                        JSONObject img = opt.optJSONObject("img");
                        optionBean.id = opt.optString("id", "");

                        // The image and video sub-objects are optional. Without them the option's
                        // img and video are left unset.
                        if (img != null) {
                            CardVoteOptionBean.Img optionImg = new CardVoteOptionBean.Img();
                            optionImg.setThumbUrl(img.optString("thumb_url", ""));
                            optionImg.setUrl(img.optString("url", ""));
                            optionImg.setDownload(img.optString("download", ""));
                            optionImg.setAttachId(img.optString("attachId", ""));
                            optionImg.setExtension(img.optString("extension", ""));
                            optionImg.setSize(img.optString("size", ""));
                            optionImg.setStatus(img.optString("status", ""));
                            optionImg.setName(img.optString("name", ""));
                            optionBean.img = optionImg;
                        }

                        JSONObject video = opt.optJSONObject("video");
                        if (video != null) {
                            CardVoteOptionBean.Video optionVideo = new CardVoteOptionBean.Video();
                            optionVideo.thumb_url = video.optString("thumb_url", "");
                            optionVideo.url = video.optString("url", "");
                            optionVideo.playUrl = video.optString("playUrl", "");
                            optionVideo.download = video.optString("download", "");
                            optionVideo.attachId = video.optString("attachId", "");
                            optionVideo.extension = video.optString("extension", "");
                            optionVideo.size = video.optString("size", "");
                            optionVideo.status = video.optString("status", "");
                            optionVideo.name = video.optString("name", "");
                            optionBean.video = optionVideo;
                        }

                        voteItemBean.options.add(optionBean);
                    }

                    addItemData(new VotePartDefinition(voteItemBean));
                    voteBean.votes.add(voteItemBean);
                }
                // Status "1" enables voting and adds the submit button. Any other status shows the
                // items only.
                if ("1".equals(voteBean.status)) {
                    voteBean.setCanVote(true);
                    SubmitButtonPartDefinition buttonPartDefinition = new SubmitButtonPartDefinition(voteBean);
                    addItemData(buttonPartDefinition);
                }
            }
        }
    }

    /**
     * Nickname exposure goes before the content parts. The content is then parsed from a bundle
     * with the raw content, tid, host flag, an untranslated flag and the current topic and sync
     * types, and every part returned is appended.
     */
    private void parserContentData(CardHeaderBean bean, JSONObject object, boolean hostContentTag) {
        parserUsedMaskListDataContent(object, bean);
        Bundle cardInfo = new Bundle();
        cardInfo.putString("content", object.optString("content", ""));
        cardInfo.putString("tid", mRequestCardParameter.getTid());
        cardInfo.putBoolean("isHost", hostContentTag);
        cardInfo.putBoolean("isTranslage", false);
        cardInfo.putString("topic_type", topicType);
        cardInfo.putString("sync_type", syncType);
        addItems(ParseCardData.parseCardContent(mContext, bean, mActivityCardBean, cardInfo));
    }
}
