/*
 * Basic information for one video, held as string fields: links at three qualities, preview
 * images, grades, counts, channel ids, topic ids and descriptive text. Every getter and setter
 * routes its value through VOUtil.get, which returns its argument unchanged. Reads and writes
 * therefore behave as plain field access, and null passes straight through. Only isOpen has a
 * default; every other field is null until set.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 视频的基本信息
 *
 */

public class VideoItemObj extends BaseBean {
    private String author; // 作者
    private String bigPreImg; // 大预览图
    /**
     * bqUrl, gqUrl and cqUrl are separate fields with separate setters. Any of them may be null
     * when that quality was not supplied.
     */
    private String bqUrl; // 标清视频链接
    private String categoryName; // 视频类型名
    private String cmtNum; // 评论数
    /**
     * The array is held by reference. VOUtil.get does not copy it, so the caller and this object
     * share the same array.
     */
    private String[] conIds; // 频道id
    private String cqUrl; // 超清视频链接
    private String filesize; // 视频大小
    private String gqUrl; // 高清视频链接
    /**
     * grade, gradePnumber and sumGrade are independent strings. No value is derived from the
     * others here, and none is parsed.
     */
    private String grade; // 评分星级
    private String gradePnumber; // 评分人数
    private String hitPreImg; // 推荐图
    private String infoId; // 稿件id
    private String introduction; // 简介
    /**
     * Starts as "-1", so getIsOpen returns "-1", not null, on a fresh object.
     */
    private String isOpen="-1";  //默认隐藏视频州列表
    private String issueDate; // 发行时间
    private String language; // 语言
    private String longTime; // 播放时长
    private String nickName;  //作者昵称
    private String preImg; // 预览图
    /**
     * smallImgId is a plain string id, stored and returned unchanged like the other fields.
     */
    private String smallImgId;
    private String specailId; //专题id
    private String specailName; //专题名称
    private String sumGrade; // 评分总分
    private String synopsis; // 视频内容
    private String title; // 标题
    private String watchNum; // 播放次数


    /**
     * VOUtil.get is an identity call, so this returns author exactly, null included.
     */
    public String getAuthor() {
        return VOUtil.get(author);
    }

    public String getBigPreImg() {
        return VOUtil.get(bigPreImg);
    }

    public String getBqUrl() {
        return VOUtil.get(bqUrl);
    }

    public String getCategoryName() {
        return VOUtil.get(categoryName);
    }

    public String getCmtNum() {
        return VOUtil.get(cmtNum);
    }

    /**
     * Returns the stored array itself. Changes the caller makes to its elements show up in this
     * object.
     */
    public String[] getConIds() {
        return VOUtil.get(conIds);
    }

    public String getCqUrl() {
        return VOUtil.get(cqUrl);
    }

    public String getFilesize() {
        return VOUtil.get(filesize);
    }

    public String getGqUrl() {
        return VOUtil.get(gqUrl);
    }

    public String getGrade() {
        return VOUtil.get(grade);
    }

    public String getGradePnumber() {
        return VOUtil.get(gradePnumber);
    }

    public String getHitPreImg() {
        return VOUtil.get(hitPreImg);
    }

    public String getInfoId() {
        return VOUtil.get(infoId);
    }

    public String getIntroduction() {
        return VOUtil.get(introduction);
    }

    /**
     * Returns "-1" until setIsOpen runs, then whatever was passed, null included.
     */
    public String getIsOpen() {
        return VOUtil.get(isOpen);
    }

    public String getIssueDate() {
        return VOUtil.get(issueDate);
    }

    public String getLanguage() {
        return VOUtil.get(language);
    }

    public String getLongTime() {
        return VOUtil.get(longTime);
    }

    public String getNickName() {
        return VOUtil.get(nickName);
    }

    public String getPreImg() {
        return VOUtil.get(preImg);
    }

    public String getSmallImgId() {
        return VOUtil.get(smallImgId);
    }

    public String getSpecailId() {
        return VOUtil.get(specailId);
    }

    public String getSpecailName() {
        return VOUtil.get(specailName);
    }

    public String getSumGrade() {
        return VOUtil.get(sumGrade);
    }

    public String getSynopsis() {
        return VOUtil.get(synopsis);
    }

    public String getTitle() {
        return VOUtil.get(title);
    }

    public String getWatchNum() {
        return VOUtil.get(watchNum);
    }

    public void setAuthor(String author) {
        this.author = VOUtil.get(author);
    }

    public void setBigPreImg(String bigPreImg) {
        this.bigPreImg = VOUtil.get(bigPreImg);
    }

    public void setBqUrl(String bqUrl) {
        this.bqUrl = VOUtil.get(bqUrl);
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = VOUtil.get(categoryName);
    }

    public void setCmtNum(String cmtNum) {
        this.cmtNum = VOUtil.get(cmtNum);
    }

    /**
     * Stores the caller's array without copying, so later changes to it by the caller change this
     * object's ids as well.
     */
    public void setConIds(String[] conIds) {
        this.conIds = VOUtil.get(conIds);
    }

    public void setCqUrl(String cqUrl) {
        this.cqUrl = VOUtil.get(cqUrl);
    }

    public void setFilesize(String filesize) {
        this.filesize = VOUtil.get(filesize);
    }

    public void setGqUrl(String gqUrl) {
        this.gqUrl = VOUtil.get(gqUrl);
    }

    public void setGrade(String grade) {
        this.grade = VOUtil.get(grade);
    }

    public void setGradePnumber(String gradePnumber) {
        this.gradePnumber = VOUtil.get(gradePnumber);
    }

    public void setHitPreImg(String hitPreImg) {
        this.hitPreImg = VOUtil.get(hitPreImg);
    }

    public void setInfoId(String infoId) {
        this.infoId = VOUtil.get(infoId);
    }

    public void setIntroduction(String introduction) {
        this.introduction = VOUtil.get(introduction);
    }

    /**
     * Passing null replaces the "-1" default with null. A check that compares against "-1" then
     * sees neither value.
     */
    public void setIsOpen(String isOpen) {
        this.isOpen = VOUtil.get(isOpen);
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = VOUtil.get(issueDate);
    }

    public void setLanguage(String language) {
        this.language = VOUtil.get(language);
    }

    public void setLongTime(String longTime) {
        this.longTime = VOUtil.get(longTime);
    }

    public void setNickName(String nickName) {
        this.nickName = VOUtil.get(nickName);
    }

    public void setPreImg(String preImg) {
        this.preImg = VOUtil.get(preImg);
    }

    public void setSmallImgId(String smallImgId) {
        this.smallImgId = VOUtil.get(smallImgId);
    }

    public void setSpecailId(String specailId) {
        this.specailId = VOUtil.get(specailId);
    }

    public void setSpecailName(String specailName) {
        this.specailName = VOUtil.get(specailName);
    }

    /**
     * sumGrade is stored as given. gradePnumber is not updated along with it.
     */
    public void setSumGrade(String sumGrade) {
        this.sumGrade = VOUtil.get(sumGrade);
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = VOUtil.get(synopsis);
    }

    public void setTitle(String title) {
        this.title = VOUtil.get(title);
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = VOUtil.get(watchNum);
    }
}
