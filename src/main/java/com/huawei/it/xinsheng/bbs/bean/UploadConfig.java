package com.huawei.it.xinsheng.bbs.bean;

import java.io.Serializable;

/**
 * What a post may carry: the largest file (KB), how many attachments, which file types, the
 * longest title, whether attachments are allowed at all and how they are added. The values stay
 * the texts that the forum configuration gives.
 */
public class UploadConfig implements Serializable {
    private String maxFileSize;
    private String maxFileCount;
    private String allowedTypes;
    private String titleMaxLength;
    private String attachFlag;
    private String attachMode;
    private String fid;
    /** "1" when a post of this board may be shared. */
    public String allowPostShare;

    public UploadConfig(String maxFileSize, String maxFileCount, String allowedTypes, String titleMaxLength,
                        String attachFlag, String attachMode) {
        this.maxFileSize = maxFileSize;
        this.maxFileCount = maxFileCount;
        this.allowedTypes = allowedTypes;
        this.titleMaxLength = titleMaxLength;
        this.attachFlag = attachFlag;
        this.attachMode = attachMode;
    }

    public String getMaxFileSize() {
        return maxFileSize;
    }

    public String getMaxFileCount() {
        return maxFileCount;
    }

    public String getAllowedTypes() {
        return allowedTypes;
    }

    public String getTitleMaxLength() {
        return titleMaxLength;
    }

    public String getAttachFlag() {
        return attachFlag;
    }

    public String getAttachMode() {
        return attachMode;
    }

    // ---- as TForumClassAdapter fills it from a board's head and permissions

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setAttachMaxNum(String maxFileCount) {
        this.maxFileCount = maxFileCount;
    }

    public void setTitleLength(String titleMaxLength) {
        this.titleMaxLength = titleMaxLength;
    }

    public void setAttachMaxSize(String maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setAttachAllowType(String allowedTypes) {
        this.allowedTypes = allowedTypes;
    }

    /** "1" when attachments may be posted (the attach flag). */
    public void setAllowPostAttach(String attachFlag) {
        this.attachFlag = attachFlag;
    }

    /** "1" when a post may be hidden from guests (the attach mode's flag). */
    public void setAllowPostHide(String attachMode) {
        this.attachMode = attachMode;
    }
}
