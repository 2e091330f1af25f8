/*
 * Models one chat message as public fields that fastjson serializes. Fields flagged serialize =
 * false hold local state only and are left out of the JSON. Messages sort by numeric CreateTime.
 * contentShowForm turns MsgType into list text, and contentEfficiencyCheck accepts only the five
 * types in ChatMsgTypes. Share content lives in the nested XsShare, which can be filled from JSON
 * text. Its toString fills placeholder title and summary before serializing itself.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.it.xinsheng.lib.publics.R;

import java.io.Serializable;

import app.utils.JsonUtils;
import app.utils.ResourceUtils;
import z.td.componentz.util.TextFormatUtils;
import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ChatMsgBean extends BaseBean implements Serializable, Comparable<ChatMsgBean> {

    private static final long serialVersionUID = -3803830329900056952L;

    public String Content;
    public String PicLink;
    public String MsgType;
    public String MsgId;
    public String CreateTime;
    public int contentType;

    public String faceurl;
    public String maskId;
    public String maskName;
    public String isTrueName;

    public String myMaskId;
    public String myIsTrueName;

    public XsShare xsShareBean;
    /**
     * Stored as text, not as a number.
     */
    public String voiceLength;   //声音文件显示的长度
    public String streamPic;
    public String streamVoiceChat;

    //id
    @JSONField(serialize = false)
    public String _id;
    /**
     * Like _id above, this field and the flagged ones after it are skipped by fastjson when
     * serializing, so local id, direction, status and audio state never appear in the JSON output.
     */
    @JSONField(serialize = false)
    public int direction;
    @JSONField(serialize = false)
    public int status;
    @JSONField(serialize = false)
    public int audioStatus;
    @JSONField(serialize = false)
    public boolean isPlayAudio = false;

    /**
     * Starts with a non-null XsShare and an empty MsgType. A new bean therefore fails
     * contentEfficiencyCheck and shows the incompatible-version text in contentShowForm.
     */
    public ChatMsgBean() {
        xsShareBean = new XsShare();
        MsgType = "";
    }

    /**
     * A null or empty string leaves the current xsShareBean in place; otherwise it is replaced
     * with the parsed result.
     */
    public void StringTransformXsShareBean(String mContent) {
        if (!TextUtils.isEmpty(mContent)) {
            xsShareBean = JsonUtils.parseObject(mContent, XsShare.class);
        }
    }

    /**
     * 时间安排排序类
     */
    @Override
    public int compareTo(ChatMsgBean another) {
        // Parses both times as longs, so a null or non-numeric CreateTime throws
        // NumberFormatException. Ordering is numeric: "1500" sorts after "900", although it sorts
        // before it as a string.
        return Long.compare(Long.parseLong(CreateTime), Long.parseLong(another.CreateTime));
    }

    //列表显示转换
    public static String contentShowForm(ChatMsgBean payload) {

        // payload is read without a null check, so it must not be null.
        String msgType = payload.MsgType;

        // text shows the formatted Content, and voiceChat shows the voice label. image and
        // image_url both show the picture label, and shareChat shows the share label. Any other
        // value, including null or "", falls through to the incompatible-version label.
        if ("text".equals(msgType)) {

            return TextFormatUtils.formatShowText(payload.Content);

        } else if ("voiceChat".equals(msgType)) {

            return ResourceUtils.getString(R.string.brackets_voice);

        } else if ("image".equals(msgType)) {

            return ResourceUtils.getString(R.string.brackets_picture);//图片

        } else if ("image_url".equals(msgType)) {

            return ResourceUtils.getString(R.string.brackets_picture);//图片

        } else if ("shareChat".equals(msgType)) {

            return ResourceUtils.getString(R.string.brackets_share);

        } else {

            return ResourceUtils.getString(R.string.brackets_incompatible_dowload_new_version);

        }

    }

    //检测消息有无效
    public static boolean contentEfficiencyCheck(ChatMsgBean payload) {

        // Rejects a null payload or null type before the type is used.
        if (payload == null || payload.MsgType == null) {
            return false;
        }

        String type = payload.MsgType;

        // Only text needs a non-empty Content; the other types pass with empty content.
        if ("text".equals(type) && TextUtils.isEmpty(payload.Content)) {
            return false;
        }

        // Case-sensitive exact match, so "Text" is rejected.
        for (String typeItem : ChatMsgTypes.msgTypes) {
            if (typeItem.equals(type)) {
                return true;
            }
        }

        return false;

    }

    /**
     * These five types are the ones contentEfficiencyCheck accepts; they are also exactly the ones
     * contentShowForm gives their own label.
     */
    public static interface ChatMsgTypes {
        public static final String[] msgTypes = {
                "text",
                "image",
                "image_url",
                "voiceChat",
                "shareChat",
        };
    }

    /**
     * Static nested class, so it can be created without a ChatMsgBean; its values live in the
     * non-static Inner below.
     */
    public static class XsShare implements Serializable {

        public class Inner extends BaseBean {

            private String xsShareType;
            private String title;
            private String content;
            private String url;
            private String imageUrl;
            private String infoId;
            private String videoType;
            private String sortId;
            private String cateId;
            private String tid;
            private String auther;
            private String pid;
            private String currentPage;
        }

        /**
         * Every getter returns null until its setter is called.
         */
        private Inner inner = new Inner();

        /**
         * 分享的类型
         */
        public String getXsShareType() {
            return inner.xsShareType;
        }

        public void setXsShareType(String xsShareType) {
            inner.xsShareType = xsShareType;
        }

        /**
         * 分享的主题
         */
        public String getTitle() {
            return inner.title;
        }

        public void setTitle(String title) {
            inner.title = title;
        }

        /**
         * 分享的摘要
         */
        public String getContent() {
            return inner.content;
        }

        public void setContent(String content) {
            inner.content = content;
        }

        /**
         * 分享的链接
         */
        public String getUrl() {
            return inner.url;
        }

        public void setUrl(String url) {
            inner.url = url;
        }

        /**
         * 分享的图片url
         */
        public String getImageUrl() {
            return inner.imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            inner.imageUrl = imageUrl;
        }

        public String getInfoId() {
            return inner.infoId;
        }

        public void setInfoId(String infoId) {
            inner.infoId = infoId;
        }

        public String getVideoType() {
            return inner.videoType;
        }

        public void setVideoType(String videoType) {
            inner.videoType = videoType;
        }

        public String getSortId() {
            return inner.sortId;
        }

        public void setSortId(String sortId) {
            inner.sortId = sortId;
        }

        public String getCateId() {
            return inner.cateId;
        }

        public void setCateId(String cateId) {
            inner.cateId = cateId;
        }

        public String getTid() {
            return inner.tid;
        }

        public void setTid(String tid) {
            inner.tid = tid;
        }

        public String getAuther() {
            return inner.auther;
        }

        public void setAuther(String auther) {
            inner.auther = auther;
        }

        public String getPid() {
            return inner.pid;
        }

        public void setPid(String pid) {
            inner.pid = pid;
        }

        public String getCurrentPage() {
            return inner.currentPage;
        }

        public void setCurrentPage(String currentPage) {
            inner.currentPage = currentPage;
        }

        @Override
        public String toString() {

            // Changes the object as it renders. A summary that is empty after removing \r, \n and
            // spaces is replaced with a placeholder string. For example, " \n " becomes "" and is
            // replaced, while a lone tab is kept because tabs are not stripped.
            if (TextUtils.isEmpty(inner.content) ||
                    TextUtils.isEmpty(getContent().replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", ""))) {
                inner.content = ResourceUtils.getString(R.string.temporary_not_summary);
            }
            // Applies the same blank test and placeholder to the title.
            if (TextUtils.isEmpty(inner.title) ||
                    TextUtils.isEmpty(getTitle().replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", ""))) {
                inner.title = ResourceUtils.getString(R.string.temporary_not_title);
            }
            // fastjson reads the public getters, so the output holds the Inner values, with the
            // placeholders already applied.
            return JSON.toJSONString(this);
        }

    }

}
