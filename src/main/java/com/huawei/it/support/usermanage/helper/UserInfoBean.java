package com.huawei.it.support.usermanage.helper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One user of the directory, as the SSO and user-management code hand it around. userType is one of
 * the four user kinds below; multi-valued attributes are lists; allProperties keeps every attribute read.
 */
public class UserInfoBean implements Serializable {
    public static final String INTRANET_CORP_USER = "INTRANET_CORP_USER";
    public static final String INTRANET_PARTNER_USER = "INTRANET_PARTNER_USER";
    public static final String INTERNET_CORP_USER = "INTERNET_CORP_USER";
    public static final String INTERNET_INTER_USER = "INTERNET_INTER_USER";

    private String userType;
    private String uid;
    private String cn;
    private String sn;
    private String givenName;
    private String dn;
    private String employeeType;
    private String employeeNumber;
    private ArrayList departmentName;
    private String departmentNumber;
    private ArrayList displayName;
    private String preferredlanguage;
    private int acctAlertDays;
    private int pwdAlertDays;
    private ArrayList email;
    private String[] groups = new String[0];
    private HashMap allProperties;

    public UserInfoBean(String userType) {
        this.userType = userType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getEmployeeType() {
        return employeeType;
    }

    public void setEmployeeType(String employeeType) {
        this.employeeType = employeeType;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public ArrayList getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(ArrayList departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentNumber() {
        return departmentNumber;
    }

    public void setDepartmentNumber(String departmentNumber) {
        this.departmentNumber = departmentNumber;
    }

    public ArrayList getDisplayName() {
        return displayName;
    }

    public void setDisplayName(ArrayList displayName) {
        this.displayName = displayName;
    }

    public String getPreferredlanguage() {
        return preferredlanguage;
    }

    public void setPreferredlanguage(String preferredlanguage) {
        this.preferredlanguage = preferredlanguage;
    }

    public int getAcctAlertDays() {
        return acctAlertDays;
    }

    public void setAcctAlertDays(int acctAlertDays) {
        this.acctAlertDays = acctAlertDays;
    }

    public int getPwdAlertDays() {
        return pwdAlertDays;
    }

    public void setPwdAlertDays(int pwdAlertDays) {
        this.pwdAlertDays = pwdAlertDays;
    }

    public ArrayList getEmailList() {
        return email;
    }

    public void setEmail(ArrayList email) {
        this.email = email;
    }

    /** A single mail address. */
    public void setEmail(String mail) {
        ArrayList list = new ArrayList();
        if (mail != null) {
            list.add(mail);
        }
        this.email = list;
    }

    /** Never null: no groups is an empty array. */
    public String[] getGroups() {
        return groups;
    }

    public void setGroups(String[] groups) {
        this.groups = groups == null ? new String[0] : groups;
    }

    public HashMap getAllProperties() {
        return allProperties;
    }

    public void setProperties(HashMap properties) {
        this.allProperties = properties;
    }
}
