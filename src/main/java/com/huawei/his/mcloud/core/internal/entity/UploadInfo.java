package com.huawei.his.mcloud.core.internal.entity;

import java.util.List;

/** The body of a trace upload: the app, its SDK version, the OS type ("1" is Android) and the day's trace rows. */
public class UploadInfo {
    public String appId;
    public String appVersionName;
    public String osType;
    public List<TraceInfo> data;
}
