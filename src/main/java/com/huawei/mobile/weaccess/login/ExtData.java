package com.huawei.mobile.weaccess.login;

import com.huawei.mobile.weaccess.log.WeaccessLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Email, protocol and vpn flag parsed from JSON. toJSONObject writes them back under the same
 * keys.
 */
public class ExtData {

    /**
     * The constant TAG.
     */
    private static final String TAG = "ExtData";

    private static final String KEY_EMAIL = "email";
    private static final String KEY_PROTOCOL = "protocol";
    private static final String KEY_VPN = "vpn";

    private String email;
    private String protocol;
    private boolean vpn;

    /**
     * Parse ext data.
     *
     * @param object the object
     * @return the ext data
     */
    public static ExtData parse(JSONObject object) {
        // Returns null for a null object, after logging.
        ExtData extData = null;
        if (object == null) {
            WeaccessLog.e(TAG, "ExtData parse error!" +
                    " object is " + object);
        } else {
            extData = new ExtData();
            // optString returns "" for missing keys, so parsed string fields are never null.
            extData.email = object.optString(KEY_EMAIL);
            extData.protocol = object.optString(KEY_PROTOCOL);
            // vpn is false when the key is absent or not a boolean.
            extData.vpn = object.optBoolean(KEY_VPN, false);
        }

        return extData;
    }

    /**
     * To json object json object.
     *
     * @return the json object
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(KEY_EMAIL, email);
            jsonObject.put(KEY_PROTOCOL, protocol);
            jsonObject.put(KEY_VPN, vpn);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Gets email.
     *
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * Gets protocol.
     *
     * @return the protocol
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * Is vpn boolean.
     *
     * @return the boolean
     */
    public boolean isVpn() {
        return vpn;
    }

}
