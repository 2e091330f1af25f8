/*
 * Data item for a recommended-subject title row that answers the holder's two questions, whether
 * to hide the top line and whether to hide all lines. Both flags are fixed at construction, since
 * there are no setters.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.bean;

import com.huawei.it.xinsheng.lib.publics.app.headline.holder.RecommSubjectTitleHolder;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * <p>Title: RecommSubjectTitleBean.java</p>
 */
public class RecommSubjectTitleBean extends com.huawei.it.xinsheng.news.bean.BaseBean implements RecommSubjectTitleHolder.IRecommSubjectTitleable {
    private static final long serialVersionUID = -139490073071825768L;
    /**
     * The one-argument constructor leaves this at true, so every line stays hidden unless the
     * two-argument constructor passes false.
     */
    private boolean hideAllLine = true;
    private boolean hideTopLine = false;


    public RecommSubjectTitleBean(boolean hideTopLine) {

        this.hideTopLine = hideTopLine;
    }


    public RecommSubjectTitleBean(boolean hideTopLine, boolean hideAllLine) {

        this.hideTopLine = hideTopLine;
        this.hideAllLine = hideAllLine;
    }

    @Override
    public boolean isHideAllLine() {
        return hideAllLine;
    }

    @Override
    public boolean isHideTopLine() {
        return hideTopLine;
    }
}
