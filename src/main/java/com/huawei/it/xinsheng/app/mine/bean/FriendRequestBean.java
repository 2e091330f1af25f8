/*
 * Holds the response for the friend-invite list request: a status code and description, timing
 * values, and the list of FriendBean entries. FriendInviteListFragment reads only getResult, both
 * to count rows and to fill the list.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class FriendRequestBean extends BaseBean {

    private String code;
    private String desc;
    /**
     * A boxed Float, so it stays null when the response has no such value, and unboxing it then
     * would throw.
     */
    private Float xTime;
    private String startTime;
    private String endTime;
    /**
     * May be null as well as empty, so the callers check for both before using it.
     */
    private List<FriendBean> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Float getxTime() {
        return xTime;
    }

    public void setxTime(Float xTime) {
        this.xTime = xTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<FriendBean> getResult() {
        return result;
    }

    public void setResult(List<FriendBean> result) {
        this.result = result;
    }
}
