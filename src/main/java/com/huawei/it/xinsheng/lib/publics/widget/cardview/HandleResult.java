package com.huawei.it.xinsheng.lib.publics.widget.cardview;

/**
 * The answer to a moderator's audit of an attachment: its new status and the audit message.
 */
public class HandleResult {
    public String status;
    public String message;
}
