/*
 * Holds a chat message as fastjson maps it, plus local-only state that is kept out of JSON output.
 * It also provides the placeholder text shown for each message type and a check that accepts only
 * known types. Shared-item details are parsed from a string into XsShare on request. Messages sort
 * by numeric CreateTime.
 */
package com.huawei.it.xinsheng.news.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.io.Serializable;


@SuppressWarnings("serial")
public class ChatMsgBean implements Serializable, Comparable<ChatMsgBean> {

	/**
	 * Fixes the serial form so saved instances still load after later edits to the class.
	 */
	private static final long serialVersionUID = -3803830329900056952L;

	public String MsgId;

	public String voiceLength;
	public String isTrueName;
	public String faceurl;
	public String myIsTrueName;
	public String streamVoiceChat;

	public String Content;
	public String streamPic;
	public String PicLink;
	public String myMaskId;
	public String maskId;
	/**
	 * Starts as "" rather than null, and "" is not in MSGTYPEARR, so an unset type fails
	 * contentEfficiencyCheck.
	 */
	public String MsgType = "";
    public String maskName;
    public String CreateTime;

    public int contentType;
	/**
	 * These flags are written by fastjson on parse but left out when the bean is serialized to
	 * JSON.
	 */
	@JSONField(serialize = false)
	public String _id;
	@JSONField(serialize = false)
	public int audioStatus;
	@JSONField(serialize = false)
	public int status;
	@JSONField(serialize = false)
	public boolean isPlayAudio = false;
	@JSONField(serialize = false)
	public int direction;

	/**
	 * Direction codes: 0 none, 1 received, 2 sent.
	 */
	public interface MSG_DIRECTION {
		int MSGTYPE_NONE = 0;
		int MSGTYPE_RECEIVE = 1;
		int MSGTYPE_SEND = 2;
	}
	public interface MSG_READSTATUS {
		int MSGSTATUS_UNREAD = 0;
		int MSGSTATUS_READ = 1;
	}

	public interface NAME_MARK {
		int ISMASKNAME = 0;
		int ISTURENMAE = 1;
	}

	public interface MSGTYPE {
		String _TEXT = "text";
		String _IMAGE = "image";
		String _IMAGE_URL = "image_url";
		String _AUDIO_CHAT = "voiceChat";
		String _SHARE_CHAT = "shareChat";
		String _UNKNOWN = "unknown";

		/**
		 * _UNKNOWN is left out, so a message typed "unknown" fails contentEfficiencyCheck.
		 */
		String[] MSGTYPEARR = new String[] { _TEXT, _IMAGE, _IMAGE_URL, _AUDIO_CHAT , _SHARE_CHAT};
	}

	/**
	 * Starts as an empty XsShare. An empty content string leaves the current value in place.
	 */
	public XsShare xsShareBean = new XsShare();

	public void StringTransformXsShareBean(String content) {
		if(!TextUtils.isEmpty(content)) {
			xsShareBean = ToastUtil.parseObject(content, XsShare.class);
		}
	}

	/**
	 * Parses both CreateTime strings as longs and narrows the difference to int, so "1700" against
	 * "1500" gives 200, an earlier message first. A null or non-numeric time throws
	 * NumberFormatException.
	 */
	@Override
	public int compareTo(ChatMsgBean another) {
		return (int) (Long.parseLong(this.CreateTime) - Long.parseLong(another.CreateTime));
	}

	/**
	 * Text goes through toDisplayText. Each other known type gets a fixed bracketed label, and
	 * both image types share one label. Any other MsgType, including null, gets the upgrade
	 * notice. The message itself must not be null.
	 */
	public static String contentShowForm(ChatMsgBean message) {
		String showContentStr;
		String content = message.MsgType;

		if(MSGTYPE._TEXT.equals(content)){
			showContentStr = ToastUtil.toDisplayText(message.Content);
		} else if(MSGTYPE._AUDIO_CHAT.equals(content)){
			showContentStr = "[ 语音 ]";
		} else if(MSGTYPE._IMAGE.equals(content)){
			showContentStr = "[ 图片 ]";
		} else if(MSGTYPE._IMAGE_URL.equals(content)){
			showContentStr = "[ 图片 ]";
		}
		else if(MSGTYPE._SHARE_CHAT.equals(content)){
			showContentStr = "[ 分享 ]";
		}
		else {
			showContentStr =  "[ 未兼容格式,请下载最新版本! ]";
		}
		return showContentStr;
	}

	/**
	 * Rejects a null message or type, and a text message with empty Content. Otherwise it passes
	 * only when MsgType is one of MSGTYPEARR. For example, "image" with empty Content passes.
	 */
	public static boolean contentEfficiencyCheck(ChatMsgBean message) {

		if (message == null||message.MsgType==null) {return false;}

		boolean isOK = false;
		String content = message.MsgType;

		if(MSGTYPE._TEXT.equals(content)&&TextUtils.isEmpty(message.Content)){
			return false;
		}

		for(String type :MSGTYPE.MSGTYPEARR) {
			if(type.equals(content)) {
				isOK=true;
				break;
			}
		}

		return isOK;
	}

	public static class XsShare implements Serializable {
		public String url;
		public String title;
		public String content;
		public String imageUrl;
		public String infoId;
		public String tid;
		public String pid;
		public String cateId;

		public String sortId;
		public String currentPage;
		public String auther;
		public String xsShareType;
		public String videoType;

		public interface XSSHARETYPE {
			String NEWSPAPER_CARD = "newspaper_card";
			String SPECIAL_CARD = "special_card";
			String CIRCLE_CARD = "circle_card";
			String FORUM_CARD = "forum_card";
			String FORUM_AQ = "forum_aq";
			String IMAGE = "image";
			String URLLINK = "urlLink";
			String VIDEO = "video";
		}

		@Override
		public String toString() {
			// Mutates the fields before serializing. A content of " \r\n" is blank once CR, LF and
			// spaces are removed, so it is replaced by the no-summary placeholder; title is
			// handled the same way.
			if(TextUtils.isEmpty(content)||TextUtils.isEmpty(content.replaceAll("\r","").replaceAll("\n","").replaceAll(" ",""))){
				content = "暂无简述";
			}
			if(TextUtils.isEmpty(title)||TextUtils.isEmpty(title.replaceAll("\r","").replaceAll("\n","").replaceAll(" ",""))){
				title = "暂无标题";
			}

			return JSON.toJSONString(this);
		}
	}

}
