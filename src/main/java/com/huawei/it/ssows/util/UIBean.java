package com.huawei.it.ssows.util;

import java.io.Serializable;
import java.util.HashMap;

/** A user as the user-management web service sends it (see UIBean_Helper for the wire names). */
public class UIBean implements Serializable {
    private String userType;
    private String cn;
    private String[] departmentName;
    private String departmentNumber;
    private String[] displayName;
    private String dn;
    private String[] email;
    private String employeeNumber;
    private String employeeType;
    private String givenName;
    private String uid;
    private HashMap allProperties;
    private String sn;
    private String createTimeStamp;
    private String modifyTimeStamp;
    private String[] groups;
    private String preferredlanguage;
    private int acctAlertDays;
    private int pwdAlertDays;

    public UIBean() {
    }

    public UIBean(String userType) {
        this.userType = userType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String[] getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String[] departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentNumber() {
        return departmentNumber;
    }

    public void setDepartmentNumber(String departmentNumber) {
        this.departmentNumber = departmentNumber;
    }

    public String[] getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String[] displayName) {
        this.displayName = displayName;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String[] getEmail() {
        return email;
    }

    public void setEmail(String[] email) {
        this.email = email;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public String getEmployeeType() {
        return employeeType;
    }

    public void setEmployeeType(String employeeType) {
        this.employeeType = employeeType;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public HashMap getAllProperties() {
        return allProperties;
    }

    public void setAllProperties(HashMap allProperties) {
        this.allProperties = allProperties;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(String createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public String getModifyTimeStamp() {
        return modifyTimeStamp;
    }

    public void setModifyTimeStamp(String modifyTimeStamp) {
        this.modifyTimeStamp = modifyTimeStamp;
    }

    public String[] getGroups() {
        return groups;
    }

    public void setGroups(String[] groups) {
        this.groups = groups;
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
}
