/*
 * A friend entry holding a mask id, mask name, avatar URL and invited flag, plus the public fields
 * that let a searchable, letter-indexed list sort and group it. As a ZSerachable it offers its
 * mask name as the search text. The owning list writes and reads sortLetters and isFirst through
 * the interface methods.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import com.huawei.it.xinsheng.lib.publics.mine.listener.ZSerachable;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class FriendBean extends BaseBean implements ZSerachable {
    private String maskId;
    private String maskName;
    private String faceurl;
    private String invited;
    public String sortLetters;
    public boolean isFirst;
    /**
     * Starts as an empty string rather than null, so it can be used as a string before anything is
     * assigned.
     */
    public String searchContent = "";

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

    public String getFaceurl() {
        return faceurl;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public String getInvited() {
        return invited;
    }

    public void setInvited(String invited) {
        this.invited = invited;
    }


    @Override
    public String getSerachStr() {
        return maskName;
    }

    @Override
    public String getSortLetters() {
        return sortLetters;
    }

    @Override
    public void setSortLetters(String letters) {
        this.sortLetters = letters;
    }

    /**
     * isFirst is the public field itself, so writes through setFirst and direct writes to the
     * field are the same thing.
     */
    @Override
    public boolean isFirst() {
        return isFirst;
    }

    @Override
    public void setFirst(boolean first) {
        isFirst = first;
    }
}
