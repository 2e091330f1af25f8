/*
 * Plain holder for one email text used as a suggestion entry; toString returns that same text,
 * which stays null after the no-argument constructor.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean;

public class EmailItem {
    private String mFriendEmail;

    public EmailItem() {
    }

    public String getEmailItem() {
        return mFriendEmail;
    }

    public void setEmailItem(String userName) {
        mFriendEmail = userName;
    }

    @Override
    public String toString() {
        return getEmailItem();
    }

    public EmailItem(String displayText) {
        this.mFriendEmail = displayText;
    }
}
