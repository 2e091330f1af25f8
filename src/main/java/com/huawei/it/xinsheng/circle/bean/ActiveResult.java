package com.huawei.it.xinsheng.circle.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class ActiveResult implements Serializable {
    private String e_time;
    private String full_entry;
    private String num_entry;
    private String s_time;
    private String signed;
    private String status;

    public String getE_time() {
        return e_time;
    }

    public void setE_time(String e_time) {
        this.e_time = e_time;
    }

    public String getFull_entry() {
        return full_entry;
    }

    public void setFull_entry(String full_entry) {
        this.full_entry = full_entry;
    }

    public String getNum_entry() {
        return num_entry;
    }

    public void setNum_entry(String num_entry) {
        this.num_entry = num_entry;
    }

    public String getS_time() {
        return s_time;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }

    public String getSigned() {
        return signed;
    }

    public void setSigned(String signed) {
        this.signed = signed;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
