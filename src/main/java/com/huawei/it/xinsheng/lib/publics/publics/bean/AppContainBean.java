/*
 * Bundles three strings and a search flag. The constructor sets them once, and they stay public
 * for direct access.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class AppContainBean extends BaseBean {

    public String zfid;
    public String ztitle;
    public String ztype;
    public boolean showSearch;

    public AppContainBean(String zfid, String ztitle, String ztype, boolean showSearch) {
        this.zfid = zfid;
        this.ztitle = ztitle;
        this.ztype = ztype;
        this.showSearch = showSearch;
    }
}
