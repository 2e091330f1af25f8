package com.huawei.it.w3m.core.system;

/**
 * 应用配置属性，敲定之后不要随意修改
 */
public final class AppConfig
{

    /**
     * All fields are mutable statics. Values derived from packageName while the class initializes
     * keep the value it had then, e.g. "com.huawei.works.file_provider", even if packageName is
     * reassigned later.
     */
    public static String  appName          = "ObreVo";

    /**
     * 帐号SSOGroup
     */
    public static String  ssoGroup         = "HW_SSO_GROUP";

    /**
     * 业务SSOGroup
     * <p>
     * 值：HW_OBREVO_GROUP
     */
    public static String  obrevoGroup      = "HW_OBREVO_GROUP";

    /**
     * 名称后缀
     */
    public static String  appNameSuffix    = "";

    /**
     * App包名
     */
    public static String  packageName      = "com.huawei.works";

    /**
     * 应用标识，默认0
     */
    public static int     appFlag          = 0;

    /**
     * 区分app的额外字段
     */
    public static String  appExtra         = "";

    /**
     * 公钥
     */
    public static String  publicKey        = "AOEMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGZ8X4L60JTz2nhNhJPcnLSguN+mJsm/UOZIU8fKY2OI7K6WRMfNC2U7hStea6uoVPmcAXixMhKm6l3Aa7yK5crxE4rw9NkBmz1JDJa0X0k1yUWucDgz9XxpJsQQ0Alm3hmOSPnZM5ZmcJfm+yEAoc+9fNfZ2FBA3g69vlgWe7YwIDAQAB";

    /**
     * cipher transform
     */
    public static String  cipherTransform  = "RSA/None/PKCS1Padding";

    public static String appId = "YOUR_APP_ID";

    /**
     * appTag
     */
    public static String appTag = "";

    /**
     * 版本号
     */
    @Deprecated
    public static int versionCode = 13;
    
    /**
     * 后缀
     */
    public static String appSubTag = "";
    
    /**
     * 周报插件
     */
    public static String weeklyPackageName = "com.huawei.works.weekly";
    
    /**
     * appSubName
     */
    public static String appSubName = "";

    /**
     * Base URL of the server the app is configured for (HttpUrls.mcloudUrlFromConfig); empty until set.
     */
    public static String configBaseUrl = "";
    
    /**
     * getAppId
     * @return String
     */
    public static String getAppId()
    {
        // Returns the current value of the mutable field, so an assignment made after startup is
        // seen here.
        return appId;
    }
    
    /**
     * getAppSubName
     * @return String
     */
    public static String getAppSubName()
    {
        return appSubName;
    }
    
    /**
     * getAppName
     * @return String
     */
    public static String getAppName()
    {
        // Returns the current value of the mutable field, which defaults to "ObreVo" until it is
        // reassigned.
        return appName;
    }


    /**
     * 共享数据ContentProvider authority
     */
    private static final String sharedContentProviderAuthority = packageName + ".sharedcontentprovider";

    /**
     * 共享文件存取ContentProvider authority
     */
    private static final String fileProviderAuthority = packageName + ".file_provider";

    /**
     * 应用主站点域名
     */
    public static String domain = "app.example";

    /**
     * 应用协议scheme
     */
    public static String scheme = "obrevo";
}
