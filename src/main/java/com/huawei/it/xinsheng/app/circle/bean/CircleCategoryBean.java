/*
 * Circle category with its own id (plid) and name, plus a list of sub-themes as id/name pairs.
 * getIdByName looks up a theme id by its display name, and getValue packs the category itself into
 * an IdNameBean.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class CircleCategoryBean extends BaseBean {

	public String name;
	public String plid;

	public List<IdNameBean> list = new ArrayList<>();

	/**
	 * Linear search where the first theme with an equal name wins. A null or empty name, or no
	 * match, returns "".
	 */
	public String getIdByName( String name ) {
		if ( !TextUtils.isEmpty( name ) ) {
			for ( IdNameBean theme : list ) {
				if ( name.equals( theme.name ) ) {
					return theme.id;
				}
			}
		}
		return "";
	}

	public IdNameBean getValue() {
		return new IdNameBean( plid, name );
	}
}
