/*
 * Holds the content id, title, body and recipient for sharing a video by email. ShareRequest
 * overwrites title and content here with URL-encoded text, while infoId is appended to the query
 * string exactly as stored.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param;

public class ShareToEmailPostParam {
    private String infoId;
    private String title;
    private String content;
    private String emailTo;

    /**
     * Arguments must be passed in this order; all four are Strings, so swapping two of them
     * compiles without error.
     */
    public ShareToEmailPostParam(String infoId, String title, String content, String emailTo) {
        this.infoId = infoId;
        this.title = title;
        this.content = content;
        this.emailTo = emailTo;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getEmailTo() {
        return emailTo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEmailTo(String emailTo) {
        this.emailTo = emailTo;
    }

}
