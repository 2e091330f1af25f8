package com.huawei.it.xinsheng.bbs.bean;

import java.io.Serializable;

/**
 * A bean of the older version, as its callers read and fill it. The circle composers name some of
 * its members otherwise than DraftAdapter stores them; each such name reads and sets the one member.
 */
public class PostDraft implements Serializable {
    private String attachPath;
    private String attachments;
    private String boardId;
    private String boardName;
    private String camaraPath;
    private String cardTid;
    private String categoryId;
    private String classId;
    private String className;
    private String content;
    private String createTime;
    private String device;
    private String draftType;
    private String fid = "0";
    private String filePaths;
    private String forumCode;
    private String forumId = "0";
    private String forumName;
    private String guestNoSee;
    private String guestShare;
    private String hide;
    private int id;
    private String images;
    private String mark;
    private String maskId;
    private String maskName;
    private String nickIndex;
    private String offlineFlag;
    private String photos;
    private String picPath;
    private String pictures;
    private String placeName;
    private String postType;
    private String realNameFlag;
    private String saveTime;
    private String sendStatus;
    private String share;
    private String special;
    private String status;
    private String tclass;
    private String tclassName;
    private String template;
    private String tid;
    private String time;
    private String title;
    private String topicId;
    private String type;
    private String typeCode;
    private String uid;
    private String userId;
    private String visibleFlag;

    public String getAttachPath() {
        return attachPath;
    }

    public void setAttachPath(String attachPath) {
        this.attachPath = attachPath;
    }

    public String getAttachPaths() {
        return attachPath;
    }

    public void setAttachPaths(String attachPaths) {
        this.attachPath = attachPaths;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getCamaraPath() {
        return camaraPath;
    }

    public void setCamaraPath(String camaraPath) {
        this.camaraPath = camaraPath;
    }

    public String getCardTid() {
        return cardTid;
    }

    public void setCardTid(String cardTid) {
        this.cardTid = cardTid;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCircleId() {
        return fid;
    }

    public void setCircleId(String circleId) {
        this.fid = circleId;
    }

    public String getCircleName() {
        return boardName;
    }

    public void setCircleName(String circleName) {
        this.boardName = circleName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDraftFlag() {
        return mark;
    }

    public void setDraftFlag(String draftFlag) {
        this.mark = draftFlag;
    }

    public int getDraftId() {
        return id;
    }

    public void setDraftId(int draftId) {
        this.id = draftId;
    }

    public String getDraftType() {
        return draftType;
    }

    public void setDraftType(String draftType) {
        this.draftType = draftType;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(String filePaths) {
        this.filePaths = filePaths;
    }

    public String getForumCode() {
        return forumCode;
    }

    public void setForumCode(String forumCode) {
        this.forumCode = forumCode;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getGuestHide() {
        return hide;
    }

    public void setGuestHide(String guestHide) {
        this.hide = guestHide;
    }

    public String getGuestNoSee() {
        return guestNoSee;
    }

    public void setGuestNoSee(String guestNoSee) {
        this.guestNoSee = guestNoSee;
    }

    public String getGuestShare() {
        return guestShare;
    }

    public void setGuestShare(String guestShare) {
        this.guestShare = guestShare;
    }

    public String getHide() {
        return hide;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getNickIndex() {
        return nickIndex;
    }

    public void setNickIndex(String nickIndex) {
        this.nickIndex = nickIndex;
    }

    public String getOfflineFlag() {
        return offlineFlag;
    }

    public void setOfflineFlag(String offlineFlag) {
        this.offlineFlag = offlineFlag;
    }

    public String getOwnerId() {
        return maskId;
    }

    public void setOwnerId(String ownerId) {
        this.maskId = ownerId;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPicPaths() {
        return picPath;
    }

    public void setPicPaths(String picPaths) {
        this.picPath = picPaths;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    /** The thread's id (tid) as a number, as the reply composer sends it; 0 when there is none. */
    public int getPostId() {
        try {
            return Integer.parseInt(tid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setPostId(int postId) {
        this.tid = String.valueOf(postId);
    }

    public String getPostState() {
        return type;
    }

    public void setPostState(String postState) {
        this.type = postState;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getRealNameFlag() {
        return realNameFlag;
    }

    public void setRealNameFlag(String realNameFlag) {
        this.realNameFlag = realNameFlag;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getShareFlag() {
        return share;
    }

    public void setShareFlag(String shareFlag) {
        this.share = shareFlag;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getTclassName() {
        return tclassName;
    }

    public void setTclassName(String tclassName) {
        this.tclassName = tclassName;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVisibleFlag() {
        return visibleFlag;
    }

    public void setVisibleFlag(String visibleFlag) {
        this.visibleFlag = visibleFlag;
    }
}
