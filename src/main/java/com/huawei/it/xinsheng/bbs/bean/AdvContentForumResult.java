/*
 * Forum ad variant whose module name and visit count accessors read and write its own private
 * fields, which default to empty strings, instead of the inherited public moduleName and
 * visitCount.
 */
package com.huawei.it.xinsheng.bbs.bean;

public class AdvContentForumResult extends AdvForumResult {
    private static final long serialVersionUID = 1L;
    private String contentModuleName = "";
    private String contentVisitCount = "";

    /**
     * A value written to the inherited moduleName field is not seen through this getter.
     */
    public String getModuleName() {
        return contentModuleName;
    }

    public void setModuleName(String contentModuleName) {
        this.contentModuleName = contentModuleName;
    }

    public String getVisitCount() {
        return contentVisitCount;
    }

    public void setVisitCount(String contentVisitCount) {
        this.contentVisitCount = contentVisitCount;
    }
}
