/*
 * Holds one page of a special-topic list response: a count string, the NormalSpecialTopicBean
 * rows, and the NormalSpecialHeadBean header info.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class NormalSpecialWrapResult extends BaseBean {
    private String count;
    private List<NormalSpecialTopicBean> result;
    private NormalSpecialHeadBean info;

    /**
     * Starts with an empty list and an empty header, so the getters return non-null values until a
     * setter replaces them. The setters accept whatever is passed, including null.
     */
    public NormalSpecialWrapResult() {
        result = new ArrayList<>(0);
        info = new NormalSpecialHeadBean();
    }

    public String getCount() {
        return count;
    }

    public NormalSpecialHeadBean getInfo() {
        return info;
    }

    public List<NormalSpecialTopicBean> getResult() {
        return result;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setInfo(NormalSpecialHeadBean info) {
        this.info = info;
    }

    public void setResult(List<NormalSpecialTopicBean> result) {
        this.result = result;
    }
}
