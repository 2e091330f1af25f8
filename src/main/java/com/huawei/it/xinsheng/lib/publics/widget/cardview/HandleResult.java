package com.huawei.it.xinsheng.lib.publics.widget.cardview;

/**
 * The outcome a moderator request hands to its screen: status 1 for success, 0 for failure, and
 * the server's message. Callers name the type of the data they pass with it.
 */
public class HandleResult<T> {
    public int status;
    public String msg;
}
