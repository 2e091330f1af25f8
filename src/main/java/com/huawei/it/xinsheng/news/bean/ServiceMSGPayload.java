/*
 * Models one service-account message payload as fastjson maps it, with an optional list of
 * articles. It turns the MsgType into preview text and checks whether the type is known. Both
 * static methods read only MsgType and Content.
 */
package com.huawei.it.xinsheng.news.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.ArrayList;

public class ServiceMSGPayload extends BaseBean {

	public String MsgType;
	public String Content;
	public String CreateTime;
	public String TemplateType;
	public String LayoutType;
	public String DocVersion;
	public String faceurl;
	public String maskName;
	public String PicLink;
	public String Title;
	public String Format;
	public String PicUrl;
	public String streamPic;
	public String maskId;
	public String myMaskId;

	public String nodeIcon;
	/**
	 * Fixes the serial form so saved payloads still load after later edits to the class.
	 */
	private static final long serialVersionUID = -5908402141705362205L;

	public String docId;
	public int msgId;
	public String _id;
	public String MediaUrl;

	public ArrayList<Article> Articles;

	public interface MSGTYPE {
		String _TEXT = "text";
		String _TEXT_SEND = "text_send";
		String _IMAGE = "image";
		String _IMAGE_SEND = "image_send";
		String _NEWS = "news";
		String _VIDEO = "video";
		String _AUDIO = "audio";

		String _UNKNOWN = "unknown";

		/**
		 * _UNKNOWN is left out, so contentEfficiencyCheck rejects it.
		 */
		String[] MSGTYPEARR = new String[] { _TEXT, _TEXT_SEND, _IMAGE,
				_IMAGE_SEND, _NEWS ,_VIDEO,_AUDIO};
	}

	/**
	 * A null message or a null MsgType counts as _UNKNOWN and shows the upgrade notice.
	 */
	public static String contentShowForm(ServiceMSGPayload message) {
		String showContentStr;
		String type = (message != null && message.MsgType != null) ? message.MsgType : MSGTYPE._UNKNOWN;

		// Sent and received variants share a branch, so "text_send" shows its Content just as
		// "text" does.
		if(type.equals(MSGTYPE._TEXT)||type.equals(MSGTYPE._TEXT_SEND)){
			showContentStr = ToastUtil.toDisplayText(message.Content);
		} else if(type.equals(MSGTYPE._IMAGE)||type.equals(MSGTYPE._IMAGE_SEND)){
			showContentStr="[ 图片 ]";
		}else if(type.equals(MSGTYPE._NEWS)){
			showContentStr="[ 新闻 ]";
		}else if(type.equals(MSGTYPE._VIDEO)){
			showContentStr="[ 视频 ]";
		}else if(type.equals(MSGTYPE._AUDIO)){
			showContentStr="[ 音频 ]";
		}else if(type.equals(MSGTYPE._UNKNOWN)){
			showContentStr="[ 未兼容格式,请下载最新版本! ]";
		}else{
			showContentStr="[ 未兼容格式,请下载最新版本! ]";
		}

		return showContentStr;
	}

	/**
	 * Only plain "text" with empty Content is rejected up front. A "text_send" with empty Content
	 * passes, because its type is in MSGTYPEARR.
	 */
	public static boolean contentEfficiencyCheck(ServiceMSGPayload message) {

		if (message == null||message.MsgType==null) {
			return false;
		}

		boolean isOK = false;
		String type = message.MsgType;

		if(MSGTYPE._TEXT.equals(type)&&TextUtils.isEmpty(message.Content)){
			return false;
		}

		for(String content :MSGTYPE.MSGTYPEARR) {
			if(content.equals(type)) {
				isOK=true;
				break;
			}
		}

		return isOK;
	}

	/**
	 * Each article pairs an itemId with the item that holds its title, pictures and link.
	 */
	public static class Article  extends BaseBean{
		public int itemId;
		public ArticleItem item;
	}

	public static class ArticleItem  extends BaseBean{
		public String Title;
		public String PicLink;
		public String PicUrl;
		public String Url;
	}

}
