/*
 * Builds service URLs once at class load from app configuration values; later configuration
 * changes are not reflected.
 */
package com.huawei.it.w3m.core.http;

import com.huawei.it.w3m.core.system.AppConfig;

public class HttpUrls {


    public static final String baseUrl = AppConfig.getAppSubName();


    public static final String mcloudUrl = baseUrl + "/mcloud/mag/";


    public static final String mcloudUrlFromConfig = AppConfig.configBaseUrl + "/mcloud/mag/";
}
