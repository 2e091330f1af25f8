// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk), which no registry
// serves: properties added to every event at the moment it is tracked.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataDynamicSuperProperties {
    JSONObject getDynamicSuperProperties();
}
