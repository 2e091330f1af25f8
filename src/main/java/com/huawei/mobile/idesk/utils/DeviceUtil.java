/*
 * Derives device identifiers and storage paths for the SDK. On Android 10 and later, both
 * identifier methods use the Android ID. On older releases they try the serial number, the
 * telephony device ID and the Android ID, in a different order for each method. Both can end with
 * a random UUID, so the result may change between calls when that path is reached. The path
 * helpers return the external storage root with a trailing separator, and the app's data
 * directory.
 */
package com.huawei.mobile.idesk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class DeviceUtil {
  private static final String TAG = "DeviceUtil";
  /**
   * getMCloudDeviceID replaces telephony IDs equal to either constant or to "0". getLocalDeviceID
   * checks only the 15-digit constant, and checks it against the Android ID.
   */
  private static final String EMULATOR_DEVICE_ID_15 = "000000000000000";
  private static final String EMULATOR_DEVICE_ID_14 = "00000000000000";
  private static DeviceIdentity mDeviceIdentity;

  /**
   * @return 使用Android的API获取设备的唯一标识
   */
  private static String getAndroidId(Context context) {
    // A null or empty Android ID yields a fresh random UUID, so this result is not stable across
    // calls in that case.
    String androidId =
        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (TextUtils.isEmpty(androidId)) {
      // android_id为空取uuid
      androidId = getRandomUUID();
    }
    return androidId;
  }

  /**
   * 获取云端设备ID
   *
   * <p>优先使用序列号, 其次IMEI, 最后Android ID
   */
  @SuppressLint("MissingPermission")
  public static String getMCloudDeviceID(Context context) {

    String mCloudUuid = "";

    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      mCloudUuid = getAndroidId(context);
    } else {
      String serial = Build.SERIAL;
      // On Android 8 and later, Build.getSerial replaces the value read from Build.SERIAL.
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        serial = Build.getSerial();
      }
      mCloudUuid = serial;

      // The serial is kept unless it is empty or "unknown". Only then are the IMEI and the Android
      // ID tried.
      if (TextUtils.isEmpty(serial) || "unknown".equals(serial)) {
        try {
          // 获取deviceid
          TelephonyManager telephonyManager =
              (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
          // Any exception here, including one from a missing telephony service, is caught below.
          // Control then falls through to the Android ID.
          String deviceId = telephonyManager.getDeviceId();
          // 对于平板及模拟器获取到内容不一致的判断
          if (EMULATOR_DEVICE_ID_15.equals(deviceId)
              || "0".equals(deviceId)
              || EMULATOR_DEVICE_ID_14.equals(deviceId)) {
            deviceId = getRandomUUID();
            Log.i(TAG, "It is a emulator, set the DeviceId to : " + deviceId);
          }
          // Only all-digit IDs are accepted. A replacement UUID contains hyphens and never passes
          // this check, so the emulator case ends with the Android ID.
          if (!TextUtils.isEmpty(deviceId) && deviceId.matches("^[0-9]+$")) {
            mCloudUuid = deviceId;
            return mCloudUuid;
          }
        } catch (Exception e) { // 捕获获取设备IMEI出现的异常
          Log.e(TAG, "get deviceid error: ", e);
        }
        // IMEI与序列号都不可用, 使用Android ID信息
        mCloudUuid = getAndroidId(context);
      }
    }
    return mCloudUuid;
  }

  /**
   * @return 随机生成的UUID字符串
   */
  private static String getRandomUUID() {
    String uuid = UUID.randomUUID().toString();
    return uuid;
  }

  /**
   * 获取设备唯一标识
   */
  @SuppressLint({ "WorldWriteableFiles", "MissingPermission" }) public static String getLocalDeviceID(
      Context context) {
    String res = null;
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      res = getAndroidId(context);
    } else {
      TelephonyManager telephonyManager =
          (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      // Without a telephony service, the ID starts as an empty string. A SecurityException sets it
      // to null instead. Both cases go on to the Android ID.
      if (telephonyManager != null) {
        try {
          res = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
          res = null;
        }
      } else {
        res = "";
      }
      // 对于平板及模拟器获取到内容不一致的判断
      if (TextUtils.isEmpty(res) || !res.matches("^[0-9]+$")) {
        // 若无IMEI, 先尝试获取Android ID
        res =
            Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      }
      // The serial replaces the Android ID only when that ID is "0" or the 15-zero constant. The
      // serial must also be neither empty nor "unknown".
      if (!TextUtils.isEmpty(res) && res.matches("^[A-Za-z0-9]+$") && ("0".equals(res)
          || EMULATOR_DEVICE_ID_15.equals(res))) {
        // 若Android ID异常, 尝试SERIAL序列号
        String serial = Build.SERIAL;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          serial = Build.getSerial();
        }
        if (!TextUtils.isEmpty(serial) && !"unknown".equals(serial)) {
          res = serial;
        }
      }
      // 所有标识无值, 使用UUID
      if (TextUtils.isEmpty(res)) {
        res = getRandomUUID();
      }
    }
    return res;
  }

  /**
   * 获取SD卡的路径末尾带"/"
   */
  public static String getSDCardPath() {
    String fileName = null;
    try {
      // getCanonicalPath resolves links in the path. On IOException the method returns null
      // instead of a path.
      fileName = Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator;
    } catch (IOException e) {
      Log.e(TAG, e.getLocalizedMessage());
    }
    return fileName;
  }

  /**
   * 获取安装路径
   */
  public static String getPackageDir(Context context) {
    String path = context.getApplicationContext().getFilesDir().toString();

    if (TextUtils.isEmpty(path)) return path;
    // Example: /data/user/0/pkg/files becomes /data/user/0/pkg. The path is cut at the first
    // "files" and the separator before it is dropped.
    if (path.contains("files")) {
      path = path.substring(0, path.indexOf("files") - 1);
    }
    return path;
  }

  private static class DeviceIdentity {
    protected String deviceAndroidId;
    protected String mCloudUuid;
    protected String uuid;
  }

}
