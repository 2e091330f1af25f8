/*
 * Stand-in for the device id factory of the Huawei update SDK (com.huawei.updatesdk), which no registry the build
 * uses serves: only what app.device.DeviceInfo calls.
 */
package app.deviceid;

import java.util.UUID;

/** Ids of this installation and of this run of the process. */
public final class DeviceIdFactory {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private DeviceIdFactory() {
    }

    public static DeviceIdProvider getProvider() {
        return new DeviceIdProvider() {
            @Override
            public String getClientId() {
                return "";
            }

            @Override
            public String getSessionId() {
                return SESSION_ID;
            }
        };
    }
}
