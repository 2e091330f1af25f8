package com.huawei.his.mcloud.core;

/**
 * Settings of the MCloud core SDK, made with its Builder and handed to MCloudManager.setMCloudConfig
 * before the first MCloudManager.getInstance(). By default the crash handler, tracing and log upload
 * are on and the app id comes from the manifest meta-data.
 */
public class MCloudConfig {
    private final String appId;
    private final boolean enableCrashHandler;
    private final boolean enableTrace;
    private final boolean enableUploadLog;

    private MCloudConfig(Builder builder) {
        this.appId = builder.appId;
        this.enableCrashHandler = builder.enableCrashHandler;
        this.enableTrace = builder.enableTrace;
        this.enableUploadLog = builder.enableUploadLog;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isEnableCrashHandler() {
        return enableCrashHandler;
    }

    public boolean isEnableTrace() {
        return enableTrace;
    }

    public boolean isEnableUploadLog() {
        return enableUploadLog;
    }

    public static class Builder {
        private String appId;
        private boolean enableCrashHandler = true;
        private boolean enableTrace = true;
        private boolean enableUploadLog = true;

        public static Builder create() {
            return new Builder();
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder enableCrashHandler(boolean enable) {
            this.enableCrashHandler = enable;
            return this;
        }

        public Builder enableTrace(boolean enable) {
            this.enableTrace = enable;
            return this;
        }

        public Builder enableUploadLog(boolean enable) {
            this.enableUploadLog = enable;
            return this;
        }

        public MCloudConfig build() {
            return new MCloudConfig(this);
        }
    }
}
