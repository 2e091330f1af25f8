/*
 * Keeps one process-wide copy of the routing settings from the latest login: the auto-route flag,
 * the current gateway and a list of optional gateways. update replaces all three from a
 * LoginUserInfo, and getInstance creates the single instance lazily with double-checked locking on
 * a volatile field.
 */
package com.huawei.mobile.weaccess.login;

import com.huawei.mobile.weaccess.log.WeaccessLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AutoRoutePolicy {

    /**
     * The constant TAG.
     */
    private static final String TAG = "AutoRoutePolicy";

    /**
     * The Optimal gate way list.
     */
    private List<String> optGateWayList = new ArrayList<>();
    private String currentGateWay;
    private boolean autoRoute;

    private AutoRoutePolicy() {

    }

    /**
     * The field is volatile so that the unlocked first check in getInstance never sees a partly
     * built instance.
     */
    private static volatile AutoRoutePolicy instance = null;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static AutoRoutePolicy getInstance() {

        if (instance == null) {
            synchronized (AutoRoutePolicy.class) {
                if (instance == null) {
                    instance = new AutoRoutePolicy();
                }
            }
        }

        return instance;
    }

    /**
     * Update.
     *
     * @param loginUserInfo the login user info
     */
    public void update(LoginUserInfo loginUserInfo) {
        // With null input, the state from the previous update is kept as it is.
        if (loginUserInfo == null) {
            WeaccessLog.e(TAG, "LoginUserInfo is null,update auto route policy fail.");
        } else {
            autoRoute = loginUserInfo.isAutoRoute();
            currentGateWay = loginUserInfo.getLoginGateway();
            // The list is cleared even when the new info has no gateway array, so old gateways
            // never survive an update.
            optGateWayList.clear();
            JSONArray optGatewayList = loginUserInfo.getOptGatewayList();
            if (optGatewayList != null) {
                for (int i = 0; i < optGatewayList.length(); i++) {
                    // optString turns each element into text, so gateways that are not strings are
                    // stored in their string form.
                    optGateWayList.add(optGatewayList.optString(i));
                }
            }
            WeaccessLog.i(TAG, "update auto route policy success.");
        }
    }

    public void changeCurrentGateWay() {
        if (optGateWayList.size() == 0) {
        }
    }
}
