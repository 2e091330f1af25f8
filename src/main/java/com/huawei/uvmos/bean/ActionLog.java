package com.huawei.uvmos.bean;

/**
 * An event sent to the UvMOS service or the set-top box: its type, time, code, description and STB task.
 */
public class ActionLog {
    private int type;
    private long time;
    private int code;
    private String des;
    private long stbTaskId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public long getStbTaskId() {
        return stbTaskId;
    }

    public void setStbTaskId(long stbTaskId) {
        this.stbTaskId = stbTaskId;
    }
}
