/*
 * Collects the client's shared constants as static fields of one class with no methods: relative
 * service paths, absolute per-environment endpoints (SIT, UAT, release), key names for requests,
 * preferences and intents, file and folder names, and fallback prompt texts. Other code reads the
 * fields directly. Final String and int fields set from literals are compile-time constants that
 * javac copies into each class using them, so changing one needs those classes rebuilt. A few
 * String fields are not final, so any code can reassign them at runtime and every later reader
 * sees the new value.
 */
package com.huawei.mjet.utility;

/**
 * 
 * MEAP项目常量定义类
 *
 */

public class Contant {

    public static final String MJET = "mjet";

    public static final int COOKIE_TIMEOUT = 10086;

    /**
     * Not final, so this download folder can be reassigned at runtime, and each later reader gets
     * the reassigned path rather than this initial value.
     */
    public static String DOWNLOAD_PATH = "MEAP/Download";

    /**
     * Paths ending in "?" let a caller append "name=value" pairs straight after them, while paths
     * without it, such as the next one, take a query only if the caller adds its own "?".
     */
    public static final String INSIGHT_URL_LOGIN = "/m/Service/OperationServlet?";

    public static final String FREE_BACK_URL_LOGIN = "/m/Service/ItonlineServlet";

    public static final String BIND_DIV_URL_LOGIN = "/m/Service/ContactServlet?";

    // MEAP 获取aes key
    public static final String REQUEST_AESKEY_LOGIN = "/m/Service/KeyServlet";

    // MEAP 企业级安装升级
    public static final String UPGRADE_URL_LOGIN = "/mcloud/mag/UnionStoreApi";

    // 客户端下载地址
    public static final String DOWNLOAD_URL_ANDROID_PHONE = "/m/Service/ClientDownloadServlet?osType=3";
    /**
     * This URL and the one above differ only in the osType query value (3 and 4), and each already
     * carries its query, so any further parameter must start with "&".
     */
    public static final String DOWNLOAD_URL_ANDROID_PAD = "/m/Service/ClientDownloadServlet?osType=4";

    // INSIGHT数据库参数定义
    public static final String INSIGHT_DB_NAME = "insight.db";
    /**
     * Kept beside the database file name so that both describe the same local store.
     */
    public static final int INSIGHT_DB_VERSION = 1;

    // 崩溃日志
    public static final String CRASH_LOG_FILE_NAME = "w3_crash_log";
    public static final String CRASH_LOG_URL = "/m/Service/ClientCrashLogServlet";

    // 酒店订房url
    public static final String HOTEL_SERVLET = "/mcloud/mag/FreeProxyForText/mbm/RepHotelServlet?method=getHotelListBysearchKey";

    // 个人中心url
    public static final String PERSION_SERVLET = "/mcloud/mag/FreeProxyForText/mbm/PersonServlet?";

    /**
     * Not final and holds its own name as its value, so code that reassigns it changes what every
     * later reader gets.
     */
    public static String OPEN_PROXY = "OPEN_PROXY";

    /**
     * These two entries end in "redirect=", so a caller completes each one by appending the return
     * target.
     */
    public static final String UPGRADE_URL_WEB_BETA = "https://accounts-beta.example/uniportal/?redirect=";
    public static final String UPGRADE_URL_WEB_PRO = "https://accounts.example/uniportal/?redirect=";

    // 修改密码
    public static final String CHANGE_PWD_SIT = "https://accounts-beta.example/uniportal/modifyInfo.do?actionFlag=toModifyPassword";
    public static final String CHANGE_PWD_RELEASE = "https://accounts.example/uniportal/modifyInfo.do?actionFlag=toModifyPassword";

    /**
     * Each path here matches a /m/Service/ path above with /m/uniportal/service/ in its place; the
     * upgrade path differs instead by mag versus umag.
     */
    public static final String FREE_BACK_URL_UNIPORTAL = "/m/uniportal/service/ItonlineServlet";
    public static final String BIND_DIV_URL_UNIPORTAL = "/m/uniportal/service/ContactServlet?";
    public static final String REQUEST_AESKEY_UNIPORTAL = "/m/uniportal/service/KeyServlet";
    public static final String UPGRADE_URL_UNIPORTAL = "/mcloud/umag/UnionStoreApi";

    /**
     * These are the parameter names of an upgrade request, not their values.
     */
    public static final String UPGRADE_APPVCODE = "appVCode";
    public static final String UPGRADE_DEVICE = "device";
    public static final String UPGRADE_OS = "os";
    public static final String UPGRADE_ALIASNAME = "aliasName";
    public static final String UPGRADE_REQSTORETYPE = "reqStoreType";

    // 默认放在资产库下载的路径
    public static final String STORE_DOWNLOAD_PATH = "databases";

    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_MESSAGE = "errorMessage";

    public static final String MJET_PREFERENCES = "mjet_preferences";

    // 登录界面
    public static String LOGIN_CLASS_NAME = "login_class";

    /**
     * Each _NAME key is paired with the _DEFAULT English text that follows it, and both share a
     * stem; to add a prompt, add both fields.
     */
    public static final String HTTPS_MOBILE_NOTIFICATION_NAME = "mjet_https_mobile_notification";
    public static final String HTTPS_MOBILE_NOTIFICATION_DEFAULT = "your mobile network is not safe!do you want to continue?";
    public static final String HTTPS_WIFI_NOTIFICATION_NAME = "mjet_https_wifi_notification";
    public static final String HTTPS_WIFI_NOTIFICATION_DEFAULT = "your wifi network is not safe!please switch to mobile network,then relogin";
    public static final String HTTPS_CONTINUE_NAME = "mjet_https_continue";
    public static final String HTTPS_CONTINUE_DEFAULT = "continue";
    public static final String HTTPS_LOGIN_NAME = "mjet_https_login";
    public static final String HTTPS_LOGIN_DEFAULT = "login";
    public static final String MJET_CANCEL_NAME = "mjet_cancel";
    public static final String MJET_CANCEL_DEFAULT = "cancel";

    /**
     * This is the standard Android view-intent action string, and the target values below are
     * alternatives under the one "target" key.
     */
    public static final String FIRE_W3M_ACTION = "android.intent.action.VIEW";
    public static final String FIRE_W3M_TARGET_KEY = "target";
    public static final String FIRE_W3M_TARGET_LOGIN = "loginw3";
    public static final String FIRE_W3M_TARGET_BACKW3 = "backw3";
    public static final String FIRE_W3M_TARGET_FIRE_INTERNAL_APP = "fireInternalApp";

    public static final String FIRE_W3M_KEY_LOGINOPTIONS = "loginOptions";
    /**
     * Holds "url", the same string as KEY_URL below, so the two would overwrite each other if
     * written into one map or bundle.
     */
    public static final String FIRE_W3M_APPURI_KEY = "url";

    // 请求语言
    public static final String REQUEST_LANGUAGE = "lang";
    public static final String TRACE_ID = "traceId";

    // 设置界面
    public static String SETTING_CLASS_NAME = "setting_class";

    public static final String MS_LATEST_VERSION = "MS_LATEST_VERSION";
    public static final String VERSION_NAME = "client";

    public static final String UUID_NAME = "uuid";

    // 日志自动发送开关
    public static final String MORE_SET_LOGSEND = "auto_logosend";
    public static final String MORE_SET_LOGSEND_MODE = "auto_logosend_mode";
    public static final String MORE_SET_LOGSEND_URL = "auto_logosend_url";
    public static final String LOGIN_TIME_1090 = "login_time_1090";

    // 系统语言
    public static final String SYSTEM_LANUAGE = "system_lanuage";

    /**
     * These are the field names a request description is keyed by: address, type, body, headers,
     * save location, overwrite and login flags.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_REQUESTTYPE = "requestType";
    public static final String KEY_SAVE_PATH = "savePath";
    public static final String KEY_REQUESTBODY = "requestBody";
    public static final String KEY_PROPERTIES = "properties";
    public static final String KEY_IS_OVERWRITE_FILE = "isOverwritefiles";
    public static final String KEY_FILE_NAME ="fileName";
    public static final String KEY_NEED_LOGIN = "needLogin";

    /**
     * The three environment hosts below use plain http, unlike the password and upload endpoints
     * in this class, which use https.
     */
    public static final String PROXY_URL_SIT = "http://mobile-alpha.example";
    public static final String PROXY_URL_UAT = "http://mobile-beta.example";
    public static final String PROXY_URL_RELEASE = "http://mobile.example";

    // MEAP下载时的http头参数
    public static String HTTP_FILE_SIZE_HEADER_FIELD = "MEAP_File_Size";

    public static final String EDM_SERVICE_LIST_ADDRESS_SIT = "http://docs-alpha.example/edoc/rest/public/site/list";
    public static final String EDM_SERVICE_LIST_ADDRESS_UAT = "http://docs-beta.example/edoc/rest/public/site/list";
    public static final String EDM_SERVICE_LIST_ADDRESS_RELEASE = "http://docs.example/edoc/rest/public/site/list";

    /**
     * The SIT and UAT entries of this primary/reserve pair hold identical strings, so only the
     * release pair differs.
     */
    public static final String EDM_PRIMARY_DOMAIN_SIT = "http://docs-beta.example/edoc/";
    public static final String EDM_RESVERVE_DOMAIN_SIT = "http://docs-backup-beta.example/edoc/";

    public static final String EDM_PRIMARY_DOMAIN_UAT = "http://docs-beta.example/edoc/";
    public static final String EDM_RESVERVE_DOMAIN_UAT = "http://docs-backup-beta.example/edoc/";

    public static final String EDM_PRIMARY_DOMAIN_RELEASE = "http://docs-main.example/edoc/";
    public static final String EDM_RESVERVE_DOMAIN_RELEASE = "http://docs.example/edoc/";

    public static final String RESPONSE_HEADERS_KEY = "httpRequest_response_key";

    /**
     * These three fields hold the same address, so changing one leaves the other two unchanged.
     */
    public static final String EDM_UPLOAD_ADDRESS_LOGIN = "http://docs-alpha.example/edoc/medm/rest/public/soamedmdocument/upload";
    public static final String EDM_UPLOAD_ADDRESS_UNIPORTAL = "http://docs-alpha.example/edoc/medm/rest/public/soamedmdocument/upload";
    public static final String EDM_UPLOAD_ADDRESS_HYBRID = "http://docs-alpha.example/edoc/medm/rest/public/soamedmdocument/upload";

    /**
     * Despite the SERVICE_LIST name, these hold only the edoc base address, not the list path used
     * above.
     */
    public static final String EDM_SERVICE_LIST_ADDRESS_DEFAULT_SIT = "http://docs-beta.example/edoc/";
    public static final String EDM_SERVICE_LIST_ADDRESS_DEFAULT_UAT = "http://docs-beta.example/edoc/";
    public static final String EDM_SERVICE_LIST_ADDRESS_DEFAULT_RELEASE = "http://docs.example/edoc/";

    /**
     * These DEFAULT fields hold the mobile/upload path, while the non-DEFAULT EDM_UPLOAD fields
     * below hold the mobile/serverList path.
     */
    public static final String EDM_UPLOAD_ADDRESS_DEFAULT_SIT = "https://docs-beta.example/edoc/rest/public/mobile/upload";
    public static final String EDM_UPLOAD_ADDRESS_DEFAULT_UAT = "https://docs-beta.example/edoc/rest/public/mobile/upload";
    public static final String EDM_UPLOAD_ADDRESS_DEFAULT_RELEASE = "https://docs.example/edoc/rest/public/mobile/upload";

    public static final String EDM_UPLOAD_ADDRESS_SIT = "https://docs-alpha.example/edoc/rest/public/mobile/serverList";
    public static final String EDM_UPLOAD_ADDRESS_UAT = "https://docs-beta.example/edoc/rest/public/mobile/serverList";
    public static final String EDM_UPLOAD_ADDRESS_RELEASE = "https://docs.example/edoc/rest/public/mobile/serverList";

    /**
     * The query holds both "service=mchat" and, after "&", a path segment, so this string is meant
     * to be used as written, after a host.
     */
    public static final String EDM_UPLOAD_TOKENURL = "/m/Service/MEAPRESTServlet?service=mchat&/mchat/service/prest/edoc/soainfo";

    public static final String CLIENT_PARAMS = "clientParams";

    public static final String MOBILE_PATH = "mobile_path";

    public static final String ATTACHMENT_PATH = "w3_download_attachments";
    public static final String STORE_ZIP_PATH = "store_zip";
    public static final String DOWNLOAD_APK_PATH = "files";

    // 判断是否需要将请求加密
    public static final int REQUEST_ENCRYPT_STATUS_DEFAULT = 0;
    /**
     * These three values are distinct, so a status check must compare against them and cannot be
     * read as a boolean; 0 is the default, separate from yes and no.
     */
    public static final int REQUEST_ENCRYPT_STATUS_YES = 1;
    public static final int REQUEST_ENCRYPT_STATUS_NO = 2;

    /**
     * Despite its name, this field holds "clientId"; these five are field names for the IM login
     * request.
     */
    public static final String IM_CLIENT_VERSION = "clientId";
    public static final String IM_DEVICE_ID = "deviceId";
    public static final String IM_PASSWORD = "password";
    public static final String IM_PUBLIC_KEY_FLAG = "publicKeyFlag";
    public static final String IM_USERNAME = "username";
}
