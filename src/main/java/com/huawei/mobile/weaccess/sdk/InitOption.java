/*
 * Holds the settings used to start the SDK. They are collected through the nested Builder and
 * fixed once build() returns, since the class has getters but no setters. build() passes five
 * values to the private constructor and then assigns the non-proxy hosts and old gateway fields
 * directly. No value is checked, so anything left unset reaches the getters as null. The one
 * exception is the flag, which defaults to true.
 */
package com.huawei.mobile.weaccess.sdk;

import android.content.Context;

public class InitOption {
    private Context applicationContext;
    private String gateway;
    /** 日志路径 */
    private String logPath;
    private String weaccessPath;
    private boolean isHuaweiIT;
    private String localNonProxyHosts;
    private String oldGateway;

    public static class Builder {
        private Context context;
        private String gateWay;
        private String logPath;
        private String weaccessPath;
        /**
         * Defaults to true, so a caller that never calls buildIsHuaweiIT gets true from
         * isHuaweiIT().
         */
        private boolean isHuaweiIT = true;

        /** 应用 context */
        public Builder buildContext(final Context context) {
            this.context = context;
            return this;
        }

        public Builder buildGateway(final String gateWay) {
            this.gateWay = gateWay;
            return this;
        }

        public Builder buildLogPath(final String logPath) {
            this.logPath = logPath;
            return this;
        }

        public Builder buildWeaccessPath(final String weaccessPath) {
            this.weaccessPath = weaccessPath;
            return this;
        }

        public Builder buildIsHuaweiIT(final boolean isHuaweiIT) {
            this.isHuaweiIT = isHuaweiIT;
            return this;
        }

        private String localNonProxyHosts;
        private String oldGateway;

        /** Hosts (separated by "|") that are never sent through the proxy. */
        public Builder builderLocalNonProxyHosts(final String localNonProxyHosts) {
            this.localNonProxyHosts = localNonProxyHosts;
            return this;
        }

        /** The gateway to try when the auto-routed one is unknown. */
        public Builder buildOldGateway(final String oldGateway) {
            this.oldGateway = oldGateway;
            return this;
        }

        /**
         * Performs no validation: a missing context or gateway is carried into the option as null.
         */
        public InitOption build() {
            InitOption option = new InitOption(context, gateWay, logPath, weaccessPath, isHuaweiIT);
            // These two fields are not constructor parameters. The nested class can write the
            // private fields of the new instance directly, so they are set here after
            // construction.
            option.localNonProxyHosts = localNonProxyHosts;
            option.oldGateway = oldGateway;
            return option;
        }
    }

    /**
     * Private, so the Builder is the only way to obtain an instance.
     */
    private InitOption(Context applicationContext, String gateway, String logPath, String weaccessPath, boolean isHuaweiIT) {
        this.applicationContext = applicationContext;
        this.gateway = gateway;
        this.logPath = logPath;
        this.weaccessPath = weaccessPath;
        this.isHuaweiIT = isHuaweiIT;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getGateway() {
        return gateway;
    }

    public String getLogPath() {
        return logPath;
    }

    public String getWeaccessPath() {
        return weaccessPath;
    }

    public boolean isHuaweiIT() {
        return isHuaweiIT;
    }

    public String getLocalNonProxyHosts() {
        return localNonProxyHosts;
    }

    public String getOldGateway() {
        return oldGateway;
    }
}
