package com.huawei.it.xinsheng.app.search.bean;

import java.io.Serializable;

/**
 * A recommended link shown above the search results; a tap opens url.
 */
public class SearchResultCustomBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;

    public String content;

    public String url;

    public String getContent() {
        return content;
    }
}
