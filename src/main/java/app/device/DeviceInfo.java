/*
 * Builds a request carrying device and app details. It is an abstract BaseRequest subclass whose
 * constructor fills every public field once, at construction, from the OS build, the device-id
 * provider, the network manager and static values in DeviceUtils2.
 */
package app.device;

import android.content.Context;
import android.os.Build;

import app.deviceid.DeviceIdFactory;
import app.deviceid.DeviceIdProvider;
import app.network.NetworkManager;
import app.request.BaseRequest;
import app.util.DeviceUtils2;

public abstract class DeviceInfo extends BaseRequest {
  public String deviceId;
  public String clientId;
  /**
   * The initializer of 0 is always overwritten by the constructor.
   */
  public int appId = 0;
  public String sessionId;
  public String sdkVersion;
  public String channelCode;
  public long timestamp;
  public String carrierName;
  public int screenDensity;
  public int debugFlag;
  public String countryCode;
  public String appVersion;
  public String osVersion;

  public DeviceInfo () {
    // The context is fetched first because the carrier and country lookups below need it.
    Context context = com.huawei.updatesdk.a.b.a.a_2.d().a();
    // Milliseconds since the epoch, recording when this object was created.
    this.timestamp = System.currentTimeMillis();
    this.osVersion = Build.VERSION.RELEASE.trim();
    this.deviceId = DeviceUtils2.getDeviceId();
    // One provider instance supplies both clientId and sessionId.
    DeviceIdProvider deviceIdInterface = DeviceIdFactory.getProvider();
    this.clientId = deviceIdInterface.getClientId();
    this.carrierName = DeviceUtils2.getCarrierName(context);
    this.countryCode = DeviceUtils2.getCountryCode(context);
    this.appId = NetworkManager.getInstance().getAppId();
    this.sessionId = deviceIdInterface.getSessionId();
    this.channelCode = DeviceUtils2.channelCode;
    // The boolean is stored as 1 or 0.
    this.debugFlag = DeviceUtils2.debug ? 1 : 0;
    // This is a fixed string, not read from anywhere.
    this.sdkVersion = "3.0.5.300";
    this.screenDensity = DeviceUtils2.screenDensity;
    this.appVersion = DeviceUtils2.appVersion;
  }
}
