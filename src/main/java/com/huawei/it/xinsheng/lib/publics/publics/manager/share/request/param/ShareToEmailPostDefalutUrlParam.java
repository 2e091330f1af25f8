/*
 * Carries the title, content, recipient, share URL and user-email flag for the share-email request
 * that ShareRequest builds through UrlManager.phpUrlMobile. ShareRequest replaces title, content,
 * emailTo and share_url with their URL-encoded forms through the setters, so an instance holds raw
 * values before that call and encoded ones after it.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

public class ShareToEmailPostDefalutUrlParam {
    private String title;
    private String content;
    private String emailTo;

    public ShareToEmailPostDefalutUrlParam(String title, String content, String emailTo, boolean isUserEmail, String share_url) {
        this.title = title;
        this.content = content;
        this.emailTo = emailTo;
        this.isUserEmail = isUserEmail;
        // Stored as given; VOUtil.get is applied to share_url only when it passes through the
        // getter or the setter.
        this.share_url = share_url;
    }

    private boolean isUserEmail;
    private String share_url;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getEmailTo() {
        return emailTo;
    }

    public boolean isUserEmail() {
        return isUserEmail;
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

    public String getShare_url() {
        // Every read goes through VOUtil.get, including the read that feeds the URL encoder.
        return VOUtil.get(share_url);
    }

    public void setShare_url(String share_url) {
        this.share_url = VOUtil.get(share_url);
    }

}
