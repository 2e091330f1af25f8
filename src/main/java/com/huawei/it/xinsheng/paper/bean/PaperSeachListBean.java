package com.huawei.it.xinsheng.paper.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A bean of the older version, as its callers read and fill it. */
public class PaperSeachListBean implements Serializable {
    private String current;
    private String pageSize;
    private ArrayList<PaperSearchResultBean> result;
    private String total;

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public ArrayList<PaperSearchResultBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<PaperSearchResultBean> result) {
        this.result = result;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
