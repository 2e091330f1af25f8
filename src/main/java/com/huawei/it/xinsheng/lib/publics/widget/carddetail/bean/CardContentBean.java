/*
 * Holds one block of a card's body text: the raw string, its styled SpannableStringBuilder form,
 * alignment, position index and pid, plus a collapsed flag for the expand/collapse toggle.
 * createPresenter returns null, so no presenter is created for it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IContentExpandle;

public class CardContentBean extends BaseCardBean implements IContentExpandle {
	/**
	 * Starts collapsed; setCollapsed is the only way it changes.
	 */
	private boolean isCollapsed = true;
	private SpannableStringBuilder spannable;
	private String content;
	private int textAlign = 0;
	private int index;
	/**
	 * Set only through setPid, because no constructor here takes it.
	 */
	private String pid;
	
	@Override
	public boolean isCollapsed() {
		return isCollapsed;
	}

	@Override
	public void setCollapsed(boolean isCollapsed) {
		this.isCollapsed = isCollapsed;
	}

	@Override
	public SpannableStringBuilder getSpannable() {
		return spannable;
	}

	public void setSpannable(SpannableStringBuilder spannable) {
		this.spannable = spannable;
	}

	@Override
	public BasePresenter createPresenter(BaseView view) {
		return null;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getTextAlign() {
		return textAlign;
	}

	public void setTextAlign(int textAlign) {
		this.textAlign = textAlign;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
