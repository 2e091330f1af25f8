package com.huawei.mjet.utility;

import com.huawei.mjet.system.AppConfiguration;

/**
 * Where the W3 client app is found: its package name, the URI that opens it and its web site,
 * read from assets/mjet.properties (w3_package_name, w3_fire_uri, w3_website).
 */
public final class W3Constants {

    private W3Constants() {
    }

    public static String getW3PackageName() {
        return AppConfiguration.getInstance().getValueFromConfig("w3_package_name", "");
    }

    public static String getW3FireURI() {
        return AppConfiguration.getInstance().getValueFromConfig("w3_fire_uri", "");
    }

    public static String getW3Website() {
        return AppConfiguration.getInstance().getValueFromConfig("w3_website", "");
    }
}
