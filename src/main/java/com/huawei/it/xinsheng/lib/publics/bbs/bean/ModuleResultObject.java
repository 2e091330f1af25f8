/*
 * Holds a parsed post list together with count and city fields.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 板块列表json结构Object
 */
public class ModuleResultObject extends BaseBean {

    private static final long serialVersionUID = -326788127450386629L;

    public String count;

    public String cityId;

    public String cityName;

    /**
     * Starts as an empty list; the parse methods append one card per post, in order.
     */
    public List<ModuleResultWapper> result = new ArrayList<>(0);
}
