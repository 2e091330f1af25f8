package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.bbs.bean.SearchResult;
import java.io.Serializable;
import java.util.ArrayList;

/** A bean of the older version, as its callers read and fill it. */
public class SearchResultObject implements Serializable {
    private String count;
    private ArrayList<SearchResult> listSearchResult = new ArrayList<SearchResult>();

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<SearchResult> getListSearchResult() {
        return listSearchResult;
    }

    public void setListSearchResult(ArrayList<SearchResult> listSearchResult) {
        this.listSearchResult = listSearchResult;
    }
}
