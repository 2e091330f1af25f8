// Stand-in for the UEM (user-experience monitoring) SDK's settings, com.huawei.his.uem.sdk, which no
// registry serves: the settings the app hands to UemTracker.init, kept as given.
package com.huawei.his.uem.sdk.config;

public class UemConfig {
    private String env;
    private boolean onlyWiFi;
    private String edition;
    private int logFileLevel;
    private String appkey;
    private String userId;
    private String cookie;

    public UemConfig setEnv(String env) {
        this.env = env;
        return this;
    }

    public UemConfig setOnlyWiFi(boolean onlyWiFi) {
        this.onlyWiFi = onlyWiFi;
        return this;
    }

    public UemConfig setEdition(String edition) {
        this.edition = edition;
        return this;
    }

    public UemConfig setLogFileLevel(int logFileLevel) {
        this.logFileLevel = logFileLevel;
        return this;
    }

    public UemConfig setAppkey(String appkey) {
        this.appkey = appkey;
        return this;
    }

    public UemConfig setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public UemConfig setCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    public String getEnv() {
        return env;
    }

    public boolean isOnlyWiFi() {
        return onlyWiFi;
    }

    public String getEdition() {
        return edition;
    }

    public int getLogFileLevel() {
        return logFileLevel;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getUserId() {
        return userId;
    }

    public String getCookie() {
        return cookie;
    }
}
