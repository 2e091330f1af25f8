/*
 * Wraps a list of PersonalResult items. The list is created empty by default, or handed in through
 * the constructor or the setter.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class PersonalResultObject extends BaseBean {

    /**
     * Starts as an empty list, so a no-argument instance never returns null here unless null is
     * passed to the constructor or setter.
     */
    private ArrayList<PersonalResult> resultList = new ArrayList<>();

    public PersonalResultObject() {
    }

    public PersonalResultObject(ArrayList<PersonalResult> resultList) {
        this.resultList = resultList;
    }


    public ArrayList<PersonalResult> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<PersonalResult> resultList) {
        this.resultList = resultList;
    }


}
