/*
 * Response wrapper for topic cards; data starts as an empty, non-null list.
 */
package com.huawei.it.xinsheng.app.news.bean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class OrganizeThemeObject extends BaseBean{

    public List<OrganizeThemeItemBean> data = new ArrayList<>(0);

}
