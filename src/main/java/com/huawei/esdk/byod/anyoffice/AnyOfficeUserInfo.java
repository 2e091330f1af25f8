package com.huawei.esdk.byod.anyoffice;

/** The user AnyOffice signed in. */
public class AnyOfficeUserInfo {
    private String userName;
    private String password;

    public AnyOfficeUserInfo(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
