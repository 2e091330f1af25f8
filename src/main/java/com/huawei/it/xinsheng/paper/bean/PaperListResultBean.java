/*
 * Wraps a response code, a description and a list of article entries. The list starts empty rather
 * than null, but setResult stores whatever list it is given, null included.
 */
package com.huawei.it.xinsheng.paper.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

import java.util.ArrayList;

public class PaperListResultBean extends BaseBean {
    private static final long serialVersionUID = 6618510149564246532L;
    public int code;
    public String desc;
    public ArrayList<PaperListResult> result = new ArrayList<>(0);

    public ArrayList<PaperListResult> getResult() {
        return result;
    }

    public void setResult(ArrayList<PaperListResult> result) {
        this.result = result;
    }
}
