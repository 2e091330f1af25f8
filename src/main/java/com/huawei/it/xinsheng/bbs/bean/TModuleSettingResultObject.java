package com.huawei.it.xinsheng.bbs.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A bean of the older version, as its callers read and fill it. */
public class TModuleSettingResultObject implements Serializable {
    private int count;
    private ArrayList<ModuleChangeResult> resultList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<ModuleChangeResult> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<ModuleChangeResult> resultList) {
        this.resultList = resultList;
    }
}
