/*
 * Wraps the items of a special list under result, which starts as an empty list rather than null.
 */
package com.huawei.it.xinsheng.app.bbs.bean;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class SpecialListBean extends BaseBean {
    private List<SpecialListItemBean> result = new ArrayList<>();

    public List<SpecialListItemBean> getResult() {
        return result;
    }
}
