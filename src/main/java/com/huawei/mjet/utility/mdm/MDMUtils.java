/*
 * Drives device-management setup and a VPN tunnel through an external desktop-service SDK, and
 * keeps a shared last-update timestamp in a file on external storage. initMDM first asks a server
 * whether the device is excluded from MDM. If not, it initialises the SDK once per process and
 * then copies account and password data from shared storage into local storage via saveMDMInfo.
 * createTunnel, openUrl and closeTunnel start, use and stop the tunnel, keying off getNetStats
 * returning 1. timeStapChange compares the shared timestamp with the local copy, and clearMDMInfo
 * resets both to the same value.
 */
package com.huawei.mjet.utility.mdm;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.idesk.sdk.IDeskService;
import com.huawei.mjet.request.MPHttpConnectionRequest;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.ServiceUrl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MDMUtils {

    /**
     * Meaningful only once ALREADY_INIT_MDM is true; it is written only inside initMDM's block
     * synchronized on MDMUtils.class.
     */
    public static boolean INIT_MDM_SUCCESS = false;//认证通过
    /**
     * Set to true at the start of the first initMDM attempt and never reset here, so later calls
     * just replay the stored result to their callback.
     */
    public static boolean ALREADY_INIT_MDM = false;//是否已经调用过认证
    private static final String LOG_TAG = MDMUtils.class.getSimpleName();
    /**
     * The file holds one serialized String, which is the decimal millisecond time written by
     * saveMDMUpdateTimeToShareArea.
     */
    private static String localMDMShareFilePath =
            Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator + "MEAP" + File.separator + "LocalMDM.txt";
    private static final String TAG = "MDMUtils";

    static {
        // Both native libraries load once, when the class initialises; a missing library is logged
        // rather than thrown, so the class still loads.
        try {
            System.loadLibrary("svnapi");
            LogTools.i(TAG, "loadLibrary  svnapi ok.");

            System.loadLibrary("anyofficesdk");
            LogTools.i(TAG, "loadLibrary  anyofficesdk ok.");
        } catch (UnsatisfiedLinkError error) {
            LogTools.e(TAG, "static block: java.lang.UnsatisfiedLinkError:" + error.getMessage());
        } catch (Exception ex) {
            LogTools.e(TAG, "loadLibarary:" + ex.getMessage());
        }
    }


    /**
     * Callbacks are invoked on the background thread that initMDM or createTunnel starts, not on
     * the caller's thread.
     */
    public static interface TunnelCallBack {
        void onSuccess();

        void onFail();
    }

    static String getGateway() {
        String gateway = "byod-web.example";
        return gateway;

    }

    static String getWorkPath(Context context) {
        String path = "/data/data/" + context.getPackageName();
        return path;
    }


    /**
     * Returns at once; the work runs on a new thread, and callBack gets exactly one onSuccess or
     * onFail from that thread.
     */
    public static void initMDM(final Context context, final TunnelCallBack callBack) {
        new Thread(new Runnable() {
            public void run() {
                // Locking on the class serialises concurrent calls, so only one thread ever
                // performs the server check and SDK initialisation.
                synchronized (MDMUtils.class) {
                if (MDMUtils.ALREADY_INIT_MDM) {
                    if (MDMUtils.INIT_MDM_SUCCESS) {
                        LogTools.p(TAG, "already init MDM success");
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    } else {
                        LogTools.p(TAG, "already init MDM fail");
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    }

                } else {
                    // The flag is set before the attempt finishes; calls run one at a time, so a
                    // call arriving meanwhile waits and then reads the final INIT_MDM_SUCCESS.
                    MDMUtils.ALREADY_INIT_MDM = true;
                    // The remote check runs before SDK setup, so a device the server excludes
                    // never calls initWithoutLogin and is recorded as failed.
                    if (!MDMUtils.isNotSupportMDM(context)) {
                        int result = IDeskService.iDeskVpnApi(context).initWithoutLogin(
                                null, null, getGateway(), MDMUtils.getWorkPath(context));
                        // A result of 0 is the only value treated as success; any other code sets
                        // INIT_MDM_SUCCESS to false and reports onFail.
                        if (result == 0) {
                            LogTools.p(TAG, "MDM init success !");
                            INIT_MDM_SUCCESS = true;
                            // Local copies are refreshed before onSuccess fires, so a callback can
                            // read the copied account data at once.
                            MDMUtils.saveMDMInfo(context);
                            if (callBack != null) {
                                callBack.onSuccess();
                            }
                        } else {
                            LogTools.e(TAG, "MDM init fail !");
                            INIT_MDM_SUCCESS = false;
                            if (callBack != null) {
                                callBack.onFail();
                            }
                        }
                    } else {
                        LogTools.e(TAG, "not support MDM !");
                        INIT_MDM_SUCCESS = false;
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    }
                }

                }
            }
        }).start();
    }

    /**
     * Returns true only when the shared-area time, turned to a string, differs from the local
     * timestamp; for example, local "1700" and shared 1800 give true, while a missing or
     * unreadable file reads as 0 and gives "0".
     */
    public static boolean timeStapChange(Context context) {
        boolean isTimeStapChange = false;

        String timeStap = MDMLocalUtils.getTimestap(context);
        String mdmTimestap = String.valueOf(getLastMDMUpdateTimeFromShareArea());
        if (TextUtils.isEmpty(mdmTimestap)) {
            LogTools.p(TAG, "MDM  timeStap == null");
        } else {
            if (mdmTimestap.equals(timeStap)) {
                LogTools.p(TAG, "MDM  timeStap == mdmTimestap");

            } else {

                isTimeStapChange = true;
            }
        }

        return isTimeStapChange;
    }

    /**
     * Copies credentials from shared storage into static fields and local copies; the logs print
     * passwords only as "******" or an empty string, never their values.
     */
    public static void saveMDMInfo(Context context) {
        LogTools.p("MDM Copy to local. ");
        LogTools.p("MDM Account = " + MDMShareStorageUtils.getMDMAccount(context));
        LogTools.p("MDM RSAPassword = "
                + (TextUtils.isEmpty(MDMShareStorageUtils.getMDMRSAPassword(context)) ? "" : "******"));
        LogTools.p("MDM MDMPasswordSYN = " + MDMShareStorageUtils.getMDMPasswordSYN(context));
        LogTools.p("MDM MDMAdDomainPassword = "
                + (TextUtils.isEmpty(MDMShareStorageUtils.getMDMAdDomainPassword(context)) ? "" : "******"));
        LogTools.p("MDM MDMPassword = "
                + (TextUtils.isEmpty(MDMShareStorageUtils.getMDMPassword(context)) ? "" : "******"));
        LogTools.p("MDM MDMDeviceId = " + MDMShareStorageUtils.getMDMDeviceId(context));

        // These two values go into static fields rather than local storage, so they survive only
        // as long as the process.
        MDMLocalUtils.ADDOMAIN_PASSWORD = MDMShareStorageUtils.getMDMAdDomainPassword(context);
        MDMLocalUtils.MDM_PASSWORD = MDMShareStorageUtils.getMDMPassword(context);
        MDMLocalUtils.setCopyDeviceID(context, MDMShareStorageUtils.getMDMDeviceId(context));
        MDMLocalUtils.setCopyAccount(context, MDMShareStorageUtils.getMDMAccount(context));
        MDMLocalUtils.setCopyRSAPassword(context, MDMShareStorageUtils.getMDMRSAPassword(context));
        MDMLocalUtils.setCopyPasswordSYN(context, MDMShareStorageUtils.getMDMPasswordSYN(context));

        // When shared storage has no device id, one is computed and written there, the shared
        // timestamp is refreshed, and the local copy set just above is replaced with the new id.
        if (TextUtils.isEmpty(MDMShareStorageUtils.getMDMDeviceId(context))) {
            String deviceId = getDeviceId(context);
            MDMShareStorageUtils.setMDMDeviceId(context, deviceId);
            MDMUtils.saveMDMUpdateTimeToShareArea(System.currentTimeMillis());
            MDMLocalUtils.setCopyDeviceID(context, deviceId);
        }
    }

    /**
     * Forwards the name straight to the SDK's reset-user call, with no local state touched.
     */
    public static void initUserName(Context context, String name) {
        IDeskService.iDeskVpnApi(context).iDesk_init_resetUser(name);

    }

    /**
     * Does nothing and never calls back when getNetStats already returns 1; otherwise the login
     * runs on a new thread.
     */
    public static void createTunnel(final Context context, final TunnelCallBack callBack) {
        getWorkPath(context);

        int netStats = IDeskService.iDeskVpnApi(context).getNetStats();

        if (netStats != 1) {
            LogTools.d(TAG, "隧道登录开始");

            new Thread(new Runnable() {

                public void run() {
                    String accout = "";
                    String password = "";
                    if (!TextUtils.isEmpty(accout) && !TextUtils.isEmpty(password)) {

                        LogTools.d(TAG, "隧道登录失败");

                        if (callBack != null) {
                            callBack.onFail();
                        }
                    } else {
                        LogTools.d(TAG, "配置隧道网关");
                        String gateway = MDMUtils.getGateway();
                        try {
                            // The SDK login gets the gateway from getGateway; a return of 0 counts
                            // as success and anything else as failure.
                            int initLoginSVN = IDeskService.iDeskVpnApi(context)
                                    .initLoginSVN(accout, password, gateway);
                            if (initLoginSVN == 0) {
                                LogTools.d(TAG, "隧道登录成功");
                                LogTools.d(TAG,
                                        "隧道目前状态 ：" + IDeskService.iDeskVpnApi(context).getNetStats());
                                // The web component is initialised and set to use its cache only
                                // after a successful login, before onSuccess runs.
                                IDeskService.getIWebApp(context).init("test");
                                IDeskService.getIWebApp(context).iSetUseCache(true);

                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            } else {
                                LogTools.d(TAG, "隧道登录失败");
                                if (callBack != null) {
                                    callBack.onFail();
                                }
                            }
                        } catch (Exception e) {
                            LogTools.d(TAG, e.getMessage());
                            if (callBack != null) {
                                callBack.onFail();
                            }
                        }


                    }

                }
            }).start();
        }
    }

    /**
     * The tunnel counts as up only when getNetStats returns exactly 1; every other value reads as
     * down.
     */
    public static boolean getTunnelState(Context context) {
        if (IDeskService.iDeskVpnApi(context).getNetStats() == 1) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 登出accout账号，关闭VPN。
     */
    public static void closeTunnel(final Context context) {
        // Logout runs on a new thread and the method returns at once, so getTunnelState may still
        // report the old state just after this call.
        new Thread(new Runnable() {

            public void run() {
                IDeskService.iDeskVpnApi(context).svnLogout();
                LogTools.d(TAG, "隧道已关闭");
                LogTools.d(TAG,
                        "隧道目前状态 ：" + IDeskService.iDeskVpnApi(context).getNetStats());

            }
        }).start();
    }

    /**
     * When the tunnel is down, the URL opens from createTunnel's success callback on its
     * background thread; when it is up, it opens at once on the caller's thread; a failed tunnel
     * only logs.
     */
    public static void openUrl(final Context context, final String url) {
        if (!getTunnelState(context)) {
            createTunnel(context, new TunnelCallBack() {

                public void onSuccess() {
                    IDeskService.getIWebApp(context).iOpenUrl(context, url);
                    context.getPackageName();
                    LogTools.d(TAG, "打开url：" + url);
                }

                public void onFail() {
                    LogTools.d(TAG, "隧道打通失败!");
                }
            });
        } else {
            IDeskService.getIWebApp(context).iOpenUrl(context, url);
            context.getPackageName();
            LogTools.d(TAG, "打开url：" + url);
        }
    }


    /**
     * 从本地存储的文件中获取指定序列化后的对象数据
     */
    private static Object readObject(File srcFile) {
        // Returns null for a null or missing file and for any read or class failure, since every
        // exception is caught and logged.
        Object result = null;
        if (srcFile != null) {
            FileInputStream fileInputStream = null;
            ObjectInputStream ois = null;
            try {
                if (srcFile.exists()) {
                    fileInputStream = new FileInputStream(srcFile);
                    ois = new ObjectInputStream(new BufferedInputStream(fileInputStream)) {
                        // Deserialisation accepts only java.lang.String; any other class in the
                        // stream raises InvalidClassException, which the catch below logs, leaving
                        // the result null.
                        @Override
                        protected Class<?> resolveClass(ObjectStreamClass desc)
                                throws IOException, ClassNotFoundException {
                            if (!String.class.getName().equals(desc.getName())) {
                                throw new InvalidClassException(desc.getName(), "Unexpected serialized class");
                            }
                            return super.resolveClass(desc);
                        }

                        // Dynamic proxy classes are always rejected, so a stream can never resolve
                        // to a proxy object.
                        @Override
                        protected Class<?> resolveProxyClass(String[] interfaces)
                                throws IOException, ClassNotFoundException {
                            throw new InvalidClassException("Unexpected serialized proxy class");
                        }
                    };
                    result = ois.readObject();
                }
            } catch (Exception e) {
                LogTools.e(LOG_TAG, "", e);
            } finally {
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        LogTools.e(LOG_TAG, "", e);
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        LogTools.e(LOG_TAG, "", e);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 将对象序列化后存储到本地指定文件中
     */
    private static void writeObject(File destFile, Object obj) {
        // Missing parent folders and the file are created first; an existing file is overwritten,
        // and failures are logged, not thrown.
        if (destFile != null) {
            FileOutputStream fileOutputStream = null;
            ObjectOutputStream oos = null;
            try {
                if (!destFile.exists()) {
                    File parentFile = destFile.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    destFile.createNewFile();
                }
                fileOutputStream = new FileOutputStream(destFile);
                oos = new ObjectOutputStream(new BufferedOutputStream(fileOutputStream));
                oos.writeObject(obj);
                // Flushing pushes the buffered bytes out to the file stream before the streams are
                // closed.
                oos.flush();
            } catch (Exception e) {
                LogTools.e(LOG_TAG, "", e);
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        LogTools.e(LOG_TAG, "", e);
                    }
                }
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (IOException e) {
                        LogTools.e(LOG_TAG, "", e);
                    }
                }
            }
        }
    }

    /**
     * Stores the time as a String, since readObject accepts only String; for example, 1234 is
     * written as "1234".
     */
    public static void saveMDMUpdateTimeToShareArea(long time) {
        writeObject(new File(localMDMShareFilePath), time + "");
    }

    /**
     * A missing or unreadable file yields 0; content that Long.valueOf cannot parse throws
     * NumberFormatException to the caller.
     */
    public static long getLastMDMUpdateTimeFromShareArea() {
        Object readObject = readObject(new File(localMDMShareFilePath));
        return readObject == null ? 0 : Long.valueOf(readObject.toString());
    }

    /**
     * Falls back in order: telephony device id, then ANDROID_ID unless it is empty or equals the
     * constant's own name, then Build.SERIAL on GINGERBREAD or later, else the Wi-Fi MAC.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String devicedId = telephonyManager.getDeviceId();
        if (TextUtils.isEmpty(devicedId)) {
            devicedId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(devicedId) || Settings.Secure.ANDROID_ID.equals(devicedId)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    devicedId = Build.SERIAL;
                } else {
                    devicedId = MDMUtils.getWifiMac(context);
                }
            }
        }
        return devicedId;
    }


    /**
     * Returns an empty string when the Wi-Fi service or its connection info is unavailable;
     * otherwise it returns whatever WifiInfo reports.
     */
    public static String getWifiMac(Context context) {

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getMacAddress();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Shared-storage fields are cleared only if the background initMDM succeeds, while the local
     * copies below are cleared at once on the caller's thread, usually before that callback runs.
     */
    public static void clearMDMInfo(final Context context) {
        initMDM(context, new TunnelCallBack() {
            public void onSuccess() {
                MDMShareStorageUtils.setMDMPassword(context, "");
                MDMShareStorageUtils.setMDMRSAPassword(context, "");
                MDMShareStorageUtils.setMDMAdDomainPassword(context, "");
                MDMShareStorageUtils.setMDMMcloudRSAPassword(context, "");
                MDMShareStorageUtils.setMDMPasswordSYN(context, false);
                MDMShareStorageUtils.setMDMMCloudPasswordSYN(context, false);

                MDMShareStorageUtils.setMDMDeviceId(context, "");
            }

            public void onFail() {
                LogTools.p(TAG, "MDM clearMDMInfo init mdm fail");
            }
        });
        MDMLocalUtils.setCopyAccount(context, "");
        MDMLocalUtils.setCopyRSAPassword(context, "");
        MDMLocalUtils.setCopyPasswordSYN(context, false);
        MDMLocalUtils.setCopyDeviceID(context, "");

        MDMLocalUtils.MDM_PASSWORD = "";
        MDMLocalUtils.ADDOMAIN_PASSWORD = "";

        // One time value goes to both the shared file and the local timestamp, so timeStapChange
        // returns false until either changes; for example, 1234 becomes file "1234" and local
        // "1234".
        long currentTime = System.currentTimeMillis();
        MDMUtils.saveMDMUpdateTimeToShareArea(currentTime);
        MDMLocalUtils.setTimestap(context, currentTime + "");

    }

    /**
     * Returns true only when the check request returns HTTP 200 with a body of exactly "0"; any
     * other status, an empty body or any other text returns false.
     */
    public static boolean isNotSupportMDM(Context context) {
        JSONObject deviceModel = new JSONObject();
        try {
            deviceModel.put("model", android.os.Build.MODEL);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The query always sends osType=3 and meapLoginCheck=false, added to the proxy base URL
        // from ServiceUrl.
        StringBuffer requestIdUrl = new StringBuffer();
        requestIdUrl.append(ServiceUrl.getProxy(context)).append("/m/Service/rest/mdm/checkMdm")
                .append("?").append("osType=").append(3)
                .append("&").append("meapLoginCheck=").append(false);
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("systemVersion", android.os.Build.VERSION.RELEASE);
        // The device model travels as a JSON string header such as {"model":"X"}; if put fails,
        // the header falls back to "{}".
        headerMap.put("deviceModel", deviceModel.toString());

        // The body is an empty string, and both 3000 values are passed as given; the call runs
        // synchronously, so this method must not run on the main thread, and initMDM calls it from
        // its worker thread.
        MPHttpResult result = MPHttpConnectionRequest.requestPost(context,
                requestIdUrl.toString(), "", null, headerMap, 2, 1,
                3000, 3000);

        int responseCode = result.getResponseCode();
        String reposeResult = result.getResult();
        boolean loginSuccess = false;
        if (responseCode == 200 && !TextUtils.isEmpty(reposeResult)) {
            if (reposeResult.equals("0")) {
                LogTools.p(TAG, "MDM The device is not SupportMDM");
                loginSuccess = true;
            } else {
                LogTools.p(TAG, "MDM The device is SupportMDM or request fail");
            }
        } else {
            LogTools.p(TAG, "MDM The device is SupportMDM or request fail");
        }
        return loginSuccess;
    }
}
