package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.utils.Logger2;

/**
 * Usage tracking (埋点) of taps that have no view-level click tracking of their own.
 */
public final class AnalysisUtil {

    private AnalysisUtil() {
    }

    /**
     * Tracks a tap on the element titled {@code title} as a Sensors click event.
     */
    public static void trackEvent(Context context, String title) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("title", title);
        } catch (JSONException e) {
            Logger2.debug("AnalysisUtil", e.getMessage());
        }
        SensorsDataAPI.sharedInstance(context).track("click", properties);
    }
}
