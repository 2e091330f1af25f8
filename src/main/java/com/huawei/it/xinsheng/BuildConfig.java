package com.huawei.it.xinsheng;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
