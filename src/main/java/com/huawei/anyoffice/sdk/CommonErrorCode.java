package com.huawei.anyoffice.sdk;

import com.huawei.anyoffice.sdk.ui.SDKStrings;

import java.util.HashMap;
import java.util.Map;

/**
 * Messages for the SDK's error codes, in the SDK's language; null for a code without one.
 */
public class CommonErrorCode {
    private static final CommonErrorCode INSTANCE = new CommonErrorCode();
    private final Map<Integer, String[]> messages = new HashMap<>();

    private CommonErrorCode() {
        messages.put(-101, new String[] {"未知错误", "Unknown error"});
        messages.put(-1008, new String[] {"网络连接失败，请检查网络", "Network connection failed. Check the network"});
    }

    public static CommonErrorCode getInstance() {
        return INSTANCE;
    }

    public String getErrMsgByErrCode(int errorCode) {
        String[] message = messages.get(errorCode);
        if (message == null) {
            return null;
        }
        return SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok().equals("OK") ? message[1] : message[0];
    }
}
