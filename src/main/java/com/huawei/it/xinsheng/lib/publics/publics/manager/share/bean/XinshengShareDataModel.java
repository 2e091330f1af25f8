/*
 * Serializable holder for the fields of one share action: title, summary, several ids, web and
 * image URLs, an extra data string and a flag. Each getter and setter reads or writes one field of
 * a private Inner instance, not a field of the model itself. So every string starts as "" and the
 * flag as false until it is set.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean;

import java.io.Serializable;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 文件说明：一般文件分享
 * @category 文件分享::一般文件分享业务类
 */
public class XinshengShareDataModel implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Created with the model and never replaced, so the getters never hit a null holder.
	 */
	private Inner innerData = new Inner();

	public String getShareXsData(){
		return innerData.xsData;
	}
	public void setShareXsData(String data){
		innerData.xsData = data;
	}
	public String getShareTitle(){
		return innerData.title;
	}

	public void setShareTitle(String title){
		innerData.title = title;
	}

	public String getShareSummary(){
		return innerData.summary;
	}

	public void setShareSummary(String summary){
		innerData.summary = summary;
	}

	public String getShareInfoId(){
		return innerData.infoId;
	}

	public void setShareInfoId(String infoId){
		innerData.infoId = infoId ;
	}

	public String getShareWebUrl(){
		return innerData.webUrl;
	}

	public void setShareWebUrl(String webUrl){
		innerData.webUrl = webUrl;
	}

	public String getShareImgUrl(){
		return innerData.imgUrl;
	}

	public void setShareImgUrl(String imgUrl){
		innerData.imgUrl = imgUrl;
	}

	public String getShareSortId(){
		return innerData.sortId;
	}

	public void setShareSortId(String sortId){
		innerData.sortId = sortId;
	}

	public String getShareCateId(){
		return innerData.cateId;
	}

	public void setShareCateId(String cateId){
		innerData.cateId = cateId;
	}

	public String getSharePageId(){
		return innerData.pageId;
	}

	public void setSharePageId(String pageId){
		innerData.pageId = pageId;
	}
	
	public String getShareUserId(){
		return innerData.userId;
	}
	
	public void setShareUserId(String userId){
		innerData.userId = userId;
	}
	
	public boolean isShareEnChange(){
		return innerData.enChange;
	}
	
	public void setShareEnChange(boolean enChange){
		innerData.enChange = enChange;
	}

	public static long getSerialversionuid(){
		return serialVersionUID;
	}
	
	/**
	 * A non-static inner class, so each Inner keeps a hidden reference to its enclosing model.
	 * Because both are Serializable, serializing the model writes innerData along with it.
	 */
	public class Inner extends BaseBean implements Serializable{
		private String title = "" , summary = "" , infoId = "" , webUrl = "" , imgUrl = "" , sortId = "" , cateId = "",pageId = "",userId = "";
		private String xsData = "";
		private boolean enChange = false;
	}
}
