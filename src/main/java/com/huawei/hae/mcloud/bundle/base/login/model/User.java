/*
 * Mutable bean for the account, session and error fields used around login and logout, filled
 * through setters or by Gson from stored JSON and read back through getters. The storage classes
 * turn a whole instance into one JSON string and rebuild it with Gson, so each field name is also
 * its JSON key. Beyond plain accessors it adds only needTwoFactor, derived from isSFReg, and a
 * toString that lists the fields.
 */
package com.huawei.hae.mcloud.bundle.base.login.model;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * Fixed serial version so instances written by Java serialization stay readable after the
     * class gains or loses members; change it only when old serialized data must be rejected.
     */
    private static final long serialVersionUID = -6114275051983099672L;
    private String uid;
    private String userCN;
    /**
     * Capitalised unlike its siblings; Gson's default naming uses the field name as is, so stored
     * JSON carries the key MagUserType, and renaming the field would stop older stored users from
     * filling it.
     */
    private String MagUserType;
    private String userId;
    private String userNameEN;
    private String userNameZH;
    private String userType;
    private String loginName;
    private String verifyCode;
    private String dynamicPublicRsaKey;
    private String needSFReg;
    private String mailAddr;
    private String phoneNumber;
    private String sferrorCode;
    /**
     * Held as text rather than a boolean; needTwoFactor compares it as a string, so it must keep
     * values such as true or false in text form.
     */
    private String isSFReg;
    private String auType;
    /**
     * Primitive, so it reads 0 when never set or when the stored JSON has no errorCode key, unlike
     * the String fields, which stay null.
     */
    private int errorCode;
    private String errorMessage;
    private String employeeNumber;
    private String email;
    private String login;
    private String logoutResult;
    private String suid;
    private String pubKeyFlag;
    private String mtoken;

    /**
     * Nested object, so Gson stores it as a JSON object inside the user string; it stays null when
     * the stored JSON lacks it.
     */
    private Warning warning;

    public String getAuType() {
        return auType;
    }

    public String getDynamicPublicRsaKey() {
        return dynamicPublicRsaKey;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getIsSFReg() {
        return isSFReg;
    }

    public String getLogin() {
        return login;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLogoutResult() {
        return logoutResult;
    }

    public String getMagUserType() {
        return MagUserType;
    }

    public String getMailAddr() {
        return mailAddr;
    }

    public String getMtoken() {
        return mtoken;
    }

    public String getNeedSFReg() {
        return needSFReg;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPubKeyFlag() {
        return pubKeyFlag;
    }

    public String getSferrorCode() {
        return sferrorCode;
    }

    public String getSuid() {
        return suid;
    }

    public String getUid() {
        return uid;
    }

    public String getUserCN() {
        return userCN;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNameEN() {
        return userNameEN;
    }

    public String getUserNameZH() {
        return userNameZH;
    }

    public String getUserType() {
        return userType;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public Warning getWarning() {
        return warning;
    }

    /**
     * True only when isSFReg equals false in any letter case: FALSE gives true, while true, an
     * empty string or null gives false, since equalsIgnoreCase returns false for a null argument
     * rather than throwing.
     */
    public boolean needTwoFactor(){
        return "false".equalsIgnoreCase(isSFReg);
    }

    public void setAuType(String auType) {
        this.auType = auType;
    }

    public void setDynamicPublicRsaKey(String dynamicPublicRsaKey) {
        this.dynamicPublicRsaKey = dynamicPublicRsaKey;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setIsSFReg(String isSFReg) {
        this.isSFReg = isSFReg;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLogoutResult(String logoutResult) {
        this.logoutResult = logoutResult;
    }

    /**
     * The parameter differs from the field only in case, so plain assignment reaches the field
     * without this.
     */
    public void setMagUserType(String magUserType) {
        MagUserType = magUserType;
    }

    public void setMailAddr(String mailAddr) {
        this.mailAddr = mailAddr;
    }

    public void setMtoken(String mtoken) {
        this.mtoken = mtoken;
    }

    public void setNeedSFReg(String needSFReg) {
        this.needSFReg = needSFReg;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPubKeyFlag(String pubKeyFlag) {
        this.pubKeyFlag = pubKeyFlag;
    }

    public void setSferrorCode(String sferrorCode) {
        this.sferrorCode = sferrorCode;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserCN(String userCN) {
        this.userCN = userCN;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNameEN(String userNameEN) {
        this.userNameEN = userNameEN;
    }

    public void setUserNameZH(String userNameZH) {
        this.userNameZH = userNameZH;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setWarning(Warning warning) {
        this.warning = warning;
    }

    @Override
    public String toString() {
        // Builds one line by string concatenation; unset String fields appear as the word null
        // rather than failing, and warning is rendered through its own toString.
        return "User{" +
            "uid=" + uid +
            ", userCN=" + userCN +
            ", MagUserType=" + MagUserType +
            ", userId=" + userId +
            ", userNameEN=" + userNameEN +
            ", userNameZH=" + userNameZH +
            ", userType=" + userType +
            ", loginName=" + loginName +
            ", verifyCode=" + verifyCode +
            ", dynamicPublicRsaKey=" + dynamicPublicRsaKey +
            ", needSFReg=" + needSFReg +
            ", mailAddr=" + mailAddr +
            ", phoneNumber=" + phoneNumber +
            ", sferrorCode=" + sferrorCode +
            ", isSFReg=" + isSFReg +
            ", auType=" + auType +
            ", errorCode=" + errorCode +
            ", errorMessage=" + errorMessage +
            ", employeeNumber=" + employeeNumber +
            ", email=" + email +
            ", login=" + login +
            ", logoutResult=" + logoutResult +
            ", pubKeyFlag=" + pubKeyFlag +
            ", warning=" + warning +
            ", mtoken=" + mtoken +

            "}";
    }

}
