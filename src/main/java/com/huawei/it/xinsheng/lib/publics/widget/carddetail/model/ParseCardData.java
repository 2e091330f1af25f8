package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ActivityCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTopic;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVideoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ActivityCardPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentHostPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.GridImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VideoPartDefinition;

import html.HtmlUtils;

import utils.ImageUtils;

import j.a.a.c.a;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据解析工具类
 */

public class ParseCardData {
    /**
     * 解析附件
     *
     * @param attachJsonObj json对象
     * @return 附件实体
     */
    public static CardAttachBean parseCardAttach(JSONObject attachJsonObj) {
        // Every field falls back to "" instead of null, so readers need no null checks. Non-string
        // JSON values come back as their text form.
        CardAttachBean cardAttachBean = new CardAttachBean();
        cardAttachBean.attachId = attachJsonObj.optString("attachId", "");
        cardAttachBean.download = attachJsonObj.optString("download", "");
        cardAttachBean.playUrl = attachJsonObj.optString("playUrl", "");
        cardAttachBean.extension = attachJsonObj.optString("extension", "");
        cardAttachBean.name = attachJsonObj.optString("name", "");
        cardAttachBean.coverUrlDay = attachJsonObj.optString("coverUrlDay", "");
        cardAttachBean.coverUrlNight = attachJsonObj.optString("coverUrlNight", "");
        cardAttachBean.size = attachJsonObj.optString("size", "");
        cardAttachBean.thumb_url = attachJsonObj.optString("thumb_url", "");
        cardAttachBean.img_url = attachJsonObj.optString("img_url", "");
        cardAttachBean.attach_type = attachJsonObj.optString("attach_type", "");
        cardAttachBean.url = attachJsonObj.optString("url", "");
        cardAttachBean.hide = attachJsonObj.optString("hide", "");
        cardAttachBean.isLock = attachJsonObj.optString("isLock", "");
        cardAttachBean.is_share = attachJsonObj.optString("is_share", "");
        return cardAttachBean;
    }

    /**
     * 解析勋章
     *
     * @param array 勋章列表
     * @return 勋章解析
     */
    public static List<MedalResult> parseMedalRecord(JSONArray array) {
        List<MedalResult> list = new ArrayList<>();
        // A null array yields an empty list, never null.
        if (null != array) {
            for (int index = 0; index < array.length(); index++) {
                MedalResult data = new MedalResult();
                try {
                    // An element that get cannot return is logged and skipped, so the result can
                    // be shorter than the input array.
                    JSONObject json = (JSONObject) array.get(index);
                    // optString with no default gives "" for a missing key.
                    data.setMedal_id(json.optString("medal_id"));
                    data.setMedal_name(json.optString("medal_name"));
                    data.setSmallAttach(json.optString("smallAttach"));
                    list.add(data);
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }
        }
        return list;
    }

    /**
     * 解析回复
     *
     * @param context     上下文
     * @param contentJson 回复内容
     * @param tid         话题id
     * @return 回复实体
     */
    public static ReplyCommentBean parseReplytorey(Context context, JSONObject contentJson, String tid) {
        // The reply type and tid come from the caller. Every other field is read from contentJson.
        ReplyCommentBean replyCommentBean = new ReplyCommentBean(ThreadType.REPLY.value, tid);
        replyCommentBean.cid = contentJson.optString("cid", "");
        replyCommentBean.parentId = contentJson.optString("parentId", "");
        replyCommentBean.maskId = contentJson.optString("maskId", "");
        replyCommentBean.maskName = contentJson.optString("maskName", "");
        replyCommentBean.trueUserName = contentJson.optString("trueUserName", "");
        String content = contentJson.optString("content", "");
        // content holds the processed display spannable, while enContent keeps the raw server text
        // unchanged.
        replyCommentBean.content = new SpannableStringBuilder(ContentHandleManager.handleXsContentAtFaceUrl(context, content));
        replyCommentBean.enContent = content;
        replyCommentBean.cTime = contentJson.optString("cTime", "");
        replyCommentBean.toMaskId = contentJson.optString("toMaskId", "");
        replyCommentBean.toMaskName = contentJson.optString("toMaskName", "");
        replyCommentBean.sync_translation = contentJson.optString("sync_translation", "");
        replyCommentBean.faceurl = contentJson.optString("faceurl", "");
        replyCommentBean.createTime = contentJson.optString("createTime", "");
        replyCommentBean.pk = contentJson.optString("pk", "");
        // A reply parsed through this path is always marked as the user's own.
        replyCommentBean.isMyReply = true;
        JSONArray medalRecords = contentJson.optJSONArray("medalRecord");
        // A missing medalRecord array gives an empty list, not null.
        replyCommentBean.medalRecord = ParseCardData.parseMedalRecord(medalRecords);
        return replyCommentBean;
    }

    /**
     * This follows the same rules as parseMedalRecord: null input gives an empty list, and bad
     * elements are logged and skipped.
     */
    public static List<NickexposureBean.NickData> parserUsedMaskListDataContent(JSONArray jsonArray) {
        List<NickexposureBean.NickData> list = new ArrayList<>();
        if (jsonArray != null) {
            for (int index = 0; index < jsonArray.length(); index++) {
                try {
                    NickexposureBean.NickData data = new NickexposureBean.NickData();
                    JSONObject nickObj = (JSONObject) jsonArray.get(index);
                    data.maskName = nickObj.optString("maskName");
                    data.maskId = nickObj.optString("maskId");
                    list.add(data);
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }
        }
        return list;
    }

    /**
     * 根据比例转换大小
     *
     * @param img 图像实体
     */
    public static void transfromSizeToView(CardImageBean img) {
        // The cap is 90% of the screen width. On a 1080 px wide screen the cap is 972.
        float maxWidth = ScreenManager.getWidth(a.d()) * 9.0f / 10.0f;
        // Images narrower than the cap keep their own size and are never scaled up. For example, a
        // 500x300 image stays 500x300.
        if (img.width < maxWidth) {
            img.showWidth = img.width;
            img.showHeight = img.height;
        } else {
            img.showWidth = (int) maxWidth;
            // Height is scaled by the same ratio so the aspect ratio holds, computed in float and
            // then truncated. For example, 1944x1000 with a 972 cap becomes 972x500.
            img.showHeight = (int) (img.height * maxWidth / img.width);
        }
    }

    /**
     * The card's own data: title, board, author, counts and the flags that the menus and bars
     * read. mod is "forum" or "cricle" (a group card); the keys are the same for both.
     */
    public static CardInfoBean parseCardInfo(JSONObject json, String mod, String topicType, String syncType) {
        CardInfoBean info = new CardInfoBean(topicType, syncType);
        info.setTid(json.optString("tid", ""));
        info.setTitle(json.optString("title", ""));
        info.setUid(json.optString("uid", ""));
        info.setType(json.optString("type", ""));
        info.setUrl(json.optString("url", ""));
        info.setImageUrl(json.optString("share_img_url", ""));
        info.setFid(json.optString("fid", ""));
        info.setGid(json.optString("gid", ""));
        info.setGroupName(json.optString("groupName", ""));
        info.setBoardName(json.optString("boardName", ""));
        info.setCategoryId(json.optString("categoryId", ""));
        info.setCategoryName(json.optString("categoryName", ""));
        info.setTclass(json.optString("tclass", ""));
        info.setTclassName(json.optString("tclassName", ""));
        info.setMaskId(json.optString("maskId", ""));
        info.setMaskName(json.optString("maskName", ""));
        info.setSummary(json.optString("summary", ""));
        info.setHide(json.optString("hide", ""));
        info.setIslock(json.optString("islock", ""));
        info.setIstips(json.optString("istips", ""));
        info.setIspk(json.optString("ispk", ""));
        info.setNocopy(json.optString("nocopy", ""));
        info.setRealNameReply(json.optString("realNameReply", ""));
        info.setIsTrueName(json.optString("isTrueName", ""));
        info.setShareUrl(json.optString("share_url", ""));
        info.setSyncForum(json.optString("sync_forum", ""));
        info.setSyncTranslation(json.optString("sync_translation", ""));
        info.setIsShare(json.optString("is_share", ""));
        info.setViewCount(json.optString("viewCount", "0"));
        info.setReplycount(json.optString("replycount", "0"));
        info.setCount(json.optString("count", "0"));
        info.setCurrentPage(json.optString("currentPage", ""));
        info.setTotalPage(json.optString("totalPage", ""));
        info.setDing(json.optString("ding", "0"));
        info.setHaveCollection(json.optString("haveCollection", "0"));
        info.setSubscribed(json.optString("subscribed", "0"));
        info.setNohot(json.optString("nohot", ""));
        info.setDisableTop(json.optString("disableTop", ""));
        info.setAllow_invite(json.optString("allow_invite", "0"));
        info.setInviteCount(json.optString("inviteCount", "0"));
        info.setOrderBy(json.optString("orderBy", ""));
        info.setAuther(json.optInt("auther", -1));
        info.setInfoId(json.optInt("infoId", 0));
        info.setSortId(json.optInt("sortId", 0));
        info.setView(json.optString("view", "0"));
        return info;
    }

    /**
     * A floor's author line: who wrote it, when, and its praise and debate counts. The card info
     * is the header's extra; isTopic marks the opening post.
     */
    public static CardHeaderBean parseCardHeader(JSONObject json, CardInfoBean info, boolean isTopic) {
        CardHeaderBean header = new CardHeaderBean(info.topicType, info.syncType);
        header.extra = info;
        header.isHost = isTopic;
        header.tid = info.getTid();
        header.pid = json.optString("pid", "");
        header.uid = json.optString("uid", "");
        header.maskId = json.optString("maskId", "");
        header.maskName = json.optString("maskName", "");
        header.follor = json.optString("follor", "");
        header.isPubUser = json.optString("isPubUser", "");
        header.url = json.optString("url", "");
        header.content = json.optString("content", "");
        header.faceurl = json.optString("faceurl", "");
        header.cTime = json.optString("cTime", "");
        header.createTime = json.optString("createTime", header.createTime);
        header.istips = json.optString("istips", "0");
        header.tipscount = json.optString("tipsCount", "0");
        header.isComment = json.optString("isComment", "");
        header.sync_translation = json.optString("sync_translation", "");
        header.pkYesOrNo = json.optString("pk", "");
        header.pkTipsYes = json.optInt("pkTipsYes", 0);
        header.pkTipsNO = json.optInt("pkTipsNo", 0);
        header.isMark = json.optString("isMark", "");
        header.gotoSpace = json.optString("gotoSpace", "");
        header.trueUserName = json.optString("trueUserName", "");
        header.followed = json.optString("followed", "0");
        header.followedCount = json.optInt("followedCount", 0);
        header.medalRecord = parseMedalRecord(json.optJSONArray("medalRecord"));
        return header;
    }

    /**
     * One comment under a floor.
     */
    public static CardCommentBean parseCardStorey(Context context, JSONObject json, String topicType, String syncType) {
        CardCommentBean comment = new CardCommentBean(topicType, syncType);
        comment.cid = json.optString("cid", "");
        comment.parentId = json.optString("parentId", "");
        comment.uid = json.optString("uid", "");
        comment.maskId = json.optString("maskId", "");
        comment.maskName = json.optString("maskName", "");
        comment.toMaskId = json.optString("toMaskId", "");
        comment.toMaskName = json.optString("toMaskName", "");
        comment.trueUserName = json.optString("trueUserName", "");
        comment.faceurl = json.optString("faceurl", "");
        comment.cTime = json.optString("cTime", "");
        comment.isMark = json.optString("isMark", "");
        comment.gotoSpace = json.optString("gotoSpace", "");
        comment.pk = json.optString("pk", "");
        String content = json.optString("content", "");
        comment.enContent = content;
        comment.content = new SpannableStringBuilder(ContentHandleManager.handleXsContentAtFaceUrl(context, content));
        return comment;
    }

    /**
     * The opening post of a card as its topic summary shows it.
     */
    public static CardTopic parserCardTopic(JSONObject json) {
        CardTopic topic = new CardTopic();
        topic.setPid(json.optString("pid", ""));
        topic.setMaskId(json.optString("maskId", ""));
        topic.setMaskName(json.optString("maskName", ""));
        topic.setUid(json.optString("uid", ""));
        topic.setIsPubUser(json.optString("isPubUser", ""));
        topic.setContent(json.optString("content", ""));
        topic.setFaceurl(json.optString("faceurl", ""));
        topic.setcTime(json.optString("cTime", ""));
        return topic;
    }

    /**
     * A floor's attachments: approved pictures go into picture grids of six (a remainder of one
     * or two joins the last grid), everything else gets its own attachment row after them.
     */
    public static List<BasePartDefinition> parserGridImage(CardHeaderBean header, JSONArray attachs, boolean isHost,
        String syncType) throws JSONException {
        List<BasePartDefinition> parts = new ArrayList<>();
        if (attachs == null) {
            return parts;
        }
        CardInfoBean info = header.extra;
        List<CardAttachBean> images = new ArrayList<>();
        List<BasePartDefinition> others = new ArrayList<>();
        for (int i = 0; i < attachs.length(); i++) {
            JSONObject attach = attachs.getJSONObject(i);
            CardAttachBean bean = parseCardAttach(attach);
            bean.status = attach.optString("status", "0");
            bean.totaldowns = attach.optString("totaldowns", "0");
            bean.auditLog = attach.optString("auditLog", "1");
            bean.tid = header.tid;
            bean.pid = header.pid;
            bean.follor = header.follor;
            bean.isHost = isHost;
            bean.topicType = header.topicType;
            bean.syncType = syncType;
            bean.extra = header;
            if (info != null) {
                bean.title = info.getTitle();
                bean.summary = info.getSummary();
                bean.hide = info.getHide();
                bean.isLock = info.getIslock();
                bean.is_share = info.getIsShare();
            }
            if (!"0".equals(bean.status) && ImageUtils.isImage(bean.extension)) {
                images.add(bean);
            } else {
                others.add(new AttachPartDefinition(bean));
            }
        }
        int size = images.size();
        if (size > 0) {
            int grids = Math.max(1, size / 6 + (size >= 6 && size % 6 >= 3 ? 1 : 0));
            for (int i = 0; i < grids; i++) {
                int end = i < grids - 1 ? (i + 1) * 6 : size;
                parts.add(new GridImagePartDefinition(new ArrayList<>(images.subList(i * 6, end))));
            }
        }
        parts.addAll(others);
        return parts;
    }

    /**
     * A floor's body as rows: text, inline pictures and videos in their order, then the activity
     * card of an activity post. The args may carry "content" (e.g. a translation, in place of the
     * floor's own), "isHost", "isTranslage", "tid", "topic_type" and "sync_type".
     */
    public static List<BasePartDefinition> parseCardContent(Context context, BaseCardBean header,
        ActivityCardBean activityCardBean, Bundle args) {
        List<BasePartDefinition> parts = new ArrayList<>();
        CardHeaderBean cardHeader = header instanceof CardHeaderBean ? (CardHeaderBean) header : null;
        String content = args.containsKey("content") ? args.getString("content")
            : cardHeader != null ? cardHeader.content : "";
        boolean isHost = args.getBoolean("isHost", header.isHost);
        String tid = args.getString("tid", header.tid);
        String topicType = args.getString("topic_type", header.topicType);
        String syncType = args.getString("sync_type", header.syncType);
        CardInfoBean info = cardHeader != null ? cardHeader.extra : null;
        List<ContentHandleManager.TextMediaDataBean> blocks = ContentHandleManager.handleXsContentAll(context, null,
            content, new HtmlUtils.SimpleSpanDataGetter() {
                @Override
                public Bundle getArgument() {
                    Bundle bundle = new Bundle();
                    bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                    return bundle;
                }
            });
        for (ContentHandleManager.TextMediaDataBean block : blocks) {
            if (block.type == 0) {
                CardContentBean text = new CardContentBean();
                text.setSpannable(new SpannableStringBuilder(block.data));
                text.setContent(block.data == null ? "" : block.data.toString());
                text.setTextAlign(block.textAlign);
                text.setPid(cardHeader != null ? cardHeader.pid : "");
                text.tid = tid;
                text.isHost = isHost;
                text.topicType = topicType;
                text.syncType = syncType;
                text.pkYesOrNo = header.pkYesOrNo;
                text.extra = header;
                parts.add(isHost ? new ContentHostPartDefinition(text) : new ContentPartDefinition(text));
            } else if (block.type == 1 && block.imgValue != null) {
                CardImageBean image = new CardImageBean();
                image.extra = cardHeader;
                image.imgUrl = block.imgValue.imgUrl;
                image.width = block.imgValue.width;
                image.height = block.imgValue.height;
                image.attachId = block.imgValue.attachId;
                image.status = block.imgValue.status;
                image.tid = tid;
                image.isHost = isHost;
                image.topicType = topicType;
                image.syncType = syncType;
                if (info != null) {
                    image.title = info.getTitle();
                    image.summary = info.getSummary();
                    image.isShare = info.getIsShare();
                    image.hide = info.getHide();
                    image.isLock = info.getIslock();
                }
                transfromSizeToView(image);
                parts.add(new ImagePartDefinition(image));
            } else if (block.type == 2 && block.VideoValue != null) {
                CardVideoBean video = new CardVideoBean();
                video.imgUrl = block.VideoValue.imgUrl;
                video.videoId = block.VideoValue.videoId;
                video.jumpUrl = cardHeader != null ? cardHeader.url : "";
                video.tid = tid;
                video.isHost = isHost;
                video.topicType = topicType;
                video.syncType = syncType;
                video.isChinese = args.getBoolean("isTranslage", false);
                parts.add(new VideoPartDefinition(video));
            }
        }
        if (activityCardBean != null && isHost && !args.getBoolean("isTranslage", false)) {
            parts.add(new ActivityCardPartdefinition(activityCardBean));
        }
        return parts;
    }
}
