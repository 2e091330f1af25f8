package com.huawei.anyoffice.sdk;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's own log policy, applied for each user (SDKContext.resetUser) as policy items.
 */
public class SDKLogOption {
    /** The kinds of log the SDK keeps apart. */
    public enum EnumLogType {
        SCREEN_TAG,
        MODULE_LOG
    }

    private final Map<String, String> items = new LinkedHashMap<>();

    public SDKLogOption put(String key, String value) {
        items.put(key, value);
        return this;
    }

    /**
     * The items as the policy server writes them: <item><key/><value/><type>string</type></item>...
     */
    public String toPolicy() {
        StringBuilder policy = new StringBuilder();
        for (Map.Entry<String, String> item : items.entrySet()) {
            policy.append("<item><key>").append(TextUtils.htmlEncode(item.getKey()))
                    .append("</key><value>").append(TextUtils.htmlEncode(item.getValue()))
                    .append("</value><type>string</type></item>");
        }
        return policy.toString();
    }
}
