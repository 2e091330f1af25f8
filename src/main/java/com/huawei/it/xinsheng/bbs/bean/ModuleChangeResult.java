package com.huawei.it.xinsheng.bbs.bean;

import android.support.v4.app.Fragment;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class ModuleChangeResult implements Serializable {
    /** The module's page (not kept when the result is serialized). */
    private transient Fragment fragment;
    private int index;
    private int position;
    private int status;

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
