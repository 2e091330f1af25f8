/*
 * Holds one page of a reply-list response: a status code, page counters, a description, and the
 * PaperReplyItemBean entries in result, each of which can carry FloorBean comments. There is no
 * constructor, so the ints start at 0 and desc and result at null until set.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class PaperReplyRequestBean extends BaseBean {
    private int code;//调用状态
    /**
     * count and current are never compared here, so any range check between them is left to
     * callers.
     */
    private int count;//总页数
    private int current;//当前页
    private String desc;
    private List<PaperReplyItemBean> result;

    public int getCode() {
        return VOUtil.get(code);
    }

    public int getCount() {
        return VOUtil.get(count);
    }

    public int getCurrent() {
        return VOUtil.get(current);
    }

    public String getDesc() {
        return VOUtil.get(desc);
    }

    public List<PaperReplyItemBean> getResult() {
        return VOUtil.get(result);
    }

    public void setCode(int code) {
        this.code = VOUtil.get(code);
    }

    public void setCount(int count) {
        this.count = VOUtil.get(count);
    }

    public void setCurrent(int current) {
        this.current = VOUtil.get(current);
    }

    public void setDesc(String desc) {
        this.desc = VOUtil.get(desc);
    }

    public void setResult(List<PaperReplyItemBean> result) {
        this.result = VOUtil.get(result);
    }
}
