package com.huawei.it.xinsheng.bbs.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A bean of the older version, as its callers read and fill it. */
public class MessageResultObject implements Serializable {
    private String count;
    private ArrayList<MessageResult> msgResults = new ArrayList<MessageResult>();
    private String totalPages;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<MessageResult> getMsgResults() {
        return msgResults;
    }

    public void setMsgResults(ArrayList<MessageResult> msgResults) {
        this.msgResults = msgResults;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }
}
