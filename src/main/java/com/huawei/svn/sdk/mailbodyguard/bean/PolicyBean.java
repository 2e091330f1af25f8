package com.huawei.svn.sdk.mailbodyguard.bean;

/**
 * A mail protection policy row of the policy table: one text column per field.
 */
public class PolicyBean {
    public String mail_id;
    public String email_title;
    public String sender_emailAddr;
}
