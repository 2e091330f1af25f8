package com.huawei.hae.mcloud.rt.apkplugin;

import android.app.Application;

import com.huawei.hae.mcloud.rt.utils.ReflectUtils;

@Deprecated
public class RuntimeContext {

    public String mApkPath;
    public Application mContainerApplication;

    /**
     * Copies both fields by name through reflection, so source may be of another class as long as it
     * has fields with these names.
     */
    public void copyFrom(Object source) {
        mContainerApplication = (Application) ReflectUtils.getValue(source, "mContainerApplication");
        mApkPath = (String) ReflectUtils.getValue(source, "mApkPath");
    }
}
