/*
 * Describes one file record with its metadata, owner, texts and share, download and open flags,
 * filled through setters or the nested Builder. Identity rests on fileUid alone in equals,
 * hashCode and compareTo, so records with the same non-empty fileUid match in hash sets and sort
 * together, while id and fileUUID play no part. Two getters substitute defaults: getIsOpen returns
 * "0" and getLanguage returns "1" when the stored value is null or empty.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * Record identity is fileUid. equals treats two records as the same only when their fileUids are
 * non-empty and identical; compareTo also treats two records that both lack a fileUid as the same.
 */
public class UploadTrackResult extends BaseBean implements Comparable<UploadTrackResult>{
    private static final long serialVersionUID = 3589484647745670173L;
    /**
     * 资源ID
     */
    private int id;

    /**
     * 文件大小
     */
    private String size;

    /**
     * 文件名
     */
    private String name;

    /**
     * 文件创建时间
     */
    private String cTime;

    /**
     * 上传后文件大小
     */
    private String uploadsize;

    /**
     * 图片连接
     */
    private String pic;

    private int state;

    /**
     * 设备路径
     */
    private String clientpath;

    private int type;

    private String uid;
    /**
     * 标签ID
     */
    private String labelid = "";
    private String categoryId;
    private String nickId;
    private String nickName;
    private String imgUrl;
    /**
     * 简介
     *
     */
    private String introduction;
    /**
     * 标题
     */
    private String title;
    /**
     * 语言
     */
    private String language;

    /**
     * Starts as "" rather than null, so a new record has no identity: equals against it returns
     * false, and compareTo places it before any record that has a fileUid.
     */
    private String fileUid = "";
    /**
     * 文件id
     */
    private String fileUUID;
    /**
     * 选择状态
     */
    private boolean isChecked;
    /**
     * 是否可分享
     */
    private String isShare = "";
    /**
     * 是否可下载
     */
    private String isDown = "";
    /**
     * 是否公开
     */
    private String isOpen = "";
    /**
     * Separate from the boolean isChecked, with its own getter and setter; neither field updates
     * the other.
     */
    private String isCheck = "";

    public static class Builder {
        /**
         * build returns this same instance, not a copy, so later builder calls change results
         * already built. The builder sets only some fields; id, size, name, cTime, uploadsize,
         * state, type, language, fileUid, fileUUID, isChecked and isCheck keep their defaults
         * until their setters run.
         */
        private UploadTrackResult mResult = new UploadTrackResult();


        public Builder categoryId(String categoryId) {
            mResult.categoryId = categoryId;
            return this;
        }

        /**
         * Writes nickName; the method is called nick, and no field of that name exists.
         */
        public Builder nick(String nick) {
            mResult.nickName = nick;
            return this;
        }

        public Builder imgUrl(String imgUrl) {
            mResult.imgUrl = imgUrl;
            return this;
        }

        public Builder introduction(String introduction) {
            mResult.introduction = introduction;
            return this;
        }

        public Builder nickId(String nickId) {
            mResult.nickId = nickId;
            return this;
        }

        public Builder title(String title) {
            mResult.title = title;
            return this;
        }

        public Builder pic(String pic) {
            mResult.pic = pic;
            return this;
        }

        public Builder uid(String uid) {
            mResult.uid = uid;
            return this;
        }

        /**
         * Passing null replaces the "" default, and getLabelid then returns null.
         */
        public Builder labelid(String labelid) {
            mResult.labelid = labelid;
            return this;
        }

        public Builder clientpath(String clientpath) {
            mResult.clientpath = clientpath;
            return this;
        }

        public Builder isDown(String isDown) {
            mResult.isDown = isDown;
            return this;
        }

        public Builder isShare(String isShare) {
            mResult.isShare = isShare;
            return this;
        }

        /**
         * Passing null replaces the "" default, but getIsOpen still reports "0" for it.
         */
        public Builder isOpen(String isOpen) {
            mResult.isOpen = isOpen;
            return this;
        }

        public UploadTrackResult build() {
            return mResult;
        }

    }

    public String getcTime() {
        return cTime;
    }

    public int getId() {
        return id;
    }

    public String getLabelid() {
        return labelid;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getState() {
        return state;
    }

    public String getUid() {
        return uid;
    }

    public String getUploadsize() {
        return uploadsize;
    }

    public String getSize() {
        return size;
    }

    public String getClientpath() {
        return clientpath;
    }

    public int getType() {
        return type;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getNickId() {
        return nickId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getFileUid() {
        return fileUid;
    }

    public String getFileUUID() {
        return fileUUID;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public String getIsShare() {
        return isShare;
    }

    public String getIsDown() {
        return isDown;
    }

    /**
     * Null and "" both come back as "0", so this getter never returns an empty value, while
     * getIsShare and getIsDown return their values as stored.
     */
    public String getIsOpen() {
        if(TextUtils.isEmpty(isOpen))
            return "0";
        return isOpen;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabelid(String labelid) {
        this.labelid = labelid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUploadsize(String uploadsize) {
        this.uploadsize = uploadsize;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setClientpath(String clientpath) {
        this.clientpath = clientpath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNickId(String nickId) {
        this.nickId = nickId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A new fileUid changes equals, hashCode and ordering, so a record changed while it sits in a
     * HashSet, a HashMap key or a sorted collection can no longer be found there.
     */
    public void setFileUid(String fileUid) {
        this.fileUid = fileUid;
    }

    public void setFileUUID(String fileUUID) {
        this.fileUUID = fileUUID;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public void setIsDown(String isDown) {
        this.isDown = isDown;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getLanguage() {
        // A language of null or "" reads as "1", and "2" comes back unchanged; toString prints the
        // stored field, so it shows null where this getter gives "1".
        if(language==null || "".equals(language)){
            return "1";
        }
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so isOpen and language appear as stored, without the defaults
        // their getters apply.
        return "UploadTrackResult{" +
                "id=" + id +
                ", size='" + size + '\'' +
                ", name='" + name + '\'' +
                ", cTime='" + cTime + '\'' +
                ", uploadsize='" + uploadsize + '\'' +
                ", pic='" + pic + '\'' +
                ", state=" + state +
                ", clientpath='" + clientpath + '\'' +
                ", type=" + type +
                ", uid='" + uid + '\'' +
                ", labelid='" + labelid + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", nickId='" + nickId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", introduction='" + introduction + '\'' +
                ", title='" + title + '\'' +
                ", language='" + language + '\'' +
                ", fileUid='" + fileUid + '\'' +
                ", fileUUID='" + fileUUID + '\'' +
                ", isChecked=" + isChecked +
                ", isShare='" + isShare + '\'' +
                ", isDown='" + isDown + '\'' +
                ", isOpen='" + isOpen + '\'' +
                ", isCheck='" + isCheck + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // Equal non-empty fileUids give equal hashes, in step with equals; a record with no
        // fileUid falls back to the parent's hashCode.
        if(!TextUtils.isEmpty(fileUid))
            return fileUid.hashCode();
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // A null obj fails this test and goes to the parent's equals, as does an object of any
        // other type.
        if(obj!=null && obj instanceof UploadTrackResult){
            UploadTrackResult result = (UploadTrackResult) obj;
            String castTaskId = result.getFileUid();
            boolean castTaskIdIsNotEmpty = !TextUtils.isEmpty(castTaskId);
            boolean myselfTaskIdIsNotEmpty = !TextUtils.isEmpty(fileUid);

            // Fileuids "f1" and "f1" are equal, "f1" and "f2" are not, and "" against "" is not.
            if(castTaskIdIsNotEmpty && myselfTaskIdIsNotEmpty && castTaskId.equals(fileUid))
                return true;
            return false;
        }else{
            return super.equals(obj);
        }
    }

    /**
     * Returns 0 for identical non-empty fileUids and when both are null or empty. A record
     * without a fileUid sorts before one with a fileUid; otherwise the fileUids are compared as
     * strings. Passing null for another throws NullPointerException.
     */
    @Override
    public int compareTo(UploadTrackResult another) {

        String castTaskId = another.getFileUid();
        boolean castTaskIdIsNotEmpty = !TextUtils.isEmpty(castTaskId);
        boolean myselfTaskIdIsNotEmpty = !TextUtils.isEmpty(fileUid);

        // With this "" and another "x", this line is skipped and the next check returns -1; with
        // this "x" and another "", the check after that returns 1.
        if(!castTaskIdIsNotEmpty && !myselfTaskIdIsNotEmpty)
            return 0;
        if(!myselfTaskIdIsNotEmpty)
            return -1;
        if(!castTaskIdIsNotEmpty)
            return 1;
        if(castTaskIdIsNotEmpty && myselfTaskIdIsNotEmpty && castTaskId.equals(fileUid))
            return 0;
        // different ids are ordered by string comparison
        return fileUid.compareTo(castTaskId);
    }
}
