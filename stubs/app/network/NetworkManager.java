/*
 * Stand-in for the network manager of the Huawei update SDK (com.huawei.updatesdk), which no registry the build
 * uses serves: only what app.device.DeviceInfo calls.
 */
package app.network;

/** The update SDK's network settings: the app id it was registered with (none here). */
public final class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public int getAppId() {
        return 0;
    }
}
