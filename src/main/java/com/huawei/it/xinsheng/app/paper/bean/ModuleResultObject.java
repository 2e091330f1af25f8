/*
 * Wraps a list of ModuleResult items as a single bean, reading and writing the list through
 * VOUtil.get.
 */
package com.huawei.it.xinsheng.app.paper.bean;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ModuleResultObject extends BaseBean {
    /**
     * Fixed serialization version, so Java serialization does not derive one from the shape of the
     * class.
     */
    private static final long serialVersionUID = 275825465200847049L;
    private List<ModuleResult> result = new ArrayList<>(0);

    public List<ModuleResult> getResult() {
        return VOUtil.get(result);
    }

    public void setResult(List<ModuleResult> result) {
        this.result = VOUtil.get(result);
    }
}
