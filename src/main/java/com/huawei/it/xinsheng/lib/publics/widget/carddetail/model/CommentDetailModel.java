/*
 * Loads one comment's detail page and turns the JSON response into an ordered list of display
 * parts. queryCardData stores the request parameters, marks them as a comment request, and sends a
 * forum or circle request depending on syncType. parserCardData then builds the CardInfoBean and
 * parses the first element of "result", appending rows through addItemData in a fixed order:
 * header, nickname exposure, content, image grid, footer and replies. The parsers dereference
 * mRequestCardParameter, so queryCardData must run before any parsing or getCurrentPage call.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentDetailPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentInputPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.NickexposurePartDefinition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentDetailModel extends BaseCardModel {

    /**
     * Never reassigned, so parseCardInfo always receives "forum" here, even for circle requests.
     */
    private String type = "forum";
    /**
     * Null until queryCardData runs. getCurrentPage and every parser read it without a null check.
     */
    private RequestCardParameter mRequestCardParameter;
    /**
     * Replaced on each parserCardData call. The previous instance is read only to carry its card
     * topic forward.
     */
    private CardInfoBean mCardInfoBean;

    public CommentDetailModel(Context context) {
        super(context);
    }

    @Override
    public CardInfoBean getCardInfor() {
        return mCardInfoBean;
    }

    @Override
    public int getCurrentPage() {
        // Delegates to the request parameters, so the page number reflects the last request
        // handled, not anything parsed from JSON.
        return mRequestCardParameter.getLastHandlePage();
    }

    /**
     * 添加评论框
     */
    private void addCommentInput(CardHeaderBean headerBean) {
        CardCommentInputBean commentInputBean = new CardCommentInputBean(topicType, syncType);
        commentInputBean.extra = headerBean;
        commentInputBean.tid = mRequestCardParameter.getTid();
        commentInputBean.pkYesOrNo = headerBean.pkYesOrNo;
        addItemData(new CommentInputPartDefinition(commentInputBean));
    }

    /**
     * 解析卡片基本信息
     */
    private CardInfoBean parserCardInfo(JSONObject object) {

        // orderBy is written both to the request parameters and, further down, to the card info,
        // so later requests and the display see the same order.
        mRequestCardParameter.setOrderBy(object.optString("orderBy", ""));
        CardInfoBean cardInfo = ParseCardData.parseCardInfo(object, type, topicType, syncType);
        cardInfo.isHost = true;
        cardInfo.topicType = topicType;
        cardInfo.syncType = syncType;
        cardInfo.setTid(mRequestCardParameter.getTid());
        cardInfo.setBoardLogo(object.optString("boardLogo", ""));
        cardInfo.setLogoSmall(object.optString("logoSmall", ""));
        cardInfo.setBoardIcon(object.optString("boardIcon", ""));
        cardInfo.setGid(
                object.optString("gid", ""));
        // This overwrites the tid set from the request a few lines up. An absent key leaves an
        // empty string.
        cardInfo.setTid(object.optString("tid",""));
        // -1 marks an absent auther value.
        cardInfo.setAuther(object.optInt("auther",-1));
        // This runs before parserCardData assigns the new bean, so mCardInfoBean here is still the
        // bean from the previous response.
        if (null != mCardInfoBean) {
            cardInfo.setCardTopic(mCardInfoBean.getCardTopic());
        }
        String replyCount = object.optString("replycount", "");
        // An empty or missing replycount keeps whatever parseCardInfo already set rather than
        // blanking it.
        if (!TextUtils.isEmpty(replyCount)) {
            cardInfo.setReplycount(replyCount);
        }
        cardInfo.setOrderBy(object.optString("orderBy", ""));
        // Only the value 1 turns on author-only view, and any other value turns it off.
        if (1 == mRequestCardParameter.getIsAuthor()) {
            //判断是否已经执行查看发帖人代码
            cardInfo.setViewAuthor(true);
        } else {
            cardInfo.setViewAuthor(false);
        }
        if (mRequestCardParameter.getLastHandlePage() == 1
                && !TextUtils.isEmpty(mRequestCardParameter.getMorePost())) {
        }
        return cardInfo;
    }


    /**
     *  解析正文
     * @param isHost      是否帖子正文
     */
    private void parserContentData(CardHeaderBean headerBean, JSONObject object,boolean isHost) {
        // Called first so the nickname exposure row, if any, sits above the content rows.
        parserUsedMaskListDataContent(object,headerBean);
        String content = object.optString("content", "");
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("tid", mRequestCardParameter.getTid());
        bundle.putBoolean("isHost", isHost);
        // Content always starts untranslated on this page.
        bundle.putBoolean("isTranslage", false);
        bundle.putString("topic_type", topicType);
        bundle.putString("sync_type", syncType);

        List<BasePartDefinition> contentList = ParseCardData.parseCardContent(mContext, headerBean, null, bundle);
        int size = contentList.size();
        // Rows are appended in the order parseCardContent returned them, and that becomes their
        // display order.
        for (int i = 0; i < size; i++) {
            addItemData(contentList.get(i));
        }
    }

    //解析JSONArray
    private void parserData(JSONArray jsonArray) throws JSONException {
        // Only the first element is read. The caller guarantees the array is non-empty, and a
        // non-object element throws ClassCastException.
        JSONObject itemObject = (JSONObject) jsonArray.get(0);

        //解析帖子基本信息
        CardHeaderBean headerBean = parserHeaderData(itemObject, mCardInfoBean, false);
        // The header bean is attached before the later parsers run, and all of them link their
        // beans back to it through extra.
        mCardInfoBean.setHeaderBean(headerBean);
        //解析帖子正文
        parserContentData(headerBean, itemObject,false);

        //添加多图
        parserGridImage(headerBean, itemObject, true);

        //解析评论数量
        parserFooter(headerBean, itemObject);


        //添加回复
        parserStoreyData(headerBean, itemObject);
        // The same bean is also stored as the idea header, so both getters on the card info return
        // one instance.
        mCardInfoBean.setIdeaCardHeaderBean(headerBean);

    }

    /**
     * 解析评论数量
     */
    private void parserFooter(CardHeaderBean headerBean, JSONObject object) {
        // With no replyList, the count stays 0. A count of 0 also applies when replyList lacks
        // "count".
        JSONObject replyList = object.optJSONObject("replyList");
        CardFooterBean footerBean = new CardFooterBean(topicType, syncType);
        if(null!=replyList)
        {
            footerBean.replyCount =replyList.optInt("count", 0) ;
        }

        footerBean.extra = headerBean;
        footerBean.tid = headerBean.tid;
        footerBean.isComment= true;
        // An absent key yields an empty string here, while the header parser defaults the same key
        // to "1".
        footerBean.pkYesOrNo = object.optString("pkYesOrNo","");
        addItemData(new FooterPartDefinition(footerBean));
    }

    /**
     * 添加多图
     *
     */
    private void parserGridImage(CardHeaderBean headerBean, JSONObject object, boolean isHost) throws JSONException {
        // Both a missing "attach" and an empty array add no image rows.
        JSONArray imageArray = object.optJSONArray("attach");
        if (null == imageArray) {
            return;
        }
        if (imageArray.length() == 0) {
            return;
        }
        // parserData passes isHost true here, while the header and content for the same item were
        // parsed with false.
        for (BasePartDefinition magicButton : ParseCardData.parserGridImage(headerBean, imageArray, isHost, syncType)) {
            addItemData(magicButton);

        }
    }


    /**
     * 解析头部
     */
    private CardHeaderBean parserHeaderData(JSONObject object, CardInfoBean cardInfoBean, boolean isHost) {

        // parseCardHeader builds the bean, and the fields below then overwrite or add to what it
        // set.
        CardHeaderBean headerBean = ParseCardData.parseCardHeader(object, cardInfoBean, isHost);

        headerBean.tid = mRequestCardParameter.getTid();
        headerBean.content = object.optString("detail","");
        headerBean.extra = cardInfoBean;
        headerBean.isHost = isHost;
        headerBean.topicType = topicType;
        headerBean.syncType = syncType;
        headerBean.medalRecord = ParseCardData.parseMedalRecord(
                object.optJSONArray("medalRecord"));
        headerBean.pkYesOrNo = object.optString("pkYesOrNo","1");
        headerBean.pkTipsYes = object.optInt("pkTipsYes",0);
        headerBean.pkTipsNO = object.optInt("pkTipsNo",0);
        headerBean.isCommentDetail=true;

        // For serialized requests, the header row is left out of the list, but the bean is still
        // returned and used by the later parsers.
        if (!mRequestCardParameter.getIsSerialized()) {
            addItemData(new HeaderPartDefinition(headerBean));
        }
        return headerBean;
    }



    /**
     * 解析评论
     */
    private void parserStoreyData(CardHeaderBean headerBean, JSONObject object) throws JSONException {
        JSONObject replyList = object.optJSONObject("replyList");
        // Both a missing replyList and a missing data array end the method without adding reply
        // rows.
        if (null == replyList) {
            return;
        }
        JSONArray itemArray = replyList.optJSONArray("data");
        if (null == itemArray) {
            return;
        }
        int size = itemArray.length();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // A non-object element throws ClassCastException, which is neither caught here nor
                // declared.
                JSONObject itemObject = (JSONObject) itemArray.get(i);
                parserStoreyItemData(i, headerBean, itemObject);
            }
        }
    }

    private void parserStoreyItemData(int index, CardHeaderBean headerBean, JSONObject object) {
        // The mask list is read after the common fields are copied, and it sets NickList on the
        // same bean.
        CardCommentBean commentBean = ParseCardData.parseCardStorey(mContext, object, topicType, syncType);
        commentBean.extra = headerBean;
        commentBean.tid = mRequestCardParameter.getTid();
        commentBean.topicType = topicType;
        commentBean.syncType = syncType;
        commentBean.pkYesOrNo= headerBean.pkYesOrNo;
        commentBean.isCommentDetail = true;
        parserUsedMaskListDataStorey(object, commentBean);
        commentBean.medalRecord = ParseCardData.parseMedalRecord(
                object.optJSONArray("medalRecord"));
        if (index == 0) {
            // Only the first reply in this response is flagged. For example, three replies give
            // isFirst true for index 0 and false for 1 and 2.
            commentBean.isFirst = true;
        }
        addItemData(new CommentDetailPartDefinition(commentBean));
    }

    private void parserUsedMaskListDataContent(JSONObject object, CardHeaderBean headerBean) {
        JSONArray array = object.optJSONArray("usedMaskList");
        NickexposureBean bean = new NickexposureBean();
        // No row is added when the list is missing or empty. Otherwise a row is added even if
        // every entry fails below.
        if (array != null && array.length() > 0) {
            ArrayList<NickexposureBean.NickData> data = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                try {
                    NickexposureBean.NickData nickData = new NickexposureBean.NickData();
                    JSONObject tempObject = (JSONObject) array.get(i);
                    nickData.maskName = tempObject.optString("maskName");
                    nickData.maskId = tempObject.optString("maskId");
                    data.add(nickData);
                } catch (JSONException e) {
                    // An entry that raises JSONException is logged and skipped, so NickList can be
                    // shorter than the array.
                    DiskLogUtils.write(e);
                }
            }
            bean.NickList = data;
            bean.extra = headerBean;
            bean.isCommentDetail=true;
            addItemData(new NickexposurePartDefinition(bean));

        }


    }

    /**
     * Unlike the content version, this adds no row and only sets NickList on the reply bean. With
     * an absent or empty list, NickList is left as the bean had it.
     */
    private void parserUsedMaskListDataStorey(JSONObject object, CardCommentBean commentBean) {
        JSONArray array = object.optJSONArray("usedMaskList");
        if (array != null && array.length() > 0) {
            ArrayList<NickexposureBean.NickData> data = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                try {
                    NickexposureBean.NickData nickData = new NickexposureBean.NickData();
                    JSONObject tempObject = (JSONObject) array.get(i);
                    nickData.maskName = tempObject.optString("maskName");
                    nickData.maskId = tempObject.optString("maskId");
                    data.add(nickData);
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }
            commentBean.NickList = data;
        }
    }

    /**
     * The card info is always rebuilt, even when "result" is missing or empty and no item rows are
     * added.
     */
    @Override
    public void parserCardData(JSONObject jsonObject) throws JSONException {
        //解析card基础信息
        mCardInfoBean = parserCardInfo(jsonObject);
        //解析子卡片
        JSONArray jsonArray = jsonObject.optJSONArray("result");
        if (null != jsonArray && jsonArray.length() > 0) {
            //解析帖子
            parserData(jsonArray);
        }
    }


    @Override
    public void queryCardData(RequestCardParameter requestCardParameter, boolean isRefresh) {
        // Stored before the request is sent, so the parsers and getCurrentPage see these
        // parameters.
        mRequestCardParameter = requestCardParameter;
        //评论详情
        mRequestCardParameter.setIsComment(true);
        // Only syncType values that ThreadSource.FORUM matches use the forum endpoint. Every other
        // value, including one it fails to match, goes to the circle endpoint.
        if (ThreadSource.FORUM.match(syncType)) {
            CardRequest.reqCardDetail(mContext, requestCardParameter, mRequestDataCallBack);
        } else {
            CardRequest.reqCircleDetail(mContext, requestCardParameter, mRequestDataCallBack);
        }

    }
}
