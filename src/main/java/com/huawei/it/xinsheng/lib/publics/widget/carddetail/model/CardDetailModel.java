/*
 * Turns a thread-detail JSON response into an ordered list of display parts for a forum
 * card-detail screen. queryCardData stores the request parameters and sends the request. The
 * response reaches parserCardData, which takes the patrol path when the request is an admin check
 * and the normal path otherwise. Both paths build the thread info bean, set the job or talent
 * flags, read expiry data, then walk the "topic" host array, the optional "hot" array and the
 * "result" reply array, passing each entry through parserHeaderData, which appends that floor's
 * parts with addItemData in display order. mRequestCardParameter must be set before parsing, and
 * mCardInfoBean and mCardJobDetailBean carry state between the steps, so the call order inside the
 * two parse methods matters.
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
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentClassBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHotRecommendBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardJobDetailBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTopic;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteOptionBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ExpireDataBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HotRecommentTitleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PatrolFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentClassPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentRecruitPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FloorHostHandlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommendPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HotRecommentTitlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.InfoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.NickexposurePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.PatrolFooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SubmitButtonPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VotePartDefinition;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import html.HtmlUtils;
import app.utils.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.utils.TimeFormat;

/**
 * Forum-thread model: the constructor fixes the inherited topicType and syncType to the
 * normal-thread and forum values, and every bean built below copies those two values.
 */
public class CardDetailModel extends BaseCardModel{
    
    /**
     * Replaced on each queryCardData call and read by nearly every parse step for page number,
     * morePost, author mode, sort direction, admin check and tid, so parsing before any query
     * would dereference null.
     */
    private RequestCardParameter mRequestCardParameter;
    
    /**
     * Created only in parserExpireCardData for job or talent posts and never cleared, so readers
     * guard it with isJob, isTalentedPerson or a null check.
     */
    private CardJobDetailBean mCardJobDetailBean;

    /**
     * Rebuilt by every parserCardInfo call; later steps of the same parse read and fill it, and
     * getCardInfor hands it out.
     */
    private CardInfoBean mCardInfoBean;
    
    public static String status = "";
    
    /**
     * Sets the two type values before any request, because each bean built during parsing takes
     * them from these fields.
     */
    public CardDetailModel(Context context) {
        super(context);
        this.topicType = ThreadType.NORMAL.value;
        this.syncType = ThreadSource.FORUM.value;
    }

    @Override
    public void queryCardData(RequestCardParameter requestParameter,boolean ishandleMore) {
        // Keeping the parameters is required: getCurrentPage and every parse step read them when
        // the response arrives through the base model's callback. The ishandleMore flag is not
        // used here.
        this.mRequestCardParameter = requestParameter;
        CardRequest.reqCardDetail(mContext, mRequestCardParameter, mRequestDataCallBack);
    }

    @Override
    public boolean onResponseClass(JSONObject json){
        // Returns false for every response without inspecting it.
        return false;
    }

    @Override
    public int getCurrentPage() {
        // Reports the page the request parameters last handled, so it is only valid after
        // queryCardData.
        return mRequestCardParameter.getLastHandlePage();
    }

    @Override
    public void parserCardData(JSONObject json) throws JSONException {
        // Admin-check requests use the patrol parser, which has no hot-comment section and whose
        // reply floors get delete footers instead of normal footers.
        if(mRequestCardParameter.getIsAdminCheck()){
            parserCardPatrolData(json);
        } else {
            mainParserCardData(json);
        }
    }
    
    /**
     * 巡检模式下解析帖子
     * @param json
     * @throws JSONException
     */
    private void parserCardPatrolData(JSONObject json) throws JSONException{
        // Order matters: the info bean must exist before expiry data is attached to it, and
        // setJobType must run before parserExpireCardData, which checks the job and talent flags.
        parserCardInfo(json,true);
        setJobType(json);
        parserExpireCardData(json);
        JSONArray topics = json.optJSONArray("topic");
        if (topics != null && topics.length() > 0) {
            // The host array goes first, so the host floor's parts come before every reply part;
            // the flag marks that a host floor was found.
            parserListData( json, mCardInfoBean, "topic", true, false);
            mCardInfoBean.setHasFollorHost(true);
        }
        // Reply floors follow the host floor; with no "result" array nothing more is added.
        parserListData(json, mCardInfoBean, "result", false, false);
    }
    
    /**
     * 解析帖子
     * @param json
     */
    private void mainParserCardData(JSONObject json)throws JSONException{
        // Same opening steps as the patrol path: info bean, then job type, then expiry data.
        parserCardInfo(json,true);
        setJobType(json);
        //过期岗位
        parserExpireCardData(json);
        JSONArray topics = json.optJSONArray("topic");
        // Parses the host floor only when the response carries a non-empty "topic" array.
        if (topics != null && topics.length() > 0) {
            parserListData(json, mCardInfoBean, "topic", true, false);
            mCardInfoBean.setHasFollorHost(true);
        }
        //热门评论
        if((mRequestCardParameter.getLastHandlePage() == 1) && TextUtils.isEmpty(mRequestCardParameter.getMorePost())){
               parserListData(json, mCardInfoBean, "hot", false, true);
        }
        parserListData(json, mCardInfoBean, "result", false, false);
    }

    /**
     * Builds the thread info bean from the response and, on an initial load, adds the info part as
     * the first item of the list.
     */
    private void parserCardInfo(JSONObject json,boolean isDisplayInfo){
        // The server's sort order is copied back onto the request parameters, not only onto the
        // bean.
        mRequestCardParameter.setOrderBy(json.optString("orderBy", ""));
        CardInfoBean cardInfoBean = ParseCardData.parseCardInfo(json,"forum",this.topicType,this.syncType);
        if(!TextUtils.isEmpty(cardInfoBean.getTotalPage())){
            // Total pages are recorded only when the serialized pid is "-1"; for example a
            // totalPage of "5" sets allPageNum to 5, and a non-numeric value would throw
            // NumberFormatException.
            if("-1".equals(mRequestCardParameter.getSerializedPid())){
                mRequestCardParameter.setAllPageNum(Integer.parseInt(cardInfoBean.getTotalPage()));
            }
        }
        cardInfoBean.isHost = true;
        cardInfoBean.topicType = this.topicType;
        cardInfoBean.syncType = this.syncType;

        //帖子板块
        cardInfoBean.setBoardLogo(json.optString("boardLogo",""));
        cardInfoBean.setBoardIcon(json.optString("boardIcon",""));
        cardInfoBean.setAuther(json.optInt("auther", -1));
        // Copies the topic summary of the bean being replaced, so a CardTopic parsed by an earlier
        // response survives this replacement.
        if(mCardInfoBean != null){
            cardInfoBean.setCardTopic(mCardInfoBean.getCardTopic());
        }
        String replay = json.optString("replycount", "");
        // The reply count is overwritten only when the response carries a non-empty value;
        // otherwise whatever parseCardInfo produced stays.
        if(!TextUtils.isEmpty(replay)){
            cardInfoBean.setReplycount(replay);
        }
        //排序方式
        String orderBy = json.optString("orderBy","");
        cardInfoBean.setOrderBy(orderBy);
        // Author-only view is on only when isAuthor is exactly 1; the other values seen in this
        // code, 0 and 2, both turn it off.
        if(1 == mRequestCardParameter.getIsAuthor()){
            cardInfoBean.setViewAuthor(true);
        }else{
            cardInfoBean.setViewAuthor(false);
        }
        // Both callers pass true, so in practice this depends only on the page being 1 with no
        // morePost cursor.
        if(mRequestCardParameter.getLastHandlePage() == 1 && TextUtils.isEmpty(mRequestCardParameter.getMorePost()) && isDisplayInfo){
            addItemData(new InfoPartDefinition(cardInfoBean));
        }
        // Assigned last because the lines above still read the previous bean's topic.
        this.mCardInfoBean = cardInfoBean;
    }

    /**
     * 过期帖子
     */
    private void parserExpireCardData(JSONObject json){
        // Reads the expiry block; when present it is mapped with fastjson onto an ExpireDataBean
        // stored on the info bean.
        JSONObject expire = json.optJSONObject("expire_data");
        if(expire != null){
            ExpireDataBean bean = JSON.parseObject(expire.toString(), ExpireDataBean.class);
            mCardInfoBean.topicType = this.topicType;
            mCardInfoBean.syncType = this.syncType;
            mCardInfoBean.setExpireDataBean(bean);
        }

        // Job and talent posts get a job-detail bean built from the same expiry block, relying on
        // setJobType having run earlier in the parse.
        if(isJob() || isTalentedPerson()){
            mCardJobDetailBean = new CardJobDetailBean();
            mCardJobDetailBean.setLimit_string(expire.optString("limit_string"));
            String expire_date = expire.optString("expire_date");
            // 正则表达式判断是否是数字
            Pattern pattern = Pattern.compile("\\d+");
            Matcher isNum = pattern.matcher(expire_date);
            if (isNum.matches()) {
                //时间戳转换
                String strExpire = TimeFormat.yyyy_MM_dd_HH_mm_ss.toString(new Date(Integer.valueOf(expire_date) * 1000L));
                mCardJobDetailBean.setExpire_date(strExpire);
            }else{
                mCardJobDetailBean.setExpire_date(expire_date);
            }
        }
    }

    /**
     * Both flags are reset first so a previous response's type does not carry into this one; "1"
     * marks a job post, "2" a talent post, and any other value, including a missing key, leaves
     * both false.
     */
    private void setJobType(JSONObject json) {
        setJob(false);
        setTalentedPerson(false);
        String data = json.optString("isJob");
        if(data.equals("1")){
            setJob(true);
        }else if("2".equals(data)){
            setTalentedPerson(true);
        }
    };
    
    /**
     * Adds one nickname-exposure part listing the masks from "usedMaskList", tied to the header's
     * pid; an empty or missing array adds nothing.
     */
    private void parserUsedMaskListDataContent(JSONObject json, CardHeaderBean items){
        JSONArray usedMask = json.optJSONArray("usedMaskList");
        NickexposureBean nickBean = new NickexposureBean();
        if(usedMask != null && usedMask.length() > 0){
            ArrayList<NickexposureBean.NickData> nickList = new ArrayList<>();
            for(int j = 0; j < usedMask.length(); j++){
                try {
                    NickexposureBean.NickData nickData = new NickexposureBean.NickData();
                    JSONObject nickjson = (JSONObject)usedMask.get(j);
                    nickData.maskName= nickjson.optString("maskName");
                    nickData.maskId = nickjson.optString("maskId");
                    nickList.add(nickData);
                } catch (JSONException e) {
                    // An entry whose read throws JSONException is logged and skipped, so the list
                    // can be shorter than the array.
                    DiskLogUtils.write(e);
                }
            }
            nickBean.tpid = items.pid;
            nickBean.NickList = nickList;
            nickBean.extra = items;
            addItemData(new NickexposurePartDefinition(nickBean));
        }

    }

    /**
     * 解析列表数据
     * @param json
     * @param items
     * @param isTopicStr
     * @param isTopic
     * @param isHot
     * @throws JSONException
     */
    private void parserListData(JSONObject json,CardInfoBean items,String isTopicStr,boolean isTopic,boolean isHot)throws JSONException{
        // isTopicStr is the key of the array to parse ("topic", "hot" or "result"), and "related"
        // is read alongside so the host floor can append recommendations.
        JSONArray resultJason = json.optJSONArray(isTopicStr);
        JSONArray related = json.optJSONArray("related");
        String isVote = json.optString("isVote", "0");
        JSONObject voteJson = null;
        // Vote data is only looked up when isVote is present and not "0"; otherwise every header
        // below sees a null vote.
        if(TextUtils.isEmpty(isVote) || isVote.equals("0")){
            voteJson = null;
        }else{
            voteJson = json.optJSONObject("vote");
        }
        // A missing or empty array adds nothing at all, not even the section header below.
        if (resultJason == null || resultJason.length() <= 0) {
            return;
        }

        // A section header is added only for reply lists, outside author-only mode (isAuthor 0),
        // on an initial load, and not in patrol mode.
        if(!isTopic && mRequestCardParameter.getIsAuthor() == 0){
            if(mRequestCardParameter.getLastHandlePage() == 1 && TextUtils.isEmpty(mRequestCardParameter.getMorePost()) && !mRequestCardParameter.getIsAdminCheck()){
                CardCommentClassBean classBean = new CardCommentClassBean();
                String commentClass = "";
                // The "result" list gets the all-comments label filled with the reply count, plus
                // the sort toggle carrying the current order; the "hot" list gets only the hot
                // label.
                if(!isHot){
                    commentClass = ResourceUtils.getString(R.string.all_comment,items.getReplycount());
                    classBean.isAllComment = true;
                    classBean.isShowOrder = true;
                    classBean.orderBy = mCardInfoBean.getOrderBy();
                }else{
                    commentClass = mContext.getResources().getString(R.string.hot_comment);
                }

                // Reply sort direction is descending when isDesc is 1; the header shows it through
                // isInvertNorder.
                if(1 == mRequestCardParameter.getIsDesc()){
                    classBean.isInvertNorder = true;
                }
                classBean.commentClass = new SpannableString(commentClass);
                classBean.extra = items;
                classBean.topicType = this.topicType;
                classBean.syncType = this.syncType;
                addItemData(new CommentClassPartDefinition(classBean));
            }
        }

        // Floors are emitted for reply lists on any page, and for the host array only on page 1.
        // topResult's pinned entries are emitted only ahead of the "result" section's entries.
        if((!isTopic) || mRequestCardParameter.getLastHandlePage() == 1){
            JSONArray jsonArrayTopthrser = json.optJSONArray("topResult");
            if (!isTopic && !isHot && jsonArrayTopthrser != null && jsonArrayTopthrser.length() > 0) {
                for (int i = 0; i < jsonArrayTopthrser.length(); i++) {
                    JSONObject jsonObjectParsner = jsonArrayTopthrser.getJSONObject(i);
                    parserHeaderData(jsonObjectParsner, related, voteJson, items, isTopic,isHot,true);
                }
            }
            // In descending order with morePost set, this walks from the last element down to
            // index 0.
            if(1 == mRequestCardParameter.getIsDesc()&& !TextUtils.isEmpty(mRequestCardParameter.getMorePost())){
                for(int i = (resultJason.length()-1); i >=0;i--){
                    JSONObject jsonObjectParsner = (JSONObject) resultJason
                            .get(i);
                    parserHeaderData(jsonObjectParsner, related, voteJson, items, isTopic,isHot,false);
                }
            }else{
                for(int i = 0; i < resultJason.length(); i++){//遍历加载解析数据
                    JSONObject jsonObjectParsner = (JSONObject) resultJason
                            .get(i);
                    parserHeaderData(jsonObjectParsner, related, voteJson, items, isTopic,isHot,false);
                }
            }

        }
        // The host summary always comes from the first element of the topic array, and, being
        // outside the page check above, runs on every page that carries that array.
        if(isTopic){
            JSONObject topithead = (JSONObject)resultJason.get(0);
            parserTopicHead(items,topithead);
        }
    }

    /**
     * 头部数据解析
     * @param json
     * @param related
     * @param voteJson
     * @param items
     * @param isTopic
     * @param isHot
     * @param isTopTopic
     */
    private void parserHeaderData(JSONObject json, JSONArray related,JSONObject voteJson, CardInfoBean items, boolean isTopic,boolean isHot,boolean isTopTopic)throws JSONException{
        // Adds one floor: the header part first, then in order its content, poll, talent or job
        // content, translate bar and image grid, and finally either the host bar with related
        // posts or, for replies, a footer and nested replies.
        CardHeaderBean headerBean = ParseCardData.parseCardHeader(json, items,isTopic);
        // Only entries from topResult are marked pinned ("1"); all others get "0".
        headerBean.istop = isTopTopic ? "1" :"0";
        headerBean.tid = mRequestCardParameter.getTid();
        headerBean.content = json.optString("content", "");
        headerBean.extra = items;
        headerBean.isHost = isTopic;
        headerBean.topicType = this.topicType;
        headerBean.syncType = this.syncType;
        headerBean.medalRecord = ParseCardData.parseMedalRecord(json.optJSONArray("medalRecord"));
        addItemData(new HeaderPartDefinition(headerBean));
        if(isTopic){
            // For the host floor the tips flag and the host pid are set after the header part has
            // been added.
            headerBean.istips = items.getIstips();
            items.setHostPid(headerBean.pid);
        }
        //解析内容
        if(isTopic && !isTalentedPerson() && !isJob()){
            parserContentData(headerBean, json, isTopic);
        }

        if(!isTopic){
            parserContentData(headerBean, json, isTopic);
        }

        //投票
        if(isTopic && voteJson != null){
            CardVoteBean votebean = new CardVoteBean();
            votebean.isHost = true;
            votebean.extra = items;
            votebean.status = voteJson.optString("status","");
            votebean.surplus = voteJson.optString("surplus", "");
            votebean.desc = voteJson.optString("desc", "");
            votebean.endTime = voteJson.optString("endTime", "");
            votebean.men = voteJson.optString("men", "");
            votebean.start = voteJson.optString("start", "");
            votebean.end = voteJson.optString("end", "");
            votebean.tid = mRequestCardParameter.getTid();
            JSONArray voteArray = voteJson.optJSONArray("vote_data");
            if(voteArray != null){
                int arrayCount = voteArray.length();
                for(int i = 0; i < arrayCount;i++){
                    JSONObject optionJson = (JSONObject)voteArray.get(i);
                    CardVoteItemBean voteItemBean = new CardVoteItemBean();
                    voteItemBean.index = i;
                    voteItemBean.isHost = true;
                    // Every vote item is marked multiple when the poll has more than one item;
                    // with three items all three get isMultipleVote and only the third gets
                    // isLastVote.
                    if(arrayCount > 1){
                        voteItemBean.isMultipleVote = true;
                    }
                    voteItemBean.extra = votebean;
                    voteItemBean.tid = mRequestCardParameter.getTid();
                    voteItemBean.vote_id = optionJson.optString("vote_id", "");
                    voteItemBean.has_vote = optionJson.optString("has_vote", "");
                    voteItemBean.sum = optionJson.optString("sum", "");
                    voteItemBean.men = optionJson.optString("men", "");
                    voteItemBean.title = optionJson.optString("title", "");
                    voteItemBean.max = optionJson.optString("max", "");
                    if(i == (arrayCount -1)){
                        voteItemBean.isLastVote = true;
                    }
                    JSONArray optionArray = optionJson.optJSONArray("opts");
                    int optionCoutn = optionArray.length();
                    for(int j = 0;j < optionCoutn;j++){
                        JSONObject optionItemJson = (JSONObject)optionArray.get(j);
                        CardVoteOptionBean optionBean = new CardVoteOptionBean();
                        optionBean.name = optionItemJson.optString("name", "");
                        optionBean.id = optionItemJson.optString("id", "");
                        optionBean.num = optionItemJson.optString("num", "");
                        optionBean.voted = optionItemJson.optString("voted", "");
                        optionBean.percent = optionItemJson.optString("percent", "");
                        JSONObject imgJson = optionItemJson.optJSONObject("img");
                        if(imgJson != null){
                            CardVoteOptionBean.Img img = new CardVoteOptionBean.Img();
                            img.setUrl(imgJson.optString("url", ""));
                            img.setThumbUrl(imgJson.optString("thumb_url", ""));
                            img.setDownload(imgJson.optString("download",""));
                            img.setAttachId(imgJson.optString("attachId", ""));
                            img.setSize(imgJson.optString("size",""));
                            img.setExtension(imgJson.optString("extension", ""));
                            img.setStatus(imgJson.optString("status",""));
                            img.setName(imgJson.optString("name",""));
                            optionBean.img = img;
                        }
                       JSONObject videoJson = optionItemJson.optJSONObject("video");
                        if(videoJson != null){
                            CardVoteOptionBean.Video video = new CardVoteOptionBean.Video();
                            video.playUrl = videoJson.optString("playUrl", "");
                            video.thumb_url  = videoJson.optString("thumb_url", "");
                            video.url = videoJson.optString("url", "");
                            video.attachId = videoJson.optString("attachId", "");
                            video.extension = videoJson.optString("extension", "");
                            video.download = videoJson.optString("download", "");
                            video.status = videoJson.optString("status", "");
                            video.name = videoJson.optString("name", "");
                            video.size = videoJson.optString("size", "");
                            optionBean.video = video;
                        }
                        voteItemBean.options.add(optionBean);
                    }
                    // Each vote item's part is added as soon as it is built, so the submit button
                    // below comes after all items.
                    addItemData(new VotePartDefinition(voteItemBean));
                    votebean.votes.add(voteItemBean);
                }

                if("1".equals(votebean.status)){
                    // An open poll (status 1) takes votes: the submit checks isCanVote.
                    votebean.setCanVote(true);
                    addItemData(new SubmitButtonPartDefinition(votebean));
                }

            }
        }

        // Talent posts show one text made of the commitment, a line break, the limit label, ":
        // ", the expiry date, another line break, then the content; with commitment "A", label
        // "L", date "D" and content "C" that is A, L:   D and C on three lines. Unlike
        // parserContentData, this bundle carries no "pid".
        if(isTopic && isTalentedPerson() && mCardJobDetailBean != null){
            //用户昵称
            parserUsedMaskListDataContent(json, headerBean);
            String commitment = json.optString("commitment","");
            String content = json.optString("content","");
            String beforetime = System.lineSeparator();
            String limitStr = mCardJobDetailBean.getLimit_string();
            String limitTime = mCardJobDetailBean.getExpire_date();
            String pidline = System.lineSeparator();
            Bundle bundle = new Bundle();
            bundle.putString("content", commitment + beforetime +limitStr+":   " +limitTime+ pidline + content);
            bundle.putString("tid",mRequestCardParameter.getTid());
            bundle.putBoolean("isHost", isTopic);
            bundle.putBoolean("isTranslage", false);
            bundle.putString("topic_type",this.topicType);
            bundle.putString("sync_type",this.syncType);
            List<BasePartDefinition> cardDetaksItem = ParseCardData.parseCardContent(mContext, headerBean, null, bundle);
            int contentSize = cardDetaksItem.size();
            for(int j = 0;j < contentSize;j++){
                addItemData(cardDetaksItem.get(j));
            }
        }

        // Job posts add the mask row, then the recruit details, then the content;
        // parserContentData skips its own mask row in this case.
        if(isTopic && isJob()){
            parserUsedMaskListDataContent(json, headerBean);
            addItemData(new ContentRecruitPartDefinition(mCardJobDetailBean));
            parserContentData(headerBean, json, isTopic);

        }

        //是否需要翻译
        if(isTopic && "1".equals(items.getSyncTranslation())){
            CardTranslateHandleBean translage = new CardTranslateHandleBean();
            translage.isShow = false;
            translage.isHost = true;
            translage.extra = headerBean;
            translage.type = "1";
            translage.tid = mRequestCardParameter.getTid();
            translage.pid = headerBean.pid;
            translage.enContent = headerBean.content;
            addItemData(new CardTranslatePariDefinition(translage));
        }

        //宫图
        parserGridImage(headerBean, json, isTopic);
        //楼主信息
        if(isTopic){
            // Host floor ends with the floor-host bar followed by the related recommendations.
            CardFloorHostBean floorHostBean = new CardFloorHostBean(this.topicType,this.syncType);
            floorHostBean.extra = headerBean;
            floorHostBean.topicType = this.topicType;
            floorHostBean.syncType = this.syncType;
            floorHostBean.tid = mRequestCardParameter.getTid();
            addItemData(new FloorHostHandlePartDefinition(floorHostBean));
            setRelated(related);
        }else{
            if(!mRequestCardParameter.getIsAdminCheck()){
                // The hot-list flag is passed as parserFooterData's second argument, so footers of
                // hot-list replies are marked hot.
                parserFooterData(headerBean,isHot,json);
            }else{
                // 解析巡检删除
                addPatrolDeleteFooter(json,items);
            }
            // Nested replies are appended after the footer of each reply floor.
            parserStoreyData(headerBean, json);
        }
    }

    /**
     * 解析内容
     * @param items
     * @param json
     */
    private void parserContentData(CardHeaderBean items, JSONObject json, boolean isHost){
        // For a job post's host floor the mask row was already added before the recruit row, so
        // it is skipped here.
        if(!(isJob() && isHost)){
            // Adds the mask row and then the rich-content parts for a floor.
            parserUsedMaskListDataContent(json,items);
        }
        Bundle bundle = new Bundle();
        bundle.putString("content", json.optString("content",""));
        bundle.putString("tid",mRequestCardParameter.getTid());
        bundle.putBoolean("isHost", isHost);
        bundle.putBoolean("isTranslage", false);
        bundle.putString("pid", json.optString("pid",""));
        bundle.putString("topic_type",this.topicType);
        bundle.putString("sync_type",this.syncType);

        // ParseCardData splits the content from the bundle into parts; they are added in the order
        // returned.
        List<BasePartDefinition> cardDetaksItem = ParseCardData.parseCardContent(mContext, items, null, bundle);
        addItems(cardDetaksItem);
    }

    /**
     * 解析楼层评论
     * @param items
     * @param json
     * @throws JSONException
     */
    private void parserStoreyData(CardHeaderBean items, JSONObject json) throws JSONException{
        // Reads nested replies from "replyList"; a missing object or an empty "data" array adds
        // nothing, not even a more row.
        JSONObject lierNaokuan = json.optJSONObject("replyList");
        if(lierNaokuan == null){
            return ;
        }
        // The server's total count is used, not the array length, so the more row can appear even
        // when fewer replies were sent.
        int count = CardDataUtil.stringToInteger(lierNaokuan.optString("count","0"));
        JSONArray listArray = lierNaokuan.optJSONArray("data");
        if(listArray == null || listArray.length() == 0){
            return;
        }
        for(int i = 0; i < listArray.length(); i++){
            JSONObject data = (JSONObject)(listArray.get(i));
            // In author mode 2 every nested reply is shown; in other modes only the first two, and
            // the rest fold into a more row, so a count of 7 shows two replies and a more row for
            // 5.
            if(mRequestCardParameter.getIsAuthor() != 2) {
                if (i < 2) {// 只显示前两条
                    parserStoreyItemData(i, items, data);
                }
            }else{
                parserStoreyItemData(i, items, data);
            }
        }
        if(count > 2 && mRequestCardParameter.getIsAuthor() != 2){
            addMoreComment(count, items);
        }
    }

    /**
     * Adds one nested reply; only index 0 is marked first.
     */
    private void parserStoreyItemData(int index,CardHeaderBean items,JSONObject nextData){
        CardCommentBean commentBean = ParseCardData.parseCardStorey(mContext,nextData,this.topicType,this.syncType);
        commentBean.extra = items;
        commentBean.tid = mRequestCardParameter.getTid();
        commentBean.topicType = this.topicType;
        commentBean.syncType = this.syncType;
        parserUsedMaskListDataStorey(nextData, commentBean);
        commentBean.medalRecord = ParseCardData.parseMedalRecord(nextData.optJSONArray("medalRecord"));
        if(index == 0){
            commentBean.isFirst = true ;// 第一条
        }
        addItemData(new CardCommentPartDefinition(commentBean));
    }

    /**
     * For nested replies the mask list is stored on the comment bean instead of being added as its
     * own part.
     */
    private void parserUsedMaskListDataStorey(JSONObject json,CardCommentBean items){
        JSONArray usedMask = json.optJSONArray("usedMaskList");
        if(usedMask != null && usedMask.length() > 0){
            ArrayList<NickexposureBean.NickData> nickList = new ArrayList<>();
            for(int j = 0; j < usedMask.length(); j++){
                try {
                    NickexposureBean.NickData nickData = new NickexposureBean.NickData();
                    JSONObject nickjson = (JSONObject)usedMask.get(j);
                    nickData.maskId = nickjson.optString("maskId");
                    nickData.maskName = nickjson.optString("maskName");
                    nickList.add(nickData);
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }
            items.NickList = nickList;
        }
    }

    private void parserFooterData(CardHeaderBean items, boolean isTopic,  JSONObject json){
        // The footer's reply count comes from "replyList.count" and stays 0 when that object is
        // missing.
        JSONObject commentBean = json.optJSONObject("replyList");
        CardFooterBean cardFooterBean = new CardFooterBean(this.topicType,this.syncType);
        cardFooterBean.extra = items;
        if(commentBean != null){
             cardFooterBean.replyCount = commentBean.optInt("count",0);
        }

        // Device model defaults to "pc" both when the key is missing and when its value is blank
        // after trimming.
        cardFooterBean.mModel = json.optString("mModel","pc");
        if(TextUtils.isEmpty(cardFooterBean.mModel.trim())){
            cardFooterBean.mModel = "pc";
        }
        // Topic type is read from the current info bean, so this needs parserCardInfo to have run.
        cardFooterBean.topicType = mCardInfoBean.getTopicType();
        cardFooterBean.tid = mRequestCardParameter.getTid();
        // The second parameter receives the caller's hot-list flag: when it is true the footer is
        // hot, otherwise the entry's own "ishot" value must be "1".
        if(isTopic){
            cardFooterBean.isHot = true;
        }else{
            cardFooterBean.isHot = "1".equals(json.optString("ishot",""));
        }
        addItemData(new FooterPartDefinition(cardFooterBean));
    }

    /**
     * Adds a more row for the replies hidden after the first two; with a count of 7 its replyCount
     * is 5, and forum id and real-name setting come from the header's info bean.
     */
    private void addMoreComment(int count,CardHeaderBean items){
        MoreCommentBean bean = new MoreCommentBean();
        bean.replyCount = count - 2 ;
        bean.tid = items.tid;
        bean.pid = items.pid;
        bean.maskId = items.maskId;
        bean.maskName = items.maskName;
        bean.fid = items.extra.getFid();
        bean.realNameReply = items.extra.getRealNameReply();
        addItemData(new MoreCommentPartDefinition(bean));
    }

    /**
     * Hands the "attach" array to ParseCardData, which builds the image-grid parts for this floor.
     */
    private void parserGridImage(CardHeaderBean items, JSONObject json, boolean isHost) throws JSONException{
        //图片
        JSONArray imagearts = json.optJSONArray("attach");
        if(imagearts == null || imagearts.length() == 0){
            return;
        }
        List<BasePartDefinition> imageData = ParseCardData.parserGridImage(items, imagearts, isHost,this.syncType);
        for(BasePartDefinition base : imageData){
           addItemData(base);
        }
    }

    /**
     * Builds the host topic card and, for job posts, fills the job-detail bean from the same host
     * entry.
     */
    private void parserTopicHead(CardInfoBean items, JSONObject topicJson){
        CardTopic cardTopic = ParseCardData.parserCardTopic(topicJson);
        // 只取纯文本内容作为摘要
        StringBuilder builder = new StringBuilder();
        String content = topicJson.optString("content","");
        // The content is split into media segments using the current text font size; only text
        // segments (type 0) feed the summary.
        List<ContentHandleManager.TextMediaDataBean> textMediaDataBeans = ContentHandleManager.handleXsContentAll(mContext, content, new HtmlUtils.SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                return bundle;
            }
        });
        for(ContentHandleManager.TextMediaDataBean dataBean : textMediaDataBeans){
            if(dataBean.type == 0){
                builder.append(dataBean.data.toString());
                // The check comes after appending, so the summary can pass 300 characters:
                // segments of 250 and 100 characters give 350, then the loop stops.
                if(builder.length() > 300){
                    break;
                }
            }
        }

        cardTopic.setContent(builder.toString());

        items.setCardTopic(cardTopic);
        // Job posts store the tid, the raw host content as summary, and one label and title pair
        // per "jobDetail" entry on the job-detail bean.
        if(isJob()){
            ((BaseCardBean) mCardJobDetailBean).tid = mRequestCardParameter.getTid();
            mCardJobDetailBean.setSummary(content);
            JSONArray jobDeTailJson = topicJson.optJSONArray("jobDetail");
            for(int i = 0;i < jobDeTailJson.length(); i++){
                JSONObject jobJson = jobDeTailJson.optJSONObject(i);
                String label = jobJson.optString("label");
                String title = jobJson.optString("title");
                CardJobDetailBean.JobDetail jobDetail = new CardJobDetailBean.JobDetail();
                jobDetail.setLabel(label);
                jobDetail.setTitle(title);
                mCardJobDetailBean.add(jobDetail);
            }
        }
    }

    /**
     * Adds a title row and then one row per related post; a null or empty array adds neither.
     */
    private void setRelated(JSONArray related){
        if(related == null || related.length() <= 0){
            return;
        }
        addItemData(new HotRecommentTitlePartDefinition(new HotRecommentTitleBean()));
        int resultSize = related.length();
        for(int i = 0; i < resultSize; i++){
            JSONObject nextData = related.optJSONObject(i);
            CardHotRecommendBean hotRecom = new CardHotRecommendBean();
            hotRecom.topicType = this.topicType;
            hotRecom.syncType = this.syncType;
            hotRecom.index = i;
            hotRecom.title = nextData.optString("title","");
            hotRecom.tid = nextData.optString("tid","");
            hotRecom.relatedurl = nextData.optString("relatedurl","");
            hotRecom.isQuestion = nextData.optString("isQuestion","");
            // Each row keeps its index, and only the last row is flagged so it can be drawn as the
            // end of the list.
            if( i == (resultSize-1)){
                hotRecom.isLast = true;
            }
            addItemData(new HotRecommendPartdefinition(hotRecom));
        }
    }

    /**
     * In patrol mode each reply floor ends with a delete footer built from that entry's pid,
     * create time, cid, floor and comment flag.
     */
    private void addPatrolDeleteFooter(JSONObject json, CardInfoBean cardInfo){
        PatrolFooterBean bean = new PatrolFooterBean();
        bean.setPid(json.optString("pid", ""));
        bean.setCreateTime(json.optString("createTime"));
        bean.setCid(json.optString("cid", ""));
        bean.setFollor(json.optString("follor", ""));
        bean.setIsComment(json.optString("isComment", ""));
        bean.extra = cardInfo;
        addItemData(new PatrolFooterPartDefinition(bean));
    }


    @Override
    public CardInfoBean getCardInfor() {
        return mCardInfoBean;
    }
}
