package com.huawei.it.xinsheng.news.bean;

import com.huawei.it.xinsheng.main.module.link.AdvLinkable;

import android.text.TextUtils;


/**
 * 信生推送to网友的辅助类
 * 
 */
@SuppressWarnings("serial")
public class XsPushBean extends BaseBean implements AdvLinkable {

	private static final long serialVersionUID = 4502086293247324402L;

	public String type; // 卡片类型
	public String special;
	public String title; // 标题
	public String desc; // 描述
	public String url; // 访问地址
	/**
	 * Starts empty so that an unset msgId adds nothing to the hashCode key, instead of the text
	 * "null".
	 */
	public String msgId = ""; // 消息id

	/**
	 * 是否是AQ的推送卡片
	 */
	public boolean isAQCard() {
		// A null or empty special never counts as an AQ card.
		return !TextUtils.isEmpty(special) && special.contains("89");
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof XsPushBean)) {
			return super.equals(o);
		} else {
			// Two beans are equal when their msgId, type, title and url match, which keeps equals
			// in line with hashCode.
			XsPushBean other = (XsPushBean) o;
			return TextUtils.equals(other.msgId, msgId) && TextUtils.equals(other.type, type)
					&& TextUtils.equals(other.title, title) && TextUtils.equals(other.url, url);
		}
	}

	@Override
	public int hashCode() {
		// The key joins msgId, type, title and url, and a null part becomes "null": msgId "7",
		// type "a", title null and url "u" give "7anullu".
		return (msgId + type + title + url).hashCode();
	}
}
