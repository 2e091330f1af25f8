/*
 * Holds the details of one video as plain fields: ids, titles, preview images, per-quality URLs,
 * counts and status flags, plus a numeric result code and a message. Values are stored exactly as
 * given, with no parsing or checks, and are read back through getters. An object can be filled
 * through the outer setters or through the nested Builder, which writes the private fields
 * directly but covers only some of them. Four fields (isDown, isOpen, voteUrl, isVote) are public
 * and have no getter or setter in the outer class.
 */
package com.huawei.it.xinsheng.lib.publics.video.download;

public class VideoDetailResult {
    /**
     * Starts at -1, so getCode returns -1 until setCode or Builder.setCode stores another value.
     */
    private int code = -1;
    /**
     * Starts as "" rather than null, so getDesc returns "" until a description is set; passing
     * null to setDesc makes it null.
     */
    private String desc = "";
    //视频id
    private String infoId;
    private String defaultUrl;
    //频道id
    private String cateId;
    //频道名
    private String chanName;
    //标题
    private String title;
    private String smallImgId;
    //作者
    private String author;
    //        大分辨率预览图
    private String bigPreImg;
    //        语言
    private String language;
    //        清晰度
    private String definition;
    //        视频长度
    private String longTime;
    //        视频简介
    private String introduction;
    //        简要介绍
    private String synopsis;
    //        播放次数
    private String watchNum;
    //        评论数
    private String cmtNum;
    //        预览图
    private String preImg;
    /**
     * Stored as text, like the counts such as watchNum and cmtNum; this class never converts any
     * of them to numbers.
     */
    private String grade;
    /**
     * This is one of three per-quality URLs with gqUrl and cqUrl; the class keeps them independent
     * and never falls back from one to another.
     */
    private String bqUrl;
    //        高清
    private String gqUrl;
    //        超清
    private String cqUrl;
    //        直播起始时间
    private String directTimeStart;
    //        直播结束时间
    private String directTimeEnd;
    private String specailId;
    private String specailName;
    private String btvUrl;
    private String hitPreImg;
    //        描述
    private String description;
    private String moduleId;
    private String deptId;
    //        是否已收藏
    private String isCollection = "";
    //        用户id
    private String userId;
    //        下载状态（0--可下载）
    public String isDown;
    //        分享状态（0--可分享）
    private String isShare;
    private String posId;
    /**
     * The array is stored and returned by reference, so changes a caller makes to it after
     * setConIds or getConIds show through this object.
     */
    private String[] conIds;
    //        小分辨率预览图
    private String littlePreImg;
    private String employeeNo;

    //        投票链接
    public String voteUrl;
    //        投票是否开启
    public int isVote;
    /**
     * Like isDown above, this field is public and has no getter or setter in the outer class; only
     * Builder.setIsOpen or direct field access sets it.
     */
    public String isOpen;

    /**
     * Only setFilesize sets this field; the Builder has no method for it.
     */
    private String filesize;

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getAuthor() {
        return author;
    }

    public String getBigPreImg() {
        return bigPreImg;
    }

    public String getBqUrl() {
        return bqUrl;
    }

    public String getBtvUrl() {
        return btvUrl;
    }

    public String getCateId() {
        return cateId;
    }

    public String getChanName() {
        return chanName;
    }

    public String getCmtNum() {
        return cmtNum;
    }

    public int getCode() {
        return code;
    }

    public String[] getConIds() {
        return conIds;
    }

    public String getCqUrl() {
        return cqUrl;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public String getDefinition() {
        return definition;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescription() {
        return description;
    }

    public String getDirectTimeEnd() {
        return directTimeEnd;
    }

    public String getDirectTimeStart() {
        return directTimeStart;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public String getGqUrl() {
        return gqUrl;
    }

    public String getGrade() {
        return grade;
    }

    public String getGradePnumber() {
        return gradePnumber;
    }

    public String getHitPreImg() {
        return hitPreImg;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * Returns "" rather than null when nothing was set, because of the field's initial value.
     */
    public String getIsCollection() {
        return isCollection;
    }

    /**
     * Returns the raw flag text, so callers must compare it themselves; nothing here checks that
     * it holds an expected value.
     */
    public String getIsShare() {
        return isShare;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getLanguage() {
        return language;
    }

    public String getLittlePreImg() {
        return littlePreImg;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getLongTime() {
        return longTime;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getPosId() {
        return posId;
    }

    public String getPreImg() {
        return preImg;
    }

    public String getSmallImgId() {
        return smallImgId;
    }

    public String getSpecailId() {
        return specailId;
    }

    public String getSpecailName() {
        return specailName;
    }

    public String getSumGrade() {
        return sumGrade;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBigPreImg(String bigPreImg) {
        this.bigPreImg = bigPreImg;
    }

    public void setBqUrl(String bqUrl) {
        this.bqUrl = bqUrl;
    }

    public void setBtvUrl(String btvUrl) {
        this.btvUrl = btvUrl;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setChanName(String chanName) {
        this.chanName = chanName;
    }

    public void setCmtNum(String cmtNum) {
        this.cmtNum = cmtNum;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setConIds(String[] conIds) {
        this.conIds = conIds;
    }

    public void setCqUrl(String cqUrl) {
        this.cqUrl = cqUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirectTimeEnd(String directTimeEnd) {
        this.directTimeEnd = directTimeEnd;
    }

    public void setDirectTimeStart(String directTimeStart) {
        this.directTimeStart = directTimeStart;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public void setGqUrl(String gqUrl) {
        this.gqUrl = gqUrl;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradePnumber(String gradePnumber) {
        this.gradePnumber = gradePnumber;
    }

    public void setHitPreImg(String hitPreImg) {
        this.hitPreImg = hitPreImg;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Accepts null, which replaces the "" default, so getIsCollection can then return null.
     */
    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLittlePreImg(String littlePreImg) {
        this.littlePreImg = littlePreImg;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setLongTime(String longTime) {
        this.longTime = longTime;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setPreImg(String preImg) {
        this.preImg = preImg;
    }

    public void setSmallImgId(String smallImgId) {
        this.smallImgId = smallImgId;
    }

    public void setSpecailId(String specailId) {
        this.specailId = specailId;
    }

    public void setSpecailName(String specailName) {
        this.specailName = specailName;
    }

    public void setSumGrade(String sumGrade) {
        this.sumGrade = sumGrade;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }

    /**
     * These four fields come after the getters and setters that use them; in Java, where a field
     * is declared in the class body does not affect access from methods.
     */
    private String issueDate;
    private String liveTitle;
    private String sumGrade;
    private String gradePnumber;

    /**
     * Collects values into the single VideoDetailResult it creates, so defaults such as code -1,
     * desc "" and isCollection "" hold for any field left unset. Each set method returns this same
     * Builder for chaining.
     */
    public static class Builder {
        /**
         * The field is public, so callers can also reach the object under construction directly;
         * it is created once per Builder and never replaced.
         */
        public VideoDetailResult param = new VideoDetailResult();

        /**
         * Returns the same instance on every call, without copying it. Set calls made after
         * builder() still change the object already handed out, so a new Builder is needed for
         * each separate result.
         */
        public VideoDetailResult builder() {
            return param;
        }

        /**
         * Writes the private field directly, which a nested class may do; any int is accepted,
         * including -1.
         */
        public Builder setCode(int code) {
            param.code = code;
            return this;
        }

        /**
         * Builder methods and the outer setters write the same fields, so whichever runs last
         * decides the value.
         */
        public Builder setDesc(String desc) {
            param.desc = desc;
            return this;
        }

        public Builder setInfoId(String infoId) {
            param.infoId = infoId;
            return this;
        }

        public Builder setDefaultUrl(String defaultUrl) {
            param.defaultUrl = defaultUrl;
            return this;
        }

        public Builder setCateId(String cateId) {
            param.cateId = cateId;
            return this;
        }

        public Builder setTitle(String title) {
            param.title = title;
            return this;
        }

        public Builder setSmallImgId(String smallImgId) {
            param.smallImgId = smallImgId;
            return this;
        }

        public Builder setAuthor(String author) {
            param.author = author;
            return this;
        }

        public Builder setDefinition(String definition) {
            param.definition = definition;
            return this;
        }

        public Builder setLongTime(String longTime) {
            param.longTime = longTime;
            return this;
        }

        public Builder setIssueDate(String issueDate) {
            param.issueDate = issueDate;
            return this;
        }

        public Builder setBqUrl(String bqUrl) {
            param.bqUrl = bqUrl;
            return this;
        }

        public Builder setGqUrl(String gqUrl) {
            param.gqUrl = gqUrl;
            return this;
        }

        public Builder setCqUrl(String cqUrl) {
            param.cqUrl = cqUrl;
            return this;
        }

        public Builder setIntroduction(String introduction) {
            param.introduction = introduction;
            return this;
        }

        /**
         * Takes the count as text, like the field; nothing checks that it is numeric.
         */
        public Builder setWatchNum(String watchNum) {
            param.watchNum = watchNum;
            return this;
        }

        public Builder setGrade(String grade) {
            param.grade = grade;
            return this;
        }

        public Builder setPreImg(String preImg) {
            param.preImg = preImg;
            return this;
        }

        public Builder setGradePnumber(String gradePnumber) {
            param.gradePnumber = gradePnumber;
            return this;
        }

        public Builder setSumGrade(String sumGrade) {
            param.sumGrade = sumGrade;
            return this;
        }

        public Builder setIsCollection(String isCollection) {
            param.isCollection = isCollection;
            return this;
        }

        public Builder setUserId(String userId) {
            param.userId = userId;
            return this;
        }

        /**
         * This is the only method in either class that sets isDown; otherwise the public field
         * must be assigned directly.
         */
        public Builder setIsDown(String isDown) {
            param.isDown = isDown;
            return this;
        }

        /**
         * Like setIsDown, this is the only setter for isOpen in either class.
         */
        public Builder setIsOpen(String isOpen) {
            param.isOpen = isOpen;
            return this;
        }

        public Builder setIsShare(String isShare) {
            param.isShare = isShare;
            return this;
        }

        public Builder setCmtNum(String cmtNum) {
            param.cmtNum = cmtNum;
            return this;
        }

        public Builder setPosId(String posId) {
            param.posId = posId;
            return this;
        }

        /**
         * Stores the caller's array, not a copy.
         */
        public Builder setConIds(String[] conIds) {
            param.conIds = conIds;
            return this;
        }

        public Builder setEmployeeNo(String employeeNo) {
            param.employeeNo = employeeNo;
            return this;
        }

        public Builder setModuleId(String moduleId) {
            param.moduleId = moduleId;
            return this;
        }

        /**
         * chanName, language, synopsis, bigPreImg, littlePreImg, hitPreImg, the live start and end
         * times, filesize and the vote fields have no Builder method. They must be set afterwards
         * on the object that builder() returns.
         */
        public Builder setDeptId(String deptId) {
            param.deptId = deptId;
            return this;
        }
    }
}
