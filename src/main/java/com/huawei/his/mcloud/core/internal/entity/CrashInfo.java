/*
 * Holds one crash report as eight nullable strings (application ID, app and runtime versions,
 * device, user ID, crash log text, OS type and OS version) so it can be passed between Android
 * components as a Parcel. writeToParcel writes the strings in a fixed order, and the Parcel
 * constructor, which the CREATOR calls, reads them back in that same order. The two orders must
 * stay identical, or values end up in the wrong fields. Local code builds an instance with the
 * no-argument constructor and the setters.
 */
package com.huawei.his.mcloud.core.internal.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 概述：应用的崩溃日志
 */
public class CrashInfo implements Parcelable {

    //应用ID
    private String applicationId;

    //应用版本号
    private String appVersionName;

    //运行版本号
    private String runtimeVersionName;

    //设备名称
    private String device;

    //用户ID
    private String subUserId;

    //错误日志
    private String crashLog;

    //操作系统类型
    private String osType;

    //操作系统版本
    private String osVersion;

    /**
     * Returns the same static CREATOR instance the framework uses to rebuild objects from a
     * Parcel.
     */
    public static Parcelable.Creator<CrashInfo> getCREATOR() {
        return CREATOR;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getCrashLog() {
        return crashLog;
    }

    public String getDevice() {
        return device;
    }

    public String getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getRuntimeVersionName() {
        return runtimeVersionName;
    }

    public String getSubUserId() {
        return subUserId;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setCrashLog(String crashLog) {
        this.crashLog = crashLog;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setRuntimeVersionName(String runtimeVersionName) {
        this.runtimeVersionName = runtimeVersionName;
    }

    public void setSubUserId(String subUserId) {
        this.subUserId = subUserId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, so a new field has
        // to be added at the same position in both. writeString accepts null, and readString then
        // yields null.
        dest.writeString(applicationId);
        dest.writeString(appVersionName);
        dest.writeString(runtimeVersionName);
        dest.writeString(device);
        dest.writeString(subUserId);
        dest.writeString(crashLog);
        dest.writeString(osType);
        dest.writeString(osVersion);

    }

    /**
     * Parcelable requires this public static field, and the framework calls it to unmarshal single
     * objects and to allocate typed arrays.
     */
    public static final Creator<CrashInfo> CREATOR = new Creator<CrashInfo>() {

        /**
         * 创建对象
         * @param source 序列化对象
         * @return 反序列化得到的对象
         */
        @Override
        public CrashInfo createFromParcel(Parcel source) {
            return new CrashInfo(source);
        }

        /***
         * 创建一组特定大小的数组
         * @param size 数组大小
         * @return 新数组
         */
        @Override
        public CrashInfo[] newArray(int size) {
            return new CrashInfo[size];
        }
    };

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. A mismatch would shift the
     * values, for example putting the crash log into subUserId.
     */
    public CrashInfo(Parcel parcel) {
        this.applicationId = parcel.readString();
        this.appVersionName = parcel.readString();
        this.runtimeVersionName = parcel.readString();
        this.device = parcel.readString();
        this.subUserId = parcel.readString();
        this.crashLog = parcel.readString();
        this.osType = parcel.readString();
        this.osVersion = parcel.readString();
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public CrashInfo() {

    }
}
