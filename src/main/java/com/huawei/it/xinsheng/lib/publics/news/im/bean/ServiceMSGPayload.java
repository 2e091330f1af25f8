/*
 * Models one public-account message as public fields, including an Articles list of item entries.
 * contentShowForm maps MsgType to list text. contentEfficiencyCheck accepts only the seven types
 * in ServiceMsgTypes, and also requires non-empty content for text.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;

import java.util.ArrayList;

import app.utils.ResourceUtils;
import z.td.componentz.util.TextFormatUtils;
import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ServiceMSGPayload extends BaseBean{

	private static final long serialVersionUID = -5908402141705362205L;

	public static interface ServiceMsgTypes {
		/**
		 * The seven accepted types; contentShowForm gives each of them its own label.
		 */
		String[] msgTypes = {//message type
				"text","text_send",
				"image","image_send",
				"news","video","audio"
		};

	}

	public static String contentShowForm(ServiceMSGPayload payload) {
		// A null payload or null MsgType becomes "unknown". Unlike ChatMsgBean's version, this
		// method therefore returns the incompatible-version label for a null payload instead of
		// throwing.
		String msgType = payload != null && payload.MsgType != null ? payload.MsgType : "unknown";
		// text and text_send show the formatted Content. image and image_send show the picture
		// label, and news, video and audio show their own labels.
		if (msgType.equals("text")) {
			return TextFormatUtils.formatShowText(payload.Content);//文本
		} else if (msgType.equals("text_send")) {
			return TextFormatUtils.formatShowText(payload.Content);//文本发送
		} else if (msgType.equals("image")) {
			return ResourceUtils.getString(R.string.brackets_picture);//图片
		} else if (msgType.equals("image_send")) {
			return ResourceUtils.getString(R.string.brackets_picture);//图片发送
		} else if (msgType.equals("news")) {
			return ResourceUtils.getString(R.string.brackets_news);//新闻
		}  else if (msgType.equals("video")) {
			return ResourceUtils.getString(R.string.brackets_video);
		} else if (msgType.equals("audio")) {
			return ResourceUtils.getString(R.string.brackets_audio);
		} else if (msgType.equals("unknown")) {
			return ResourceUtils.getString(R.string.brackets_incompatible_dowload_new_version);
		} else {
			return ResourceUtils.getString(R.string.brackets_incompatible_dowload_new_version);
		}
	}

	public static boolean contentEfficiencyCheck(ServiceMSGPayload payload) {
		if (payload == null || payload.MsgType == null) {
			return false;
		}
		String type = payload.MsgType;
		// Only "text" needs content, so a "text_send" with empty Content still passes.
		if ("text".equals(type) && TextUtils.isEmpty(payload.Content)) {
			return false;
		}
		// Case-sensitive exact match against the seven types.
		for (String typeItem : ServiceMsgTypes.msgTypes) {
			if (typeItem.equals(type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Pairs a numeric itemId with its item; each field is null or 0 until set.
	 */
	public static class Article extends BaseBean  {
		public int itemId;
		public ArticleItem item;
	}

	public static class ArticleItem extends BaseBean  {
		public String Url;
		public String PicUrl;
		public String Title;
		public String PicLink;
	}

	public String MsgType;
	public int msgId;
	public String streamPic;
    public String Content;
	//公众号名称
	public String maskName;
	public String faceurl;
	public String maskId;

	//公众号图标
	public String nodeIcon;

	public String myMaskId;
	//创建时间
	public String CreateTime;

	public String _id;

	//以下为Articles
	public ArrayList<Article> Articles;

	public String DocVersion;
	public String Format;
	public String LayoutType;
	public String MediaUrl;
	public String PicLink;
	public String PicUrl;
	public String TemplateType;
	public String Title;
	public String docId;
}
