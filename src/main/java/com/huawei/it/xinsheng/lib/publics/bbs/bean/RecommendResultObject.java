/*
 * Wraps a list of RecommendItemBean in the field result, which starts empty; both accessors route
 * values through VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class RecommendResultObject extends BaseBean {

    private List<RecommendItemBean> result = new ArrayList<>(0);

    public List<RecommendItemBean> getResult() {
        return VOUtil.get(result);
    }

    public void setResult(List<RecommendItemBean> result) {
        this.result = VOUtil.get(result);
    }
}
