package com.huawei.idesk.sdk.server;

/**
 * Told when the SDK's language is changed (IVpnApiService.setLanguageType).
 */
public interface IAPPLanguageChangedCallback {

    void onLanguageChanged(String languageType);
}
