/*
 * Holds one per-user setting record, with fType taking one of the TYPE_ codes and nState one of
 * the STATE_ codes. create builds one by resetting every field except id through initParam, then
 * setting the type, the current user id and the state through initData. equals and hashCode use
 * only fid and fName, so two records with the same board id and name count as equal whatever their
 * type, user or state.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class TBoardBlockResult extends BaseBean {

	/**
	 * These type codes are Strings because they are stored in the String field fType.
	 */
	public static final String TYPE_FROUM_BOLCK = "1";// 微论坛设置
	public static final String TYPE_DISMODE = "2";// 视图模式设置
	public static final String TYPE_FONTSIZE = "3";// 字体大小设置
	public static final String TYPE_IMGSHOWSETTING = "4";// 图片显示设置

	public static final int STATE_SHOW = 0;// 显示
	public static final int STATE_USHOW = 1;// 不显示

	private static final long serialVersionUID = 1652698453832628079L;
	private int id;
	private String fid = "";// 版块ID
	private String fName = "";// 版块名称
	/** 记录:推送， 字体：字体编号，版块:版块数据  */
	private String fType;// 记录类型  
	/** 用于存储用户ID最后一次修改的ID  */
	private String fUid;// 所属用户ID
	private int nPosition= 0;// 卡片位置
	private int nState ;// 状态           1,图片不显示             0，图片显示
	private String fTime;// 记录时间

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		
		if (obj instanceof TBoardBlockResult) {
			TBoardBlockResult mTBoardResult = (TBoardBlockResult)obj;
			// Calls equals on the other object's fid and fName, so both must be non-null on that
			// object.
			boolean sameFid = mTBoardResult.fid.equals(fid);
			boolean sameName = mTBoardResult.fName.equals(fName);
			if (sameFid && sameName) {
				return true;
			} else {
				return false;
			}
			
		} else {
			return super.equals(obj);
		}
	}
	
	/**
	 * 获取论坛红点结果对象
	 */
	public static TBoardBlockResult create(String type, int nState) {
		TBoardBlockResult mTBoardResult = new TBoardBlockResult();
		mTBoardResult.initParam();
		// The current user id is concatenated into a String to fill fUid.
		mTBoardResult.initData(type, UserInfo.getUserId() + "", nState);
		return mTBoardResult;
		
	}
	
	public void initParam() {
		fid = "";
		fName = "";
		fTime = "";
		fType = "";
		// fUid resets to "0" rather than to an empty value; create then overwrites it with the
		// current user.
		fUid = "0";
		nPosition = 0;
		nState = 0;
	}
 
	public void initData(String fType, String fUid, int nState) {
		this.setfType(fType);
		this.setfUid(fUid);
		this.setnState(nState);
	}
	
	@Override
	public int hashCode() {
		// Combines the two hashes as 31 * hash(fid) + hash(fName), counting null as 0, so it stays
		// consistent with the two fields that equals compares.
		int result = fid == null ? 0 : fid.hashCode();
		result = 31 * result + (fName == null ? 0 : fName.hashCode());
		return result;
	}
	
	public int getId() {
		return VOUtil.get(id);
	}

	public String getFid() {
		return VOUtil.get(fid);
	}

	public String getfName() {
		return VOUtil.get(fName);
	}

	public String getfType() {
		return VOUtil.get(fType);
	}

	public String getfUid() {
		return VOUtil.get(fUid);
	}

	public int getnPosition() {
		return VOUtil.get(nPosition);
	}

	public int getnState() {
		return VOUtil.get(nState);
	}

	public String getfTime() {
		return VOUtil.get(fTime);
	}

	public void setId(int id) {
		this.id = VOUtil.get(id);
	}

	public void setFid(String fid) {
		this.fid = VOUtil.get(fid);
	}

	public void setfName(String fName) {
		this.fName = VOUtil.get(fName);
	}

	public void setfType(String fType) {
		this.fType = VOUtil.get(fType);
	}

	public void setfUid(String fUid) {
		this.fUid = VOUtil.get(fUid);
	}

	public void setnPosition(int nPosition) {
		this.nPosition = VOUtil.get(nPosition);
	}

	public void setnState(int nState) {
		this.nState = VOUtil.get(nState);
	}

	public void setfTime(String fTime) {
		this.fTime = VOUtil.get(fTime);
	}

	
}
