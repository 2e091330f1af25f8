/*
 * Feeds a wheel picker with text labels taken from a list that may hold several element types.
 * NameValuePair elements give their trimmed value, TagListLabelObj and VideoLabelObj give their
 * name, and anything else is read as a TClassResult's trimmed class name. A null list becomes an
 * empty one. The maximum length passed in, or DEFAULT_LENGTH (-1) when it is omitted, is returned
 * unchanged by getMaximumLength.
 */
package com.huawei.it.xinsheng.bbs.adapter;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.interfaces.WheelAdapter;
import com.huawei.it.xinsheng.lib.publics.video.bean.TagListLabelObj;
import com.huawei.it.xinsheng.video.bean.VideoLabelObj;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 论坛 滚轮 适配器
 *
 */
public class ForumWheelAdapter implements WheelAdapter {
	public static final int DEFAULT_LENGTH = -1; // 默认长度
	
	private List items; // 内容列表
	private int length; // 最大值长度
	
	/**
	 * 论坛 滚轮 适配器
	 * @param items 内容列表
	 * @param length 最大长度
	 */
	public ForumWheelAdapter(List items, int length) {
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
		this.length =  length;
	}
	
	/**
	 * 论坛 滚轮 适配器
	 * @param items 内容列表
	 */
	public ForumWheelAdapter(List items) {
		this(items, DEFAULT_LENGTH);
	}
	
	@Override
	public String getItem(int index) {
		String s = null;
		// An index outside 0 to size-1 returns null instead of throwing.
		if (index >= 0 && index < items.size()) {
			Object item = items.get(index);
			if (item instanceof NameValuePair) {
				NameValuePair annoClz = (NameValuePair)item;
				s = annoClz.getValue().trim();
			} else if(item instanceof TagListLabelObj){
				TagListLabelObj obj = (TagListLabelObj)item ;
				s = obj.getName() ;
			}else if(item instanceof VideoLabelObj){
				VideoLabelObj obj = (VideoLabelObj)item ;
				s = obj.getName() ;
			}else {
				// Elements not matched above must be TClassResult, because this cast fails for any
				// other type.
				TClassResult tClass = (TClassResult) item ;
				s = tClass.getTclassName().trim() ;
			}
		}
		return s;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public int getMaximumLength() {
		return length;
	}

}
