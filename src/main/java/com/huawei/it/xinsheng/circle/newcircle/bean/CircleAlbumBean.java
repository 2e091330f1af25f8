/*
 * Holds one circle album's parsed fields and hands them to the album list holder through its item
 * interface, with the count and time turned into display text. The nested wrapper carries the
 * albums under result, starting as an empty list.
 */
package com.huawei.it.xinsheng.circle.newcircle.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListAlbumItemHolder;
import com.huawei.it.xinsheng.main.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class CircleAlbumBean extends BaseBean implements ListAlbumItemHolder.IListAlbumItemable{
	public String coverImage;
	public String id;
	public String name;
	public String createDate;
	public String photoCount;
	public String mTime;
	public String hide;

	@Override
	public String zgetAlbumImg() {
		return coverImage;
	}

	@Override
	public String zgetAlbumName() {
		return name;
	}

	@Override
	public String zgetAlbumPhotosCount() { 
		// The count string is used as given with "P" appended, so "12" becomes "12P".
		return photoCount + "P";
	}

	@Override
	public String getHide() {
		return hide;
	}

	@Override
	public String zgetAlbumTime(Context mContext) {
		String models;
		// Any exception while formatting the time gives an empty label instead of a partial one.
		try {
			models = "最后更新于：" + TimeUtil.formatTime(mTime);
		} catch (Exception e) {
			models = "";
		}
		return models;
	}

	public static class CircleAlbumWapperBean extends BaseBean{
		public List<CircleAlbumBean> result = new ArrayList<CircleAlbumBean>(0);
	}
}
