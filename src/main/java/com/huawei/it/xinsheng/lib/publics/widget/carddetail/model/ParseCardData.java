package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentBean;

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
}
