/*
 * Holds one music-list entry with file id, name, type, download count and duration; the nested
 * wrapper carries the list in data, starting empty.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * des:音乐列表 bean
 */
public class XsMusicPlayerListBean extends BaseBean{

	public String id;
	public String fileId;
	public String fileName;
	public String fileType;
	public int downloadCount;
	public String mp3Duration;

	public static class XsMusicPlayerListBeanWrap extends BaseBean{
		public List<XsMusicPlayerListBean> data = new ArrayList<>();
	}
}
