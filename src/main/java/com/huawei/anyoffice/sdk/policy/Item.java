package com.huawei.anyoffice.sdk.policy;

/**
 * One policy entry of the policy server's answer: <item><key/><value/><type/></item>.
 */
public class Item {
    private String key;
    private String value;
    private String type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
