/*
 * Stand-in for the device id provider of the Huawei update SDK (com.huawei.updatesdk), which no registry the build
 * uses serves: only what app.device.DeviceInfo calls.
 */
package app.deviceid;

public interface DeviceIdProvider {
    String getClientId();

    String getSessionId();
}
