package com.selvalio.ucommon.report;

import android.content.Context;

/**
 * The player's playback reports (step 20: stalls, prepare time, duration), sent through Reporter.
 */
public class DataModelHttpApi {
    private static final DataModelHttpApi INSTANCE = new DataModelHttpApi();

    public static DataModelHttpApi getInstance() {
        return INSTANCE;
    }

    public static int network(Context context) {
        return Reporter.getNetworkType(context);
    }

    /**
     * val is the stall count, val1 the stall time and val2 the prepare time, in ms; duration is the
     * media's length and becomes the business type.
     */
    public void reportStep20(String videoUrl, String val, String val1, String val2, String duration,
            String packageName, String deviceId, int platform, int network, String version) {
        Reporter.getInstance().report(videoUrl, val, val1, val2, duration, packageName, deviceId,
                platform, network, version);
    }
}
