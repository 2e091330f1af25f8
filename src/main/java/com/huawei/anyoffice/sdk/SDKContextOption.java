package com.huawei.anyoffice.sdk;

import android.content.Context;

import com.huawei.anyoffice.sdk.ui.WaterMarkView;

import java.util.List;

/**
 * What SDKContext.init takes: the context, user and paths, and the SDK's switches. The public
 * fields are set directly by the callers that build it.
 */
public class SDKContextOption {
    public Context context;
    public String userNames;
    public String workPath = "";
    public String sandboxPath = "";
    public boolean isSdkeyAuth;
    public String deviceID;
    public IRarItemOpenCallback rarItemOpenCallback;

    private boolean sdKeySwitch;
    private boolean enableUnifiedAccount;
    private boolean shouldShieldIntrannetOnCarrier;
    private boolean enableSDKMdmCheck;
    private boolean useKMC;
    private boolean lockWhenInit;
    private List<String> upgradeExcludePath;
    private List<String> clearPath;
    private boolean huaweiIT;
    private boolean hookEnable;
    private boolean enableScreenShotLog;
    private SDKLogOption logOption;
    private boolean enableWaterMark;
    private WaterMarkView.WatermarkConfig waterMarkConfig;
    private boolean useAppVPN;
    private boolean hookClipborded;
    private boolean prodection;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getUserName() {
        return userNames;
    }

    public void setUserName(String userName) {
        this.userNames = userName;
    }

    public String getWorkPath() {
        return workPath;
    }

    public void setWorkPath(String workPath) {
        this.workPath = workPath;
    }

    public String getSandboxPath() {
        return sandboxPath;
    }

    public void setSandboxPath(String sandboxPath) {
        this.sandboxPath = sandboxPath;
    }

    public boolean isSDKeySwitch() {
        return sdKeySwitch;
    }

    public void setSDKeySwitch(boolean sdKeySwitch) {
        this.sdKeySwitch = sdKeySwitch;
    }

    public boolean isEnableUnifiedAccount() {
        return enableUnifiedAccount;
    }

    public void setEnableUnifiedAccount(boolean enableUnifiedAccount) {
        this.enableUnifiedAccount = enableUnifiedAccount;
    }

    public boolean isShouldShieldIntrannetOnCarrier() {
        return shouldShieldIntrannetOnCarrier;
    }

    public void setShouldShieldIntrannetOnCarrier(boolean shield) {
        this.shouldShieldIntrannetOnCarrier = shield;
    }

    public boolean isEnableSDKMdmCheck() {
        return enableSDKMdmCheck;
    }

    public void setEnableSDKMdmCheck(boolean enableSDKMdmCheck) {
        this.enableSDKMdmCheck = enableSDKMdmCheck;
    }

    public boolean isUseKMC() {
        return useKMC;
    }

    public void setUseKMC(boolean useKMC) {
        this.useKMC = useKMC;
    }

    public boolean isLockWhenInit() {
        return lockWhenInit;
    }

    public void setLockWhenInit(boolean lockWhenInit) {
        this.lockWhenInit = lockWhenInit;
    }

    public List<String> getupgradeExcludePath() {
        return upgradeExcludePath;
    }

    public void setUpgradeExcludePath(List<String> upgradeExcludePath) {
        this.upgradeExcludePath = upgradeExcludePath;
    }

    public List<String> getclearPath() {
        return clearPath;
    }

    public void setClearPath(List<String> clearPath) {
        this.clearPath = clearPath;
    }

    public boolean isHuaweiIT() {
        return huaweiIT;
    }

    public void setHuaweiIT(boolean huaweiIT) {
        this.huaweiIT = huaweiIT;
    }

    public boolean getHookEnable() {
        return hookEnable;
    }

    public void setHookEnable(boolean hookEnable) {
        this.hookEnable = hookEnable;
    }

    public boolean isEnableScreenShotLog() {
        return enableScreenShotLog;
    }

    public void setEnableScreenShotLog(boolean enableScreenShotLog) {
        this.enableScreenShotLog = enableScreenShotLog;
    }

    public SDKLogOption getLogOption() {
        return logOption;
    }

    public void setLogOption(SDKLogOption logOption) {
        this.logOption = logOption;
    }

    public boolean isEnableWaterMark() {
        return enableWaterMark;
    }

    public void setEnableWaterMark(boolean enableWaterMark) {
        this.enableWaterMark = enableWaterMark;
    }

    public WaterMarkView.WatermarkConfig getWaterMarkConfig() {
        return waterMarkConfig;
    }

    public void setWaterMarkConfig(WaterMarkView.WatermarkConfig waterMarkConfig) {
        this.waterMarkConfig = waterMarkConfig;
    }

    public boolean isUseAppVPN() {
        return useAppVPN;
    }

    public void setUseAppVPN(boolean useAppVPN) {
        this.useAppVPN = useAppVPN;
    }

    public boolean isHookClipborded() {
        return hookClipborded;
    }

    public void setHookClipborded(boolean hookClipborded) {
        this.hookClipborded = hookClipborded;
    }

    public boolean isProdection() {
        return prodection;
    }

    public void setProdection(boolean prodection) {
        this.prodection = prodection;
    }
}
