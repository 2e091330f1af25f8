/*
 * Holds fixed version and build strings and joins them into one line for display or logging.
 */
package com.huawei.safebrowser;

/**
 *版本信息
 *
 */
public class Version {
    public static final String  VERSION  = "1.0.0";
    public static final String  BUILDDATE  = "2019-12-06 16:23:47";

    public static String getVersionInfo() {
        return "Browser version:" + VERSION + ", Compile at:" + BUILDDATE;
    }
}
