package com.huawei.it.xinsheng.stub;

public final class BuildConfig {
    public static final boolean DEBUG = AppConfigs.IS_INTERNAL_TEST;

    public static final String LIBRARY_PACKAGE_NAME = "com.huawei.it.xinsheng.stub";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "prd";

    public static final boolean isSysLog = false;

    public static final boolean isPro = true;

    public static final boolean isUat = false;

    public static final boolean isSit = false;

    public static final boolean isAlpha = false;

    public static final boolean isBeta = false;

    public static final boolean isPlatformTest  = false;

    public static final boolean isTrain  = false;

    public static final String logStrategy = "default";

    public static final String CONFIG_PRO_DEFAULT = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGZ8X4L60JTz2nhNhJPcnLSguN+mJsm/UOZIU8fKY2OI7K6WRMfNC2U7hStea6uoVPmcAXixMhKm6l3Aa7yK5crxE4rw9NkBmz1JDJa0X0k1yUWucDgz9XxpJsQQ0Alm3hmOSPnZM5ZmcJfm+yEAoc+9fNfZ2FBA3g69vlgWe7YwIDAQAB";

    public static final String CONFIG_UAT_DEFAULT = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDbf3N5eW+PgmaLBvDE23uMjdJW/eTrT8Hrx/fUvPcgeCoGqP8czJkFy2/XtDfWzaQJ1crPZTU/jGPPUIYeG7bWM61UHsMvDFos8F/RJhnreYML52MwRE55aD8AC0UOs0UxGBtT0ByG874qM8nOanN2Homy/hsJjj/HzQZuQ/vWUQIDAQAB";

    public static final String xs_pro_find_password_url = "https://accounts.example/myaccount1/modify-pwd-no-logon-mobile.html";

    public static final String xs_find_password_url = "https://accounts-test.example/myaccount1/modify-pwd-no-logon-mobile.html";

    //domain
    public static final String  mcloud_domain_it   = "http://platform-1.example";

    public static final String  mcloud_domain_sit  = "http://platform-2.example";

    public static final String  mcloud_domain_dev  = "http://platform-3.example";

    //w3 地址
    public static final String w3_domain_beta = "https://intranet-test.example";

    public static final String w3_domain_pro = "http://intranet.example";

    public static final String w3_https_domain_beta = "https://intranet-test.example";

    public static final String mag_paper_pro = "http://intranet.example/mcloud/mag/##/paper_pro/";

    public static final String mag_paper_uat = "https://intranet-test.example/mcloud/mag/##/paper_uat/";

    public static final String mag_paper_beta = "https://intranet-test.example/mcloud/mag/##/paper_uat/";

    public static final String mag_php_uat = "https://intranet-test.example/mcloud/mag/##/xinsheng_uat/";

    public static final String mag_php_pro = "http://intranet.example/mcloud/mag/##/xinsheng_pro/";

    public static final String mag_php_beta = "https://intranet-test.example/mcloud/mag/##/xinsheng_uat/";

    // 代理地址
    public static final String xs_beta_proxy_php_url = "https://stage-b.example/cn/proxy.php?url=";

    public static final String forum_url_uata = "https://stage-d.example/cn/proxy.php?url=";

    public static final String java_paper_pro = "https://services.example/paper/";

    public static final String java_paper_uat = "https://stage-d.example/paper/";

    public static final String java_paper_sit = "https://stage-c.example/paper/";

    public static final String java_paper_train = "https://stage-e.example/paper/";

    public static final String java_paper_beta = "https://stage-b.example/paper/";

    public static final String java_video_pro = "https://portal.example/cn/";

    public static final String java_video_uat = "https://stage-d.example/cn/";

    public static final String java_video_beta = "https://stage-b.example/cn/";

    public static final String java_video_sit = "https://stage-c.example/cn/";

    public static final String java_video_train = "https://stage-e.example/cn/";

    public static final String php_pro_cn = "https://portal.example/cn/";

    public static final String php_uat_cn = "https://stage-d.example/cn/";

    public static final String php_beta_cn = "https://stage-b.example/cn/";

    public static final String php_alpha_cn = "https://stage-a.example/cn/";

    public static final String php_train_cn = "https://stage-e.example/cn/";

    public static final String  xs_java_video_pro = "https://services.example/video/";

    public static final String  xs_java_video_uat = "https://stage-b.example/xinshengvideo/";

    public static final String  xs_java_video_train = "https://stage-e.example/xinshengvideo/";

    public static final String xs_mng_pro_url = "https://portal.example/mng/";

    public static final String xs_mng_forum_uat_url = "https://stage-d.example/mng/";

    public static final String xs_mng_forum_beta_url = "https://stage-b.example/mng/";

    public static final String xs_mng_forum_sit_url = "https://stage-c.example/mng/";

    public static final String xs_mng_forum_stress_url = "https://stage-e.example/mng/";

    public static final String java_url_pro = "https://portal.example/";

    public static final String java_url_uata = "https://stage-d.example/";

    public static final String java_url_beta = "https://stage-b.example/";

    public static final String java_url_alpha = "https://stage-a.example/";

    public static final String java_url_sit = "https://stage-c.example/";

    public static final String java_url_stress = "https://stage-e.example/";

    public static final String w3_wps_url = "http://intranet.example/m/servlet/show?name=WPS";

    public static final String xinsheng_download_url_test = "http://preview.example/cn/index";

    public static final String app_download_url_uata = "https://intranet-test.example/m/servlet/show?name=xsapp-uata";

    public static final String app_download_url_beta = "https://intranet-test.example/m/servlet/show?name=xsapp-beta";

    public static final String app_download_url_alpha = "https://intranet-test.example/m/servlet/show?name=xsapp-alpha";

    public static final String app_download_url_sit = "https://intranet-test.example/m/servlet/show?name=xsapp-sit";

    public static final String app_download_url_stress = "https://intranet-test.example/m/servlet/show?name=xsapp-stress";

    public static final String xinsheng_download_url_pro = "https://portal.example/cn/index";

    public static final String app_download_url_pro = "https://intranet.example/m/servlet/show?name=xinApp";

    public static final String forum_image_1_url = "https://stage-d.example/tinyimage/v1/images/a64dc65a781b98b02d2ba33d20dfa90b_120x120.png";

    public static final String forum_image_2_url = "https://stage-d.example/tinyimage/v1/images/c60be700fd9d4858400c212d0ef67378_120x120.png";

    public static final String drawable_type_url = "https://portal.example/cn/index";

    public static final String me_subject_url="https://www.baidu.com/";

    public static final String host_url_pro = "https://portal.example";

    public static final String host_url_beta = "https://stage-b.example";

    public static final String host_url_alpha = "https://stage-a.example";

    public static final String host_url_sit = "https://stage-c.example";

    public static final String host_url_uata = "https://stage-d.example";

    public static final String host_url_stress = "https://stage-e.example";

    // ICP备案查询
    public static final String beian_miit_gov_cn_url = "https://beian.miit.gov.cn/#/Integrated/recordQuery";

    // 视频上传的基础地址
    public static final String VIDEO_UPLOAD_URL = "http://media.example/service/fileUpload.do";

    public static final String[] logTag = {};
}
