/*
 * Collects the full detail record for one video: descriptive fields, play links at three qualities
 * plus a default link, channel and live fields, user ids, a return code with a description, and
 * interaction flags. Most fields are private, each with a getter and setter. isDown, isOpen,
 * voteUrl and isVote are public and have no accessors, so code reads and writes them directly.
 * Apart from three defaults, a new object holds null references and zeros, and no setter validates
 * or converts its input.
 */
package com.huawei.it.xinsheng.video.bean;

public class VideoDetailResult {
	private String infoId ;//视频id
	private String specailId; //专栏的id
	private String specailName; //专栏的名称
	private String title ;//视频文件的名称
	private String introduction; //视频的简介
	private String longTime; //视频的播放时长
	private String watchNum; //视频的观看次数
	private String issueDate; //视频上载的时间
	private String language; //视频的语言
	private String grade; //视频评分
	private String cmtNum; //视频的评论数量
	private String preImg; //视频的封面图片（焦点图）
	private String author; //视频的制作人
	private String bqUrl; //标清的视频链接
	private String gqUrl; //高清的视频链接
	private String cqUrl; //超清的视频链接
	private String gradePnumber; //评价次数
	private String sumGrade; //累计评分
	private String bigPreImg; //视频的封面图片（焦点图）
	private String hitPreImg;
	private String littlePreImg; //封面图
	private String synopsis; //概要
	private String filesize; //视频文件的大小
	private String description;
	/**
	 * isDown is a public String with no getter or setter. It starts null and changes only by
	 * direct assignment.
	 */
	public String isDown;
	/**
	 * conIds is stored and returned as the same array reference, so a caller changing an element
	 * after setConIds or getConIds also changes this object's contents. It stays null until set.
	 */
	private String[] conIds;
	/**
	 * isOpen, like isDown, is read and written directly and stays null until assigned.
	 */
	public String isOpen;
	private String chanName;
	private String liveTitle;
	/**
	 * directTimeStart and directTimeEnd, like issueDate, are Strings with no enforced format, so
	 * comparing times needs parsing by the caller.
	 */
	private String directTimeEnd;
	private String btvUrl;
	private String directTimeStart;
	/**
	 * defaultUrl is a fourth link field kept apart from bqUrl, gqUrl and cqUrl. Nothing in this
	 * class derives it from them or falls back between them.
	 */
	private String defaultUrl;
	
	/**
	 * voteUrl is public with no accessors and starts null.
	 */
	public String voteUrl;
	private String smallImgId;
	
	//用户标识
	private String userId; //用户的平台id
	private String employeeNo; //用户的工号
	
	private String isShare; //是否公开分享
	private String moduleId;
	/**
	 * isVote is a public int, so it starts at 0 rather than null, and its values are not
	 * constrained here.
	 */
	public int isVote;
	
	//返回值相关
	private int code = -1; //返回码
	/**
	 * desc, and isCollection below, start as empty strings rather than null. Their getters return
	 * an empty string until the setter is called, unless null is set explicitly.
	 */
	private String desc = "";
	
	//交互相关
	private String isCollection = "";
	
	private String cateId;  //栏目ID
	
	/**
	 * definition is a free-form String. Nothing here ties it to which of bqUrl, gqUrl or cqUrl is
	 * used.
	 */
	private String definition;  //视频清晰度
	
	private String posId;  //位置ID
	private String deptId;  //部门ID

	
	
	/**
	 * Returns the stored code unchanged, or -1 if it was never set. This class attaches no meaning
	 * to particular values.
	 */
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getIsCollection() {
		return isCollection;
	}
	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
	}
	public String getDefinition() {
		return definition;
	}
	public void setDefinition(String definition) {
		this.definition = definition;
	}
	public String getChanName() {
		return chanName;
	}
	public void setChanName(String chanName) {
		this.chanName = chanName;
	}
	public String getLiveTitle() {
		return liveTitle;
	}
	public void setLiveTitle(String liveTitle) {
		this.liveTitle = liveTitle;
	}
	public String getDirectTimeEnd() {
		return directTimeEnd;
	}
	public void setDirectTimeEnd(String directTimeEnd) {
		this.directTimeEnd = directTimeEnd;
	}
	public String getDescription() {
		return description;
	}
	public String getDefaultUrl() {
		return defaultUrl;
	}
	public void setDefaultUrl(String defaultUrl) {
		this.defaultUrl = defaultUrl;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getBtvUrl() {
		return btvUrl;
	}
	public void setBtvUrl(String btvUrl) {
		this.btvUrl = btvUrl;
	}
	public String getDirectTimeStart() {
		return directTimeStart;
	}
	public void setDirectTimeStart(String directTimeStart) {
		this.directTimeStart = directTimeStart;
	}
	public String getInfoId() {
		return infoId;
	}
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSpecailId() {
		return specailId;
	}
	public void setSpecailId(String specailId) {
		this.specailId = specailId;
	}
	public String getSpecailName() {
		return specailName;
	}
	public void setSpecailName(String specailName) {
		this.specailName = specailName;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getLongTime() {
		return longTime;
	}
	public void setLongTime(String longTime) {
		this.longTime = longTime;
	}
	public String getWatchNum() {
		return watchNum;
	}
	public void setWatchNum(String watchNum) {
		this.watchNum = watchNum;
	}
	public String getIssueDate() {
		return issueDate;
	}
	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getCmtNum() {
		return cmtNum;
	}
	public void setCmtNum(String cmtNum) {
		this.cmtNum = cmtNum;
	}
	public String getPreImg() {
		return preImg;
	}
	public void setPreImg(String preImg) {
		this.preImg = preImg;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String[] getConIds() {
		return conIds;
	}
	public void setConIds(String[] conIds) {
		this.conIds = conIds;
	}
	public String getBqUrl() {
		return bqUrl;
	}
	public void setBqUrl(String bqUrl) {
		this.bqUrl = bqUrl;
	}
	public String getGqUrl() {
		return gqUrl;
	}
	public void setGqUrl(String gqUrl) {
		this.gqUrl = gqUrl;
	}
	public String getCqUrl() {
		return cqUrl;
	}
	public void setCqUrl(String cqUrl) {
		this.cqUrl = cqUrl;
	}
	public String getGradePnumber() {
		return gradePnumber;
	}
	public void setGradePnumber(String gradePnumber) {
		this.gradePnumber = gradePnumber;
	}
	public String getSumGrade() {
		return sumGrade;
	}
	public void setSumGrade(String sumGrade) {
		this.sumGrade = sumGrade;
	}
	public String getBigPreImg() {
		return bigPreImg;
	}
	public void setBigPreImg(String bigPreImg) {
		this.bigPreImg = bigPreImg;
	}
	public String getHitPreImg() {
		return hitPreImg;
	}
	public void setHitPreImg(String hitPreImg) {
		this.hitPreImg = hitPreImg;
	}
	public String getLittlePreImg() {
		return littlePreImg;
	}
	public void setLittlePreImg(String littlePreImg) {
		this.littlePreImg = littlePreImg;
	}
	public String getSmallImgId() {
		return smallImgId;
	}
	public void setSmallImgId(String smallImgId) {
		this.smallImgId = smallImgId;
	}
	public String getSynopsis() {
		return synopsis;
	}
	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}
	public String getFilesize() {
		return filesize;
	}
	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getEmployeeNo() {
		return employeeNo;
	}
	public void setEmployeeNo(String employeeNo) {
		this.employeeNo = employeeNo;
	}
	public String getIsShare() {
		return isShare;
	}
	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}
	public String getModuleId() {
		return moduleId;
	}
	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}
	public String getCateId() {
		return cateId;
	}
	public void setCateId(String cateId) {
		this.cateId = cateId;
	}
	public String getPosId() {
		return posId;
	}
	public void setPosId(String posId) {
		this.posId = posId;
	}
	public String getDeptId() {
		return deptId;
	}
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
	
}
