/*
 * Lists device models by their Build.MODEL string. match reports whether the running device is
 * exactly that model, compared case-sensitively.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.os.Build;

/**
 * 适配机型
 */
public enum DeviceType {
    HW_M5("SHT-W09"),
    HW_M6("SCM-AL09"),
    HW_MATE_X("RLI-AN00"),
    HW_GL("HGS-AL10"),
    HWL_AL10("HWL-AL10"),
    HW_GRL("GRL-AL10");

    private String model;

    DeviceType(String model) {
        this.model = model;
    }

    public boolean match() {
        return Build.MODEL.equals(model);
    }
}
