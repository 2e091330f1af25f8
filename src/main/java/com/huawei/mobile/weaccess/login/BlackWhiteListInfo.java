package com.huawei.mobile.weaccess.login;

import com.huawei.mobile.weaccess.log.WeaccessLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the version and the black and white lists parsed from JSON. toJSONObject writes them back
 * under the same keys.
 */
public class BlackWhiteListInfo {

    /**
     * The constant TAG.
     */
    private static final String TAG = "BlackWhiteListInfo";
    private static final String KEY_VERSION = "version";
    private static final String KEY_BLACKLIST = "blacklist";
    private static final String KEY_WHITELIST = "whitelist";

    /**
     * -1 means no version was parsed. It is also used when the key is missing or not numeric.
     */
    private int version = -1;
    private JSONArray blackList;
    private JSONArray whiteList;

    /**
     * Parse black white list info.
     *
     * @param object the object
     * @return the black white list info
     */
    public static BlackWhiteListInfo parse(JSONObject object) {
        // A null object gives null. Arrays missing from the JSON stay null.
        BlackWhiteListInfo blackWhiteListInfo = null;
        if (object == null) {
            WeaccessLog.e(TAG, "BlackWhiteListInfo parse error," +
                    "object is " + object);
        } else {
            blackWhiteListInfo = new BlackWhiteListInfo();
            blackWhiteListInfo.version = object.optInt(KEY_VERSION, -1);
            blackWhiteListInfo.blackList = object.optJSONArray(KEY_BLACKLIST);
            blackWhiteListInfo.whiteList = object.optJSONArray(KEY_WHITELIST);
        }


        return blackWhiteListInfo;
    }

    /**
     * To json object json object.
     *
     * @return the json object
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();

        try {
            object.put(KEY_VERSION, version);
            // Putting a null value removes the key, so lists absent at parse time are left out of
            // the output.
            object.put(KEY_BLACKLIST, blackList);
            object.put(KEY_WHITELIST, whiteList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Gets version.
     *
     * @return the version
     */
    public int getVersion() {
        return version;
    }

    /**
     * Gets black list.
     *
     * @return the black list
     */
    public JSONArray getBlackList() {
        return blackList;
    }

    /**
     * Gets white list.
     *
     * @return the white list
     */
    public JSONArray getWhiteList() {
        return whiteList;
    }


    /**
     * The black list's hosts joined by "|", as the system's non-proxy host list takes them; null
     * without a black list.
     */
    public String getProxyBlackList() {
        if (blackList == null) {
            return null;
        }
        StringBuilder hosts = new StringBuilder();
        for (int i = 0; i < blackList.length(); i++) {
            String host = blackList.optString(i);
            if (!host.isEmpty()) {
                if (hosts.length() > 0) {
                    hosts.append('|');
                }
                hosts.append(host);
            }
        }
        return hosts.toString();
    }
}
