package com.huawei.it.xinsheng.app.search.bean;

import com.huawei.it.xinsheng.lib.publics.publics.bean.base.BaseDataBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One filter dimension of a search tab: its header title and the choices shown under it.
 */
public class FilterListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String headerTitle;

    public List<BaseDataBean> listData = new ArrayList<BaseDataBean>(0);
}
