package com.huawei.svn.sdk.mailbodyguard.bean;

/**
 * The protection policy of one mail; its fields are copied by name into a mail record.
 */
public class MailPolicyBean {
    public String mail_id;
    public String email_title;
    public String sender_emailAddr;
}
