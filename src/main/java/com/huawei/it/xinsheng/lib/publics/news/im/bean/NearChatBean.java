/*
 * Holds one row of the recent chat list: the partner's mask identity and face URL, the last
 * message's content and type, its time, and counts and status. The fields are private with plain
 * accessors, plus a public bean reference. contentShowForm maps contentType to list text in the
 * same way as ChatMsgBean does with MsgType.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;
import z.td.componentz.util.TextFormatUtils;
import com.huawei.it.xinsheng.news.bean.BaseBean;

public class NearChatBean extends BaseBean {
	
	private String id;
	private String title;
	private String content;
	/**
	 * Integer wrappers, so status and msgSum stay null when unset; unboxing them into an int then
	 * throws NullPointerException.
	 */
	private Integer status;
	private String from;
	private String to;
	private Integer msgSum;
	/**
	 * Defaults to 1; this is separate from contentType, which drives the display text.
	 */
	private Integer msgType = 1;
	private String maskName;
	private String maskId;
	private String faceUrl;
	private String msgTime;
	private String contentType;      // 消息类型
	private String isTrueName;   // 对方是否显示真实身份
	
	private String myIsTrueName;  // 自己是否显示真实身份

	/**
	 * Public field with no accessor; null until assigned.
	 */
	public ServicePush_XMLDBBean bean;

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
	 * Reads the private fields directly; payload must not be null.
	 */
	public static String contentShowForm(NearChatBean payload) {

        String msgType = payload.contentType;

        // Constant-first comparisons send a null contentType to the incompatible-version label.
        // text shows the formatted content, image_url and image both show the picture label, and
        // voiceChat and shareChat show their own labels.
        if ("text".equals(msgType)) {

            return TextFormatUtils.formatShowText(payload.content);

        } else if ("voiceChat".equals(msgType)) {

            return ResourceUtils.getString(R.string.brackets_voice);

        } else if ("image_url".equals(msgType)) {

            return ResourceUtils.getString(R.string.brackets_picture);//图片

        } else if ("image".equals(msgType)) {

            return ResourceUtils.getString(R.string.brackets_picture);//图片

        } else if ("shareChat".equals(msgType)) {

            return ResourceUtils.getString(R.string.brackets_share);

        } else {

            return ResourceUtils.getString(R.string.brackets_incompatible_dowload_new_version);

        }

    }
}
