/*
 * Collects device and app descriptors into a JSON basic-info record, keeps it both in this object
 * and in native code, and forwards UTC-stamped events to native code when the policy flag allows.
 * Construction calls reFreshInfo, which reads the policy, builds the record, optionally adds the
 * user name and pushes it through setBasicInfo. Subclasses override reFreshPolicy to choose a
 * different flag. Static helpers build standalone runtime and module log JSON strings, and a
 * static cache holds the device IPv4 address.
 */
package com.huawei.anyoffice.sdk.tracker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.JsonObject;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.keyspace.DeviceIdInfo;
import com.huawei.anyoffice.sdk.log.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Tracker {
    protected static final String TIMEZONE = "zone";

    protected static final String DEVICEINFO = "deviceinfo";

    protected static final String OS = "os";

    protected static final String SDKVERSION = "sdkversion";

    protected static final String VERSION_2 = "version";

    protected static final String PACKAGENAME = "packagename";

    protected static final String DEVICEID = "deviceid";

    protected static final String USERNAME = "username";

    protected static final String DEVICEIP = "deviceIP";
    /**
     * 采集开关是否开启
     */
    protected boolean trackerEnable = false;
    
    /**
     * 是否获取用户信息
     */
    protected boolean shouldGetUserInfo = true;
    
    /**
     * 基本信息
     */
    protected String basicInfo = null;

    /**
     * 采集类型，0是系统采集，1是安全采集
     */
    protected int type = 0;
    
    /**
     * 日志标签
     */
    private static final String TAG = Tracker.class.getSimpleName();
    
    /**
     * Shared base instance; the static shouldGetUserInfo(boolean) always changes this object,
     * never a SecTracker.
     */
    private static Tracker tracker;

    /**
     * An empty value means no address has been found yet, so getDeviceIP rescans on each call
     * until one is found.
     */
    private static String deviceIp = "";
    
    /**
     * 构造
     */
    public Tracker()
    {
        // Runs before any subclass constructor body, so fields a subclass sets there are not yet
        // assigned, while an overridden reFreshPolicy is already the one called.
        reFreshInfo();
    }

    public static void shouldGetUserInfo(boolean bShouldGetUserInfo)
    {
        Tracker.getTracker().shouldGetUserInfo = bShouldGetUserInfo;

        // Passing false does not rebuild the record, so a user name already held in basicInfo
        // stays until the next reFreshInfo.
        if (bShouldGetUserInfo)
        {
            Tracker.getTracker().reFreshInfo();
        }
    }
    /**
     * 设置基本信息
     * 
     * @param basicInfo :String
     *            基本信息
     */
    
    public native void nativeSetBasicInfo(String basicInfo, int type);
    
    private native void nativeSetUploadDisable(int timeIntervalS, int itemNumMax);
    
    /**
     * 判断采集功能是否开启
     * @return boolean
     */
    public boolean getEnable()
    {
        // 调试日志
        Log.e("SDK", " getenable=" + trackerEnable);
        return trackerEnable;
    }
    
    public void reFreshInfo()
    {
        // The policy is read first so trackerEnable is current; the record is still built and
        // pushed whether or not collection is enabled.
        reFreshPolicy();
        JsonObject basicinfo = createBasicInfo();
        if (null == basicinfo)
        {
            return;
        }
        if (shouldGetUserInfo)
        {
            basicinfo.addProperty(USERNAME, SDKContext.getUserName());
        }
        setBasicInfo(basicinfo.toString());
    }

    public static JsonObject createBasicInfo() {
        JsonObject basicinfo = new JsonObject();
        Context context = SDKContext.getInstance().getAppContext();
        // Before the SDK has an application context an empty object is returned, so callers get a
        // record with no fields rather than null.
        if (null == context) {
            Log.e("SDK", "Tracker: init failed ,sdk not inited");
            return basicinfo;
        }
        // 系统采集需要包名
        String packageName = context.getPackageName();

        String deviceInfo = Build.MANUFACTURER + " " + Build.MODEL;
        String os = Build.VERSION.RELEASE;
        String version = null;
        try {
            // If the package is not found, version stays null and Gson stores it as a JSON null
            // under "version".
            version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("SDK", "Tracker: " + e.getMessage());
        }
        String sdkVer = SDKContext.getInstance().getVersion();
        String ip = getDeviceIP(context);

        basicinfo.addProperty(PACKAGENAME, packageName);
        basicinfo.addProperty(DEVICEINFO, deviceInfo);
        basicinfo.addProperty(OS, os);
        basicinfo.addProperty(SDKVERSION, sdkVer);
        basicinfo.addProperty(VERSION_2, version);
        basicinfo.addProperty(DEVICEIP, ip);


        Calendar cal = Calendar.getInstance();
        int offset = cal.get(Calendar.ZONE_OFFSET);
        // Whole hours only: integer division of the raw offset in milliseconds, with no daylight
        // saving; e.g. +5:30 is 19,800,000 ms and is stored as 5, while -3:30 becomes -3.
        offset = offset / (1000 * 60 * 60);

        basicinfo.addProperty(TIMEZONE, offset);
        return basicinfo;
    }
    public static String getUTCTime() {
        String curTime = "";
        // The text is UTC time, in the form "yyyy-MM-dd HH:mm:ss".
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A new formatter is made per call and pinned to UTC, so the text does not depend on the
        // device's time zone.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        curTime = df.format(new Date());
        return curTime;
    }
    /**
     * Result is {"basic": ..., "operation": ...}. The userName argument goes only into operation.
     * basic always gets the session user from SDKContext and the device id, because
     * createBasicInfo sets neither.
     */
    public static String createRuntimeLogInfo(String myaction, String myrun_status, String userName) {

        JsonObject body = new JsonObject();

        JsonObject basic = createBasicInfo();
        if (basic != null && !basic.has(USERNAME))
        {
            basic.addProperty(USERNAME, SDKContext.getUserName());
        }
        if (!basic.has(DEVICEID))
        {
            basic.addProperty(DEVICEID, DeviceIdInfo.getDeviceId());
        }
        body.add("basic", basic);

        JsonObject operation = new JsonObject();
        operation.addProperty("category", "RUNTIME");
        operation.addProperty("action", myaction);
        operation.addProperty("userName", userName);
        operation.addProperty("run_status", myrun_status);
        body.add("operation", operation);
        return body.toString();
    }

    public static String modulelogConvertjson(String modulelog)
    {
        JSONObject outjson = new JSONObject();
        try
        {
            outjson.put("logtype", "MODULE_LOG");
            outjson.put("time", getUTCTime());
            // If modulelog is not valid JSON the exception is logged, and the output keeps logtype
            // and time but has no log field.
            JSONObject modulelogjson = new JSONObject(modulelog);
            outjson.put("log", modulelogjson);
        }
        catch (JSONException e)
        {
            Log.e(TAG, e.getMessage());
        }
        // The object text is followed by a comma, e.g. {"logtype":"MODULE_LOG",...},
        return (outjson.toString()	+",");
    }

    public static String getDeviceIP(Context context) {
        // Rescans only while the cache is empty; call updateDeviceIP directly to pick up a changed
        // address.
        if (deviceIp.isEmpty()) {
            updateDeviceIP();
        }
        return deviceIp;
    }


    public static void updateDeviceIP() {
        // 使用NetworkInterface.getNetworkInterfaces()
        try {
            for (Enumeration<NetworkInterface> list = NetworkInterface.getNetworkInterfaces(); list.hasMoreElements(); ) {
                NetworkInterface nif = list.nextElement();
                for (Enumeration<InetAddress> addrList = nif.getInetAddresses(); addrList.hasMoreElements(); ) {
                    InetAddress address = addrList.nextElement();
                    //判断是否是IPV4的IP地址,排除掉回环地址（127.0.0.1）和链路本地地址
                    if (!address.isLoopbackAddress() && !address.isLinkLocalAddress() && address instanceof Inet4Address) {
                        deviceIp = address.getHostAddress();
                    }
                }
            }
            return;
        } catch (SocketException e) {
            // On failure the cached address is left unchanged.
            Log.e("Tracker", e.getMessage());
        }
    }

    private static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }


    /**
     * set UploadDisable
     * @param timeIntervalS :int
     * 			time Interval s
     * @param itemNumMax :int
     * 			item Num Max
     */
    public void setUploadDisable(int timeIntervalS, int itemNumMax)
    {
        // Passes both values unchanged to native code.
        nativeSetUploadDisable(timeIntervalS, itemNumMax);
    }
    
    /**    
     *    
     * 动态获取Policy策略
     */    
    public void reFreshPolicy()
    {
        try
        {
            trackerEnable = SDKPolicy.getInstance().trackerEnable();
        }
        catch (UserNotAuthenticatedException e)
        {
            Log.e(TAG, e.getMessage());
        }
    }
    /**
     * 日志上报
     * 
     * @param event
     *            事件
     */
    public void send(Event event)
    {
        // Events sent while disabled are dropped, not queued.
        if (!trackerEnable)
        {
            return;
        }
        // Passes the basic info last stored by setBasicInfo and this tracker's collection type (0
        // system, 1 security).
        nativeSend(getUTCTime(),basicInfo, event.toString(), type);
    }

    public static synchronized Tracker getTracker()
    {
        // Lazily created under the class lock, so concurrent first calls share one instance.
        if (null == tracker)
        {
            tracker = new Tracker();
        }
        return tracker;
    }
    
    private native void nativeSend(String utctime, String basicInfo, String event, int type);

    public void setBasicInfo(String basicinfo)
    {
        // Keeps the copy that send uses and gives native code the same record tagged with the
        // current type.
        basicInfo = basicinfo;
        nativeSetBasicInfo(basicinfo, type);
    }
}
