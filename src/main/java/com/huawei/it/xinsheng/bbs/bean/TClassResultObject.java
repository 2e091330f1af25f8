/*
 * Holds the list of post classes, created empty; the getter returns the list itself, so changes
 * made through it alter this object, and setResultList replaces it as given.
 */
package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import java.io.Serializable;
import java.util.ArrayList;

public class TClassResultObject implements Serializable {
    private static final long serialVersionUID = -7306556998572596103L;
    /**
     * 帖子分类
     */
    private ArrayList<TClassResult> resultList = new ArrayList<TClassResult>();

    public ArrayList<TClassResult> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<TClassResult> resultList) {
        this.resultList = resultList;
    }

}
