/*
 * Holds one row of the recent-chats list, which covers both service and chat entries, with plain
 * getters and setters. It also builds the preview text from contentType and content the same way
 * ChatMsgBean does. The nested MSGTYPE tells a service entry from a chat entry by int codes, apart
 * from the string types in contentType. A linked service push record can be attached through the
 * public bean field.
 */
package com.huawei.it.xinsheng.news.bean;

import com.huawei.it.xinsheng.news.util.ToastUtil;

public class NearChatBean {

    private String id;
    private String title;
    private String content;
    /**
     * The boxed Integer fields can be null, so unboxing them without a check throws.
     */
    private Integer status;
    private String from;
    private String to;
    private Integer msgSum;
    /**
     * Defaults to 1, which equals MSGTYPE.CHAT_MSG, so a new row counts as a chat entry until it
     * is set.
     */
    private Integer msgType = 1;
    private String maskName;
    private String maskId;
    private String faceUrl;
    private String msgTime;
    /**
     * Holds ChatMsgBean.MSGTYPE strings such as "text" or "image", which contentShowForm compares
     * against.
     */
    private String contentType;
    private String isTrueName;
    private String myIsTrueName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Integer getMsgSum() {
        return msgSum;
    }

    public void setMsgSum(Integer msgSum) {
        this.msgSum = msgSum;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getIsTrueName() {
        return isTrueName;
    }

    public void setIsTrueName(String isTrueName) {
        this.isTrueName = isTrueName;
    }

    public String getMyIsTrueName() {
		return myIsTrueName;
	}
	public void setMyIsTrueName(String myIsTrueName) {
		this.myIsTrueName = myIsTrueName;
	}

	/**
	 * Public and unset by default; the getters and setters do not touch it.
	 */
	public ServicePush_XMLDBBean bean;

    /**
     * Has the same mapping as ChatMsgBean.contentShowForm but reads contentType and content. A
     * null contentType gets the upgrade notice, and a null message throws.
     */
    public static String contentShowForm(NearChatBean message) {
        String showContentStr;
        String content = message.contentType;

        if (ChatMsgBean.MSGTYPE._TEXT.equals(content)) {
            showContentStr = ToastUtil.toDisplayText(message.content);
        } else if (ChatMsgBean.MSGTYPE._AUDIO_CHAT.equals(content)) {
            showContentStr = "[ 语音 ]";
        } else if (ChatMsgBean.MSGTYPE._IMAGE.equals(content)) {
            showContentStr = "[ 图片 ]";
        } else if (ChatMsgBean.MSGTYPE._IMAGE_URL.equals(content)) {
            showContentStr = "[ 图片 ]";
        } else if (ChatMsgBean.MSGTYPE._SHARE_CHAT.equals(content)) {
            showContentStr = "[ 分享 ]";
        } else {
            showContentStr = "[ 未兼容格式,请下载最新版本! ]";
        }
        return showContentStr;
    }

    /**
     * The names match ChatMsgBean.MSGTYPE, so the code above refers to that one by its full name
     * to reach the string constants.
     */
    public interface MSGTYPE {

        int SERVICE_MSG = 0;
        int CHAT_MSG = 1;

	}

}
