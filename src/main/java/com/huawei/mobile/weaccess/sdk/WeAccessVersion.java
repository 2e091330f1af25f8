/*
 * Holds fixed SDK version strings. getVersionInfo joins VERSION and BUILDDATE into one line and
 * leaves out SSL_VERSION.
 */
package com.huawei.mobile.weaccess.sdk;

public class WeAccessVersion {
    public static final String VERSION = "1.0.0001";
    public static final String SSL_VERSION = "1.0.4";
    public static final String BUILDDATE = "2019-10-30 12:33:59";

    public static String getVersionInfo() {
        return "WeAccess version:" + VERSION + ", Compile at:" + BUILDDATE;
    }
}
