package com.huawei.anyoffice.sdk;

import android.os.Message;

/**
 * Takes the messages the SDK sends to the app (set with SDKContext.setMessageHandler).
 */
public interface ISDKMessageHandler {
    void handleMessage(Message msg);
}
