/*
 * Collects device attributes once, when the singleton is built, from `Build` and
 * `TelephonyManager`, and stores them in public fields that `getAttribute` looks up by enum name.
 * `setDeviceAttributes` fills the `Build`-based fields first and the telephony-based ones inside a
 * try block, so a telephony failure leaves the later fields null. It also derives a display name
 * and an identifier. The identifier comes from `getDeviceId`, which tries a non-numeric device id,
 * then a valid Android id, then the build serial or, on SDK below 9, the Wi-Fi MAC.
 * `resetInstance` drops the cache, so the next `getInstance` reads everything again.
 */
package com.huawei.hae.mcloud.bundle.logbundle.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.LogTools;

/**
 * <终端设备参数辅助类>
 */
final class DeviceHelp
{
    private static final String TAG = "ADevice";
    
    /**
     * Returned by `getAttribute` for names that are not enum constants.
     */
    private final static String NOT_SUPPORTED = "NotSupported";
    
    /**
     * `setDeviceAttributes` always stores this placeholder as the Android id, and `getDeviceId`
     * rejects exactly this value, so the Android id step never picks an identifier.
     */
    private final static String INVALID_ANDROID_ID = "android_id";
    
    private static final String NO_SERIAL_NUMBER = "noSerialNumber";
    
    /**
     * The 15-zero id, the 14-zero id and "0" are the device ids treated as an emulator and
     * replaced by `UuidUtil.getId`.
     */
    private static final String EMULATOR_DEVICE_ID_15 = "000000000000000";
    
    private static final String EMULATOR_DEVICE_ID_14 = "00000000000000";
    
    public String deviceOsType = "Android";
    
    public String deviceCarrier;
    
    public String deviceDeviceName;
    
    public String deviceIMEI;
    
    public String devicePhoneNumber;
    
    public String deviceModel;
    
    public String deviceModelName;
    
    public String deviceVersion;
    
    public String deviceManufacturer;
    
    public String deviceSerial;
    
    public String secureAndroidId;
    
    public String deviceProduct;
    
    /**
     * Result of `getDeviceId`; it stays null when the telephony block throws before reaching that
     * call.
     */
    public String mDeviceId;

    private static DeviceHelp mInstance;

    private static final String KEY_DEVICE_ID = "com.huawei.hae.mcloud.bundle_config_device_id";

    /**
     * Kept so that telephony and Wi-Fi system services can be looked up.
     */
    private Context context;

    /**
     * Constant names are the exact, case-sensitive strings that `getAttribute` accepts.
     */
    private enum DeviceAttribute {
        ICCID, DeviceName, Version, OSVersion, BuildVersion, Model, ModelName, SerialNumber, IMEI, PhoneNumber, SIMCarrierNetwork, DataRoamingEnabled
    }

    /**
     * Collection errors are logged rather than thrown, so an instance is still created with
     * whatever fields were filled.
     */
    private DeviceHelp(Context context) {
        this.context = context;
        try {
            setDeviceAttributes();
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, e.getMessage(), e);
        }
    }
    
    /**
     * The context from the first call is kept; contexts passed later are ignored until
     * `resetInstance`.
     */
    public static synchronized DeviceHelp getInstance(Context context)
    {
        if (mInstance == null)
        {
            mInstance = new DeviceHelp(context);
        }
        return mInstance;
    }
    
    public static synchronized void resetInstance()
    {
        mInstance = null;
    }
    
    public String getAttribute(String attribute)
    {
        String result = null;
        try
        {
            // `valueOf` throws `IllegalArgumentException` for an unknown name, which the catch
            // turns into "NotSupported"; for example, "imei" fails while "IMEI" succeeds.
            DeviceAttribute deviceAttribute = DeviceAttribute.valueOf(attribute);
            switch (deviceAttribute)
            {
                // Version, OSVersion and BuildVersion all return the same Android release string.
                case Version:
                    result = deviceVersion;
                    break;
                case OSVersion:
                    result = deviceVersion;
                    break;
                case BuildVersion:
                    result = deviceVersion;
                    break;
                case Model:
                    result = deviceModel;
                    break;
                case ModelName:
                    result = deviceModelName;
                    break;
                case IMEI:
                    result = deviceIMEI;
                    break;
                case PhoneNumber:
                    result = devicePhoneNumber;
                    break;
                case DeviceName:
                    result = deviceDeviceName;
                    break;
                case SIMCarrierNetwork:
                    result = deviceCarrier;
                    break;
                case ICCID:
                    result = "ICCID";
                    break;
                case DataRoamingEnabled:
                    result = "";
                    break;
                case SerialNumber:
                    result = deviceSerial;
                    break;
                default:
                    result = "";
                    break;
            }
        }
        catch (IllegalArgumentException e)
        {
            LogTools.getInstance().e(TAG, e.getMessage(), e);
            result = NOT_SUPPORTED;
        }
        return result;
    }
    
    private void setDeviceAttributes()
    {
        // 硬件序列号，是唯一的，如果获取不到，默认是无效的。
        String serial = Build.SERIAL;
        LogTools.getInstance().i(TAG, "Serial: " + serial);
        
        // 安卓id不做获取，使用无效的默认值
        secureAndroidId = INVALID_ANDROID_ID;
        
        // 获取安卓系统的版本
        deviceVersion = Build.VERSION.RELEASE;
        
        // 获取手机产品名
        deviceModel = "" + Build.PRODUCT;
        // `deviceModel` is built as "" plus `Build.PRODUCT`, so a null field is stored as the text
        // "null"; `deviceModelName` works the same way.
        LogTools.getInstance().i(TAG, " Build.PRODUCT : " + deviceModel);
        
        // 获取手机型号
        deviceModelName = "" + Build.MODEL;
        LogTools.getInstance().i(TAG, " Build.MODEL : " + deviceModelName);
        
        // 获取手机型号加rom，作为一个产品标识
        deviceProduct = deviceModelName + "/" + deviceModel;
        
        // 获取硬件制造商
        deviceManufacturer = Build.MANUFACTURER;
        LogTools.getInstance().i(TAG, " Build.MANUFACTURER: " + deviceManufacturer);
        // An exception in this block skips every later step, so the fields not yet assigned stay
        // null.
        try
        {
            // 获取imei，获取网络信息等
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            LogTools.getInstance().i(TAG, "DeviceId: " + deviceId);
            
            deviceIMEI = deviceId;
            // 获取手机号
            devicePhoneNumber = tm.getLine1Number() == null ? "" : tm.getLine1Number();
            // 获取网络信息
            deviceCarrier = "" + tm.getNetworkOperatorName();
            // 获取SimSerialNumber
            String simSerialNumber = tm.getSimSerialNumber();
            if (serial.equals(NO_SERIAL_NUMBER) && simSerialNumber != null)
            {
                deviceSerial = simSerialNumber;
            }
            else
            {
                deviceSerial = serial;
            }
            
            deviceSerial = serial;
            
            // 以厂商名 + 手机型号名 + 手机号码（如果取不到，就获取SerialNumber，还取不到，就获取IMEI
            // ）为手机标识
            String tempDeviceName = Build.MANUFACTURER + " " + deviceModelName;
            // Display name suffix priority is phone number, then serial, then IMEI; for example,
            // with no phone number the result is "<manufacturer> <model> (SN: <serial>)".
            if (!TextUtils.isEmpty(devicePhoneNumber))
            {
                tempDeviceName += " (PN: " + devicePhoneNumber + ")";
            }
            else if (!TextUtils.isEmpty(deviceSerial))
            {
                tempDeviceName += " (SN: " + deviceSerial + ")";
            }
            else if (!TextUtils.isEmpty(deviceIMEI))
            {
                tempDeviceName += " (IMEI: " + deviceIMEI + ")";
            }
            deviceDeviceName = tempDeviceName;
            
            // The emulator check runs after `deviceIMEI` and the display name are set, so only
            // `mDeviceId` gets the replacement id.
            if (EMULATOR_DEVICE_ID_15.equals(deviceId) || "0".equals(deviceId)
                || EMULATOR_DEVICE_ID_14.equals(deviceId))
            {
                deviceId = UuidUtil.getId(context);
                LogTools.getInstance().i(TAG, "It is a emulator, set the DeviceId to : " + deviceId);
            }
            
            // 获取deviceId
            mDeviceId = getDeviceId(deviceId, secureAndroidId, serial);
        }
        catch (Exception e)
        {
            LogTools.getInstance().e(TAG, "TelephonyManager get deviceId error.", e);
        }
    }
    
    /**
     * 根据条件获取DeviceId
     * @param deviceId 要使用的deviceId,优先使用
     * @param androidId androidId
     * @param serialId serialId
     * @return deviceId
     */
    private String getDeviceId(String deviceId, String androidId, String serialId)
    {
        String validDeviceId = null;
        // 如果deviceId不为空，并且不是纯数字，那么使用deviceId
        if (!TextUtils.isEmpty(deviceId))
        {
            // An id made only of digits is skipped; for example, "12345" falls through to the next
            // step, while "A12345" is returned.
            boolean isDigital = deviceId.matches("^[0-9]+$");
            if (!isDigital)
            {
                validDeviceId = deviceId;
                LogTools.getInstance().i(TAG, "DeviceId is not empty, set the DeviceId to: " + validDeviceId);
                return validDeviceId;
            }
        }
        // 判断secureAndroidId 是否有效,如果有效使用secureAndroidId
        if (!TextUtils.isEmpty(androidId))
        {
            // android ID必须全部由字母或者数字组成
            boolean isDigitalOrLetter = androidId.matches("^[A-Za-z0-9]+$");
            // Accepts only letters and digits, and never the placeholder value.
            if (isDigitalOrLetter && !"android_id".equals(androidId))
            {
                validDeviceId = androidId;
                LogTools.getInstance().i(TAG, "secureAndroidId is not empty, set the DeviceId to: " + validDeviceId);
                return validDeviceId;
            }
        }
        // sdk版本9或以上使用serialId，否则使用wifi mac地址
        if (Build.VERSION.SDK_INT >= 9)
        {
            // On SDK 9 or later the serial is returned as given, with no emptiness check.
            validDeviceId = serialId;
            LogTools.getInstance().i(TAG, "Android version >= 9, set the DeviceId to: " + validDeviceId);
            return validDeviceId;
        }
        else
        {
            // Below SDK 9 the Wi-Fi MAC is used, which is "" when it cannot be read.
            validDeviceId = getWifiMac();
            LogTools.getInstance().i(TAG, "Android version < 9, set the DeviceId to: " + validDeviceId);
            return validDeviceId;
        }
    }
    
    private String getWifiMac()
    {
        try
        {
            WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            // Null service or connection info falls through to the "" return, as does any
            // exception caught below.
            if (wifi != null)
            {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null)
                {
                    return info.getMacAddress();
                }
            }
        }
        catch (Exception e)
        {
            LogTools.getInstance().e(TAG, "getWifiMac:" + e.getMessage(), e);
        }
        return "";
        
    }
}
