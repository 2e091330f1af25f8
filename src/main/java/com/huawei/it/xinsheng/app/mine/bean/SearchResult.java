/*
 * Plain holder for one search result: icon, numeric id, name and showName as public fields.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public final class SearchResult extends BaseBean {

    public String icon;
    public int    id;
    public String name;
    public String showName;
}
