/*
 * Carries a list of string results that starts empty rather than null.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class AutoSearchBean extends BaseBean {
    public List<String> data = new ArrayList<>();
}
