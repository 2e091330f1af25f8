/*
 * Carries one sub-forum entry as a set of text fields plus an int id, all kept in a non-static
 * inner holder created with each instance. Every outer accessor reads or writes one holder field
 * directly, with no validation or conversion.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * @description 子板块信息实体类
 *
 */
public class ForumClassResult {

	/**
	 * Created eagerly, so accessors never see a null holder, and each outer instance owns its own
	 * holder.
	 */
	private Inner inner = new Inner();

	public class Inner extends BaseBean {
		private int id;

		/**
		 * Text fields start as empty strings, so getters return "" rather than null until a setter
		 * stores null.
		 */
		private String name = "", description = "", icon = "", url = "", type = "", status = "";
		private String logo = "", remark = "", color = "", label = "", title = "", summary = "";
		private String author = "", date = "", image = "", link = "", category = "", tag = "";
		/**
		 * sort is the only field with a non-empty default: "0", built with String.valueOf(0). An
		 * entry whose sort was never set therefore reads as zero once parsed.
		 */
		private String extra = "", code = "", sort = String.valueOf(0), note = "", comment = "";
		private String memo = "";
	}

	/**
	 * sort is held and returned as text, so a caller that orders entries by it must parse it,
	 * since "10" sorts before "9" as a string.
	 */
	public String getSort() {
		return inner.sort;
	}

	public void setSort(String sort) {
		inner.sort = sort;
	}

	/**
	 * id stays 0 until this is called.
	 */
	public void setId(int id) {
		inner.id = id;
	}

	public String getName() {
		return inner.name;
	}

	public void setName(String name) {
		inner.name = name;
	}

	public void setDescription(String description) {
		inner.description = description;
	}

	public String getIcon() {
		return inner.icon;
	}

	public void setIcon(String icon) {
		inner.icon = icon;
	}

	public String getUrl() {
		return inner.url;
	}

	public void setUrl(String url) {
		inner.url = url;
	}

	public String getType() {
		return inner.type;
	}

	public void setType(String type) {
		inner.type = type;
	}

	public String getStatus() {
		return inner.status;
	}

	public void setStatus(String status) {
		inner.status = status;
	}

	public String getLogo() {
		return inner.logo;
	}

	public void setLogo(String logo) {
		inner.logo = logo;
	}

	public String getRemark() {
		return inner.remark;
	}

	public void setRemark(String remark) {
		inner.remark = remark;
	}

	public String getColor() {
		return inner.color;
	}

	public void setColor(String color) {
		inner.color = color;
	}

	public String getLabel() {
		return inner.label;
	}

	public void setLabel(String label) {
		inner.label = label;
	}

	public String getTitle() {
		return inner.title;
	}

	public void setTitle(String title) {
		inner.title = title;
	}

	public String getSummary() {
		return inner.summary;
	}

	public void setSummary(String summary) {
		inner.summary = summary;
	}

	public String getAuthor() {
		return inner.author;
	}

	public void setAuthor(String author) {
		inner.author = author;
	}

	public String getDate() {
		return inner.date;
	}

	public void setDate(String date) {
		inner.date = date;
	}

	public String getImage() {
		return inner.image;
	}

	public void setImage(String image) {
		inner.image = image;
	}

	public String getLink() {
		return inner.link;
	}

	public void setLink(String link) {
		inner.link = link;
	}

	public String getCategory() {
		return inner.category;
	}

	public void setCategory(String category) {
		inner.category = category;
	}

	public String getTag() {
		return inner.tag;
	}

	public void setTag(String tag) {
		inner.tag = tag;
	}

	public String getExtra() {
		return inner.extra;
	}

	public void setExtra(String extra) {
		inner.extra = extra;
	}

	public String getCode() {
		return inner.code;
	}

	public void setCode(String code) {
		inner.code = code;
	}
}
