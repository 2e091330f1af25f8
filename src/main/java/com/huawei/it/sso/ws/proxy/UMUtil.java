/*
 * Copies a UserInfoBean4Validate from the web service into a UserInfoBean, turning its
 * string-array fields into ArrayLists and passing the other fields straight through.
 */
package com.huawei.it.sso.ws.proxy;

import com.huawei.it.sso.ws.validate.UserInfoBean4Validate;
import com.huawei.it.support.usermanage.helper.UserInfoBean;

import java.util.ArrayList;

public class UMUtil {

    /**
     * Returns null, not an empty list, for a null or zero-length array; for example {"a","b"}
     * becomes [a, b] in the same order.
     */
    private static ArrayList StringArray2ArrarList(String[] stringArray) {
        ArrayList ArrayList = null;
        if (stringArray != null && stringArray.length >= 1) {
            ArrayList = new ArrayList();
            for (int i = 0; i < stringArray.length; i++) {
                ArrayList.add(stringArray[i]);
            }
        }
        return ArrayList;
    }

    /**
     * Null input gives null; otherwise each getter feeds the setter of the same name, except that
     * properties come from getAllProperties. Department name, display name and email go through
     * the array conversion, while groups are passed as they are.
     */
    public static UserInfoBean UserInfoBean4Validate2UserInfoBean(UserInfoBean4Validate ub) {
        if (ub == null) {
            return null;
        }
        UserInfoBean myUserInfoBean = new UserInfoBean("");
        myUserInfoBean.setAcctAlertDays(ub.getAcctAlertDays());
        myUserInfoBean.setCn(ub.getCn());
        myUserInfoBean.setDepartmentName(StringArray2ArrarList(ub.
                getDepartmentName()));
        myUserInfoBean.setDepartmentNumber(ub.getDepartmentNumber());
        myUserInfoBean.setDisplayName(StringArray2ArrarList(ub.
                getDisplayName()));
        myUserInfoBean.setDn(ub.getDn());
        myUserInfoBean.setEmail(StringArray2ArrarList(ub.getEmail()));
        myUserInfoBean.setEmployeeNumber(ub.getEmployeeNumber());
        myUserInfoBean.setEmployeeType(ub.getEmployeeType());
        myUserInfoBean.setGivenName(ub.getGivenName());
        myUserInfoBean.setGroups(ub.getGroups());
        myUserInfoBean.setPreferredlanguage(ub.getPreferredlanguage());
        myUserInfoBean.setProperties(ub.getAllProperties());
        myUserInfoBean.setPwdAlertDays(ub.getPwdAlertDays());
        myUserInfoBean.setSn(ub.getSn());
        myUserInfoBean.setUid(ub.getUid());
        return myUserInfoBean;
    }

}
