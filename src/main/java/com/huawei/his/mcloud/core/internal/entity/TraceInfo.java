/*
 * Holds one timing record: the SDK name and version, the class and method measured, the time it
 * took, when it was recorded, and a free-form message. A caller fills the fields either all at
 * once through the eight-argument constructor or one at a time through the setters after the
 * no-argument constructor. No value is checked or derived here.
 */
package com.huawei.his.mcloud.core.internal.entity;

public class TraceInfo {

    /**
     * Arguments are assigned in declaration order. id is a boxed Long and can be null, while
     * costTime is a primitive and cannot.
     */
    public TraceInfo(Long id,String sdkName,String sdkVersion,String className,String methodName,long costTime,String recordAt,String msg) {
        super();
        this.id = id;
        this.sdkName = sdkName;
        this.sdkVersion = sdkVersion;
        this.className = className;
        this.methodName = methodName;
        this.costTime = costTime;
        this.recordAt = recordAt;
        this.msg = msg;
    }

    /**
     * Nullable identifier. It stays null when the no-argument constructor is used and setId is
     * never called.
     */
    private Long id;
    //SDK名称
    private String sdkName;
    //SDK版本
    private String sdkVersion;
    //类名
    private String className;
    //方法名
    private String methodName;
    //耗时
    private long costTime;
    //记录时间
    private String recordAt;
    //扩展字段
    private String msg;

    public String getClassName() {
        return className;
    }

    public long getCostTime() {
        return costTime;
    }

    public Long getId() {
        return id;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getMsg() {
        return msg;
    }

    public String getRecordAt() {
        return recordAt;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRecordAt(String recordAt) {
        this.recordAt = recordAt;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Leaves id and every string null and costTime at 0 until the setters run.
     */
    public TraceInfo() {

    }
}
