package com.huawei.esdk.byod.anyoffice;

/** Options of AnyOfficeSDK.init: whether the L4 VPN tunnel is used, the user (needed without the VPN), and the log file path and level (1, 2 or 4; else 3). */
public class AnyOfficeInitOption {
    private boolean useL4VPN;
    private String username;
    private String logPath;
    private int logLevel;

    public boolean isUseL4VPN() {
        return useL4VPN;
    }

    public void setUseL4VPN(boolean useL4VPN) {
        this.useL4VPN = useL4VPN;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
