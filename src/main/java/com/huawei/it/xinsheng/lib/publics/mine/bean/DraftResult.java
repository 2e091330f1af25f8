/*
 * Holds one draft post as plain mutable data: its text, visibility flags, attachment and camera
 * paths, board and forum identifiers with their display names, and author fields. Each field is
 * read and written only through its own getter and setter, which copy the value with no checks, so
 * nothing ties one field to another. All fields start null or 0 except type, which starts as the
 * empty string. The snake_case fields are reached through camelCase accessors, so code that works
 * on field names and code that works on accessor names see different keys for the same value.
 * toString joins every field into one string.
 */
package com.huawei.it.xinsheng.lib.publics.mine.bean;

public class DraftResult {

    /**
     * Stays 0 until setId is called, since an int field has no null state; callers cannot tell an
     * unset value from a real 0.
     */
    private int id;
    private String tid;
    private String title;
    private String hide;
    private String share;
    private String conceal;
    private String forbidComment;
    private String content;
    private String ext;
    private String ext2;
    //私有附件列表
    private String attach_path;
    //公开附件
    private String pic_path;
    //视频发帖路径
    private String videoAttachPath;

    //相机拍照或录像路径
    private String camera_path;
    private String gid;
    private String fid;
    private String tclass;
    private String template;
    private String maskId;
    private String maskName;
    private String boardName;
    private String tclassName;

    /**
     * Starts as the empty string rather than null, so getType returns "" on a fresh object;
     * setType can still replace it with null.
     */
    private String type = "";
    /**
     * Its accessors are getcTime and setcTime, with a lowercase c after get and set, matching the
     * field name as written.
     */
    private String cTime;
    private String uid;

    private String markType;
    /**
     * Like id, an int that reads 0 until setPaperId is called.
     */
    private int    paperId;

    private String forumTclass;
    private String forumId;
    private String forumClassName;
    private String forumName;
    private String pkYesOrNo;
    private String hasChoose;

    /**
     * Returns the attach_path field; the accessor name drops the underscore, so lookups by
     * property name use attachPath.
     */
    public String getAttachPath() {
        return attach_path;
    }

    public String getBoardName() {
        return boardName;
    }

    /**
     * Returns camera_path; the property name seen through accessors is cameraPath.
     */
    public String getCameraPath() {
        return camera_path;
    }

    public String getConceal() {
        return conceal;
    }

    public String getContent() {
        return content;
    }

    public String getExt() {
        return ext;
    }

    public String getExt2() {
        return ext2;
    }

    public String getFid() {
        return fid;
    }

    public String getForbidComment() {
        return forbidComment;
    }

    public String getForumClassName() {
        return forumClassName;
    }

    public String getForumId() {
        return forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public String getForumTclass() {
        return forumTclass;
    }

    public String getGid() {
        return gid;
    }

    public String getHasChoose() {
        return hasChoose;
    }

    public String getHide() {
        return hide;
    }

    /**
     * Returns 0 for a draft whose setId was never called.
     */
    public int getId() {
        return id;
    }

    public String getMarkType() {
        return markType;
    }

    public String getMaskId() {
        return maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public int getPaperId() {
        return paperId;
    }

    /**
     * Returns pic_path under the property name picPath.
     */
    public String getPicPath() {
        return pic_path;
    }

    public String getPkYesOrNo() {
        return pkYesOrNo;
    }

    public String getShare() {
        return share;
    }

    public String getTclass() {
        return tclass;
    }

    public String getTclassName() {
        return tclassName;
    }

    public String getTemplate() {
        return template;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns "" unless setType has stored another value, null included.
     */
    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getVideoAttachPath() {
        return videoAttachPath;
    }

    public String getcTime() {
        return cTime;
    }

    /**
     * Writes attach_path; it pairs with getAttachPath, not with a setter named after the field.
     */
    public void setAttachPath(String attach_path) {
        this.attach_path = attach_path;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    /**
     * Writes camera_path through the camelCase name.
     */
    public void setCameraPath(String camera_path) {
        this.camera_path = camera_path;
    }

    public void setConceal(String conceal) {
        this.conceal = conceal;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setForbidComment(String forbidComment) {
        this.forbidComment = forbidComment;
    }

    public void setForumClassName(String forumClassName) {
        this.forumClassName = forumClassName;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public void setForumTclass(String forumTclass) {
        this.forumTclass = forumTclass;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setHasChoose(String hasChoose) {
        this.hasChoose = hasChoose;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMarkType(String markType) {
        this.markType = markType;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    /**
     * Writes pic_path through the camelCase name.
     */
    public void setPicPath(String pic_path) {
        this.pic_path = pic_path;
    }

    public void setPkYesOrNo(String pkYesOrNo) {
        this.pkYesOrNo = pkYesOrNo;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public void setTclassName(String tclassName) {
        this.tclassName = tclassName;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Any value is stored as given, so passing null removes the empty-string default.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideoAttachPath(String videoAttachPath) {
        this.videoAttachPath = videoAttachPath;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    /**
     * Builds one string listing every field in declaration order, with string values in single
     * quotes and the two int fields bare. A null field prints as null without quotes, while a
     * stored text "null" prints as 'null', so the two stay distinguishable. Snake_case fields
     * appear under their field names, not their accessor names. The content is included in full,
     * so the result grows with the draft text.
     */
    @Override public String toString() {
        return "DraftResult{" + "id=" + id + ", tid='" + tid + '\'' + ", title='" + title + '\'' + ", hide='" + hide + '\'' + ", share='" + share + '\'' + ", conceal='" + conceal + '\'' + ", forbidComment='" + forbidComment + '\'' + ", content='" + content + '\'' + ", ext='" + ext + '\'' + ", ext2='" + ext2 + '\'' + ", attach_path='" + attach_path + '\'' + ", pic_path='" + pic_path + '\'' + ", videoAttachPath='" + videoAttachPath + '\'' + ", camera_path='" + camera_path + '\'' + ", gid='" + gid + '\'' + ", fid='" + fid + '\'' + ", tclass='" + tclass + '\'' + ", template='" + template + '\'' + ", maskId='" + maskId + '\'' + ", maskName='" + maskName + '\'' + ", boardName='" + boardName + '\'' + ", tclassName='" + tclassName + '\'' + ", type='" + type + '\'' + ", cTime='" + cTime + '\'' + ", uid='" + uid + '\'' + ", markType='" + markType + '\'' + ", paperId=" + paperId + ", forumTclass='" + forumTclass + '\'' + ", forumId='" + forumId + '\'' + ", forumClassName='" + forumClassName + '\'' + ", forumName='" + forumName + '\'' + ", pkYesOrNo='" + pkYesOrNo + '\'' + ", hasChoose='" + hasChoose + '\'' + '}';
    }
}
