/*
 * Holder for a list of PaperListResult items. The list starts empty with zero initial capacity, so
 * getResult returns non-null unless setResult has been given null.
 */
package com.huawei.it.xinsheng.app.paper.bean;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class PaperListResultBean extends BaseBean {

    private static final long serialVersionUID = 6618510149564246532L;
    private ArrayList<PaperListResult> result = new ArrayList<PaperListResult>( 0 );

    public ArrayList<PaperListResult> getResult() {
        return result;
    }

    public void setResult( ArrayList<PaperListResult> result ) {
        this.result = result;
    }

}
