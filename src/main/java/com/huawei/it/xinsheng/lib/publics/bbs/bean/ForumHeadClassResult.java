/*
 * Describes a forum's header data (ids, fid, name, attachment limits, title length and a
 * permission list) in a non-static inner holder behind underscore-named accessors. Equality and
 * hashing use only fid and name, so instances can act as keys in hash-based collections.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.bbs.bean.ForumPermission;

import java.io.Serializable;
import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ForumHeadClassResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private Inner inner = new Inner();

	public class Inner extends BaseBean {

		private int id, parentId;

		/**
		 * fid
		 */
		private String fid = "";

		/**
		 * 论坛名称
		 */
		private String name = "";
		/**
		 * Unlike fid and name, these four strings default to null when never set.
		 */
		private String attachMaxSize, attachMaxNum, attachAllowType, titleLength;
		private ArrayList<ForumPermission> resultList = new ArrayList<ForumPermission>();
	}

	public int getId() {
		return inner.id;
	}

	public void setId(int id) {
		inner.id = id;
	}

	public int getParent_id() {
		return inner.parentId;
	}

	public void setParent_id(int parentId) {
		inner.parentId = parentId;
	}

	public String getFid() {
		return inner.fid;
	}

	public void setFid(String fid) {
		inner.fid = fid;
	}

	public String getName() {
		return inner.name;
	}

	public void setName(String name) {
		inner.name = name;
	}

	public String getAttach_maxSize() {
		return inner.attachMaxSize;
	}

	public void setAttach_maxSize(String attach_maxSize) {
		inner.attachMaxSize = attach_maxSize;
	}

	public String getAttach_maxNum() {
		return inner.attachMaxNum;
	}

	public void setAttach_maxNum(String attach_maxNum) {
		inner.attachMaxNum = attach_maxNum;
	}

	public String getAttach_allowType() {
		return inner.attachAllowType;
	}

	public void setAttach_allowType(String attach_allowType) {
		inner.attachAllowType = attach_allowType;
	}

	public String getTitleLength() {
		return inner.titleLength;
	}

	public void setTitleLength(String titleLength) {
		inner.titleLength = titleLength;
	}

	public ArrayList<ForumPermission> getResultList() {
		return inner.resultList;
	}

	public void setResultList(ArrayList<ForumPermission> resultList) {
		inner.resultList = resultList;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		// Two results are equal when both fid and name match, regardless of ids, limits or
		// permission lists.
		if (o instanceof ForumHeadClassResult) {
			return inner.fid.equals(((ForumHeadClassResult) o).inner.fid)
					&& inner.name.equals(((ForumHeadClassResult) o).inner.name);
		}

		// For any other type this falls back to Object identity, which is false because o cannot
		// be this instance.
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// Combines the same two fields that equals uses. For fid "12" and name "A": 31 * 1569 + 65
		// = 48704. Needs fid and name non-null, which their "" defaults provide.
		return 31 * inner.fid.hashCode() + inner.name.hashCode();
	}
}
