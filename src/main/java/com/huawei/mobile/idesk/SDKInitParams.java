/*
 * Mutable set of start-up settings: a caller fills it through setters and passes it on, and each
 * getter returns exactly what was last set. No setter validates or copies its argument, so nulls
 * and empty strings pass straight through. Anything never set keeps the Java default: null for the
 * strings and the context, and false for the four flags. Nothing here reads one setting in terms
 * of another, so setters can be called in any order.
 */
package com.huawei.mobile.idesk;

import android.content.Context;

public class SDKInitParams {
    /**
     * Held by reference as given, so whatever Context is stored here stays reachable for as long
     * as this object does.
     */
    private Context context;
    private String workPath;
    private String logPath;
    private String deviceId;
    private String sanboxPath;
    private boolean weaccessEnable;
    /**
     * The field keeps the "is" prefix while its accessors are isProEnvironment and
     * setProEnvironment, the usual bean pattern for a boolean property.
     */
    private boolean isProEnvironment;
    private boolean sqlcipherEnable;
    private boolean weaccessOldGatewayEnable;
    /**
     * Stored as one unsplit string; nothing in this class parses it or checks its separators.
     */
    private String localNonProxyHost;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getWorkPath() {
        return workPath;
    }

    public void setWorkPath(String workPath) {
        this.workPath = workPath;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSanboxPath() {
        return sanboxPath;
    }

    public void setSanboxPath(String sanboxPath) {
        this.sanboxPath = sanboxPath;
    }

    public boolean isWeaccessEnable() {
        return weaccessEnable;
    }

    public void setWeaccessEnable(boolean weaccessEnable) {
        this.weaccessEnable = weaccessEnable;
    }

    public boolean isProEnvironment() {
        return isProEnvironment;
    }

    public void setProEnvironment(boolean proEnvironment) {
        isProEnvironment = proEnvironment;
    }

    /**
     * Whether SDK.init loads SQLCipher's native libraries for the encrypted databases.
     */
    public boolean isSqlcipherEnable() {
        return sqlcipherEnable;
    }

    public void setSqlcipherEnable(boolean sqlcipherEnable) {
        this.sqlcipherEnable = sqlcipherEnable;
    }

    /**
     * Whether WeAccess may fall back to the legacy gateway (production only).
     */
    public boolean isWeaccessOldGatewayEnable() {
        return weaccessOldGatewayEnable;
    }

    public void setWeaccessOldGatewayEnable(boolean weaccessOldGatewayEnable) {
        this.weaccessOldGatewayEnable = weaccessOldGatewayEnable;
    }

    /**
     * Hosts (separated by "|") that WeAccess never proxies.
     */
    public String getLocalNonProxyHost() {
        return localNonProxyHost;
    }

    public void setLocalNonProxyHost(String localNonProxyHost) {
        this.localNonProxyHost = localNonProxyHost;
    }
}
