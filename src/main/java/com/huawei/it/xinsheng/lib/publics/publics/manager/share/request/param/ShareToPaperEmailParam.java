/*
 * Holds the fields ShareRequest turns into the mailToFriends request: four numeric ids, the
 * referee, the recipient address, the title, the reason text and a user-email flag. ShareRequest
 * converts the ints to decimal strings and passes the strings on unchanged, mapping content to the
 * "reasons" parameter. Getters and setters only read and write the fields, with no checks.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param;

public class ShareToPaperEmailParam {
    /**
     * The first four arguments are all ints, so swapping cateId, sortId, infoId or pageId compiles
     * without error and only shows up as a wrong id in the URL.
     */
    public ShareToPaperEmailParam(int cateId, int sortId, int infoId, int pageId, String referee, String email, String title, String
            content, boolean isUserEmail) {
        this.cateId = cateId;
        this.sortId = sortId;
        this.infoId = infoId;
        this.pageId = pageId;
        this.referee = referee;
        this.email = email;
        this.title = title;
        this.content = content;
        this.isUserEmail = isUserEmail;
    }

    /**
     * Each id goes into the URL as its decimal text, so 0 or a negative value is sent as "0" or
     * "-7" and not left out.
     */
    private int cateId;
    private int sortId;
    private int infoId;
    private int pageId;
    private String referee;
    private String email;
    private String title;
    /**
     * Sent as the request's reasons value, not under a parameter named content.
     */
    private String content;

    public int getCateId() {
        return cateId;
    }

    public int getSortId() {
        return sortId;
    }

    public int getInfoId() {
        return infoId;
    }

    public int getPageId() {
        return pageId;
    }

    public String getReferee() {
        return referee;
    }

    public String getEmail() {
        return email;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;

    }

    public boolean isUserEmail() {
        return isUserEmail;
    }

    /**
     * ShareRequest copies this flag into its working copy, but the paper URL's type is always "0"
     * whatever the flag holds.
     */
    private boolean isUserEmail;

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
