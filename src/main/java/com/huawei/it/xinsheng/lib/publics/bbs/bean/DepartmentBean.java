/*
 * Pairs a department code with its name and gives the pair value equality, so equal pairs also
 * hash alike.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * Description: the depart map bean
 */
public class DepartmentBean extends BaseBean {

    public String deptCode;
    public String deptName;

    public DepartmentBean() {
    }

    public DepartmentBean(String code, String names) {
        this.deptCode = code;
        this.deptName = names;

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof DepartmentBean))
            return false;
        DepartmentBean departmentBean = (DepartmentBean) obj;
        return deptCode.equals(departmentBean.deptCode) &&
                deptName.equals(departmentBean.deptName);
    }


    /**
     * Combines both hashes as 31 * code hash + name hash; for code "A" (65) and name "B" (66) that
     * gives 31 * 65 + 66 = 2081.
     */
    @Override
    public int hashCode() {
        int result = deptCode.hashCode();
        result = 31 * result + deptName.hashCode();
        return result;
    }
}
