/*
 * Calls static methods on a class that may be absent at runtime, found by name through reflection,
 * so the app runs whether or not that class exists. getFunctionName maps a short key to the real
 * method name, and execStaticItemMethod finds and invokes the first public method with that name.
 * startSetSecurityCheck uses that path to read isVersionForIt as a boolean. Lookup or invoke
 * failures are logged and become a null result instead of an exception.
 */
package com.huawei.mjet.utility;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 解决IDESK针对不同版本控制组件实际名称不一致情况
 */
public class PolicyManager {

    private final static String LOG_TAG = "PolicyManager";

    public PolicyManager(final Context contextIn){

    }

    /**
     * Maps the key to a method name, loads the class by name, and invokes the first public method
     * whose name matches, returning its result. itemOnOff picks the arguments: "true" or "false"
     * passes that boolean, while null or any other string invokes with no arguments. A void setter
     * yields null from invoke, so a null return does not by itself mean failure.
     */
    private static Object execStaticItemMethod(String itemFunctionName, String itemOnOff) {
        String methodName = getFunctionName(itemFunctionName);
        // Unmapped keys come back from getFunctionName empty, so they return null here before any
        // reflection is attempted.
        if (methodName.length() < 3) {
            return null;
        }
        try {
            Class<?> iDeskClass = Class.forName("com.huawei.android.eppdt.IDeskInterfaceConfig");
            // getMethods lists public methods, inherited ones included. Matching is by name only,
            // so with overloads the first one listed is invoked, and a wrong argument count throws
            // and is caught below.
            Method[] methods = iDeskClass.getMethods();
            LogTools.d(LOG_TAG, "method name:" + methodName + " " + itemOnOff);
            for (int i = 0; i < methods.length; i++) {
                String candidateName = methods[i].getName();
                if (candidateName.equals(methodName)) {
                    LogTools.d(LOG_TAG, "compare method name sucessful:" + candidateName);
                    // result starts as the Method object, but every branch below replaces it with
                    // the invoke result.
                    Object result = methods[i];
                    if (null == itemOnOff) {
                        result = methods[i].invoke(null);
                    } else if ("true".equals(itemOnOff)) {
                        result = methods[i].invoke(null, true);
                    } else if ("false".equals(itemOnOff)) {
                        result = methods[i].invoke(null, false);
                    } else {
                        result = methods[i].invoke(null);
                    }

                    LogTools.i(LOG_TAG, "set method:" + candidateName + " " + itemOnOff);
                    return result;
                }
            }
        } catch (Exception e) {
            // Any failure, such as the class missing, an access error or an exception thrown by
            // the target method, is logged and ends in the null return.
            LogTools.e(LOG_TAG, "invoke method exception:" + e.toString());
        }
        return null;
    }

    /**
     * The checks are independent ifs over distinct, case-sensitive keys, so at most one matches:
     * "bluetoothCheck" gives "setBluetoothChecked", while "wifiTetherEnable" with a lower-case w
     * matches nothing and stays empty.
     */
    private static String getFunctionName(final String itemFunctionName) {
        String realName = "";
        if ("bluetoothCheck".equals(itemFunctionName)) {
            realName = "setBluetoothChecked";
        }

        if ("bluetoothEnable".equals(itemFunctionName)) {
            realName = "setBluetoothEnabled";
        }

        if ("usbtetherCheck".equals(itemFunctionName)) {
            realName = "setUsbTetherChecked";
        }

        if ("usbtetherEnable".equals(itemFunctionName)) {
            realName = "setUsbTetherEnabled";
        }

        if ("wifiConfigureEnable".equals(itemFunctionName)) {
            realName = "setWifiConfigureEnabled";
        }

        if ("WifiTetherEnable".equals(itemFunctionName)) {
            realName = "setWifiTetherEnabled";
        }
        if ("toggleInstallCheck".equals(itemFunctionName)) {
            realName = "setToggleInstallApplicationsChecked";
        }

        if ("toggleInstallEnable".equals(itemFunctionName)) {
            realName = "setToggleInstallApplicationsEnabled";
        }

        if ("enableAdbCheck".equals(itemFunctionName)) {
            realName = "setEnableAdbChecked";
        }

        if ("enableAdbEnable".equals(itemFunctionName)) {
            realName = "setEnableAdbEnabled";
        }

        if ("googleUpdateEnable".equals(itemFunctionName)) {
            realName = "setGoogleUpdateSettingsEnabled";
        }

        if ("huaweiUpdateEnable".equals(itemFunctionName)) {
            realName = "setHuaweiUpdateSettingsEnabled";
        }

        if ("sdcardUpgradeEnable".equals(itemFunctionName)) {
            realName = "setSdcardUpgradePreferenceEnabled";
        }

        if ("mtpCheck".equals(itemFunctionName)) {
            realName = "setMtpChecked";
        }

        if ("mtpEnable".equals(itemFunctionName)) {
            realName = "setMtpEnabled";
        }

        if ("ptpCheck".equals(itemFunctionName)) {
            realName = "setPtpChecked";
        }

        if ("ptpEnable".equals(itemFunctionName)) {
            realName = "setPtpEnabled";
        }

        if ("sdcardStatus".equals(itemFunctionName)) {
            realName = "setSdcardStatus";
        }

        if ("comebackEnable".equals(itemFunctionName)) {
            realName = "setComebackOriginalEnabled";
        }

        if ("cameraCheck".equals(itemFunctionName)) {
            realName = "setCameraChecked";
        }

        // The one key that maps to a getter of the same name rather than a setter;
        // startSetSecurityCheck relies on it.
        if ("isVersionForIt".equals(itemFunctionName)) {
            realName = "isVersionForIt";
        }

        if ("InstallStatus".equals(itemFunctionName)) {
            realName = "setInstallStatus";
        }

        if ("LockConfigEnabled".equals(itemFunctionName)) {
            realName = "setLockConfigEnabled";
        }
        if ("HisuitChecked".equals(itemFunctionName)) {
            realName = "setHisuitChecked";
        }
        if ("HisuitEnabled".equals(itemFunctionName)) {
            realName = "setHisuitEnabled";
        }
        if ("CheckAssetEnabled".equals(itemFunctionName)) {
            realName = "setCheckAssetEnabled";
        }
        if ("HttpIntranetLength".equals(itemFunctionName)) {
            realName = "setHttpIntranetLength";
        }
        if ("DevelopModeEnabled".equals(itemFunctionName)) {
            realName = "setDevelopModeEnabled";
        }
        if ("ProxyEnabled".equals(itemFunctionName)) {
            realName = "setProxyEnabled";
        }
        if ("indiviGateway".equals(itemFunctionName)) {
            realName = "setIndiviGateway";
        }
        if ("installValidateMD5".equals(itemFunctionName)) {
            realName = "setInstallValidateMD5";
        }
        if ("netNotificationOn".equals(itemFunctionName)) {
            realName = "setNetNotificationOn";
        }
        return realName;
    }
    /**
     * 通过反射IDesk检查当前ROM
     */
    @SuppressWarnings("boxing")
    public static boolean startSetSecurityCheck(){
        // Passing null invokes isVersionForIt with no arguments. A null result covers every
        // failure case of execStaticItemMethod, so a missing class, a missing method or an invoke
        // error reads as a failed check.
        Object methodReturn = execStaticItemMethod("isVersionForIt", null);
        if (null == methodReturn) {
            LogTools.e(LOG_TAG, "isVersionForIt response null.");
            return false;
        }

        LogTools.d(LOG_TAG, "isVersionForIt result:" + methodReturn.toString());
        // The cast expects the reflective result to be a Boolean, which is unboxed; false means
        // the version check failed.
        if (!((boolean) methodReturn)) { // 校验VERSION已经不过了，后面不应该执行了
            LogTools.e(LOG_TAG, "rom Version check failed.");
            return false;
        }

        LogTools.i(LOG_TAG, "rom Version check sucessful.");
        return true;
    }

}
