/*
 * Stand-in for the request base of the Huawei update SDK (com.huawei.updatesdk), which no registry the build
 * uses serves: only what app.device.DeviceInfo calls.
 */
package app.request;

/** The base of the update SDK's requests. */
public abstract class BaseRequest {
}
