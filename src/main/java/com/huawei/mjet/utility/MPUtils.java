/*
 * Static entry points that apps call to reach the framework's login, language, proxy, barcode,
 * video and PDF features. The login-related calls read AppConfiguration.getAppType and, for type
 * 3, getAssociateWithW3. They then build a fresh login manager of the matching class on each call,
 * so nothing is held here between calls. The barcode, video and PDF launchers start activities for
 * a result with the request codes declared below, and each casts the passed Context to Activity.
 * fireW3InternalApp stores a snapshot of the current intranet login through MPSharedUtils before
 * it starts the external app.
 */
package com.huawei.mjet.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.huawei.mjet.barcode.CaptureActivity;
import com.huawei.mjet.core.errorlog.ErrorLogManger;
import com.huawei.mjet.datastorage.MPPreferences;
import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.login.multiform.internet.MPInternetLoginManager;
import com.huawei.mjet.login.multiform.intranet.MPDealIntranetLogin;
import com.huawei.mjet.login.multiform.intranet.MPIntranetLoginManager;
import com.huawei.mjet.login.multiform.intranet.unite.MPIntranetUniteLoginManager;
import com.huawei.mjet.login.multiform.model.MPLoginUserInfo;
import com.huawei.mjet.login.multiform.multi.MPMultiRoleLoginManager;
import com.huawei.mjet.login.share.MPSharedClientInfo;
import com.huawei.mjet.login.share.MPSharedUtils;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mjet.video.VideoActivity;
import com.huawei.mjet.vudroid.PdfViewerActivity;
import com.huawei.mjet.widget.dialog.IDialogContext;

import java.util.HashMap;
import java.util.Locale;

/**
 * 客户端代码统一厂商外接口
 */
public class MPUtils {

    private static final String LOG_TAG = MPUtils.class.getName();
    /**
     * Request codes handed to startActivityForResult by the barcode, video, PDF and bulk-barcode
     * launchers; each value is distinct, so a caller's onActivityResult can tell which launcher a
     * result came from.
     */
    public static final int REQUEST_BARCODE = 0x10000610;
    public static final int REQUEST_VIDEO = 0x10000611;
    public static final int REQUEST_PDF = 0x10000612;
    public static final int REQEUST_BARCODE_IN_BULK_MODE = 0x10000613;
    public static final String LOGIN_NOT_FORCE = "login_not_force_on_keyback";


    /**
     * 打开二维码
     *
     * @param context
     */
    public static void barcode(Context context) {
        // Delegates with the bundled CaptureActivity through the class overload, which sets no
        // SCAN_FORMATS extra and returns under REQUEST_BARCODE.
        barcode(context, (Class<?>) CaptureActivity.class);
    }

    public static void barcodeInBulkMode(Context context) {
        // Same as barcode(Context) but through the bulk path, which adds the isBulkMode extra and
        // uses REQEUST_BARCODE_IN_BULK_MODE.
        barcodeInBulkMode(context, (Class<?>) CaptureActivity.class);
    }

    /**
     * 封装MEAP内部切换语言的接口
     * 注：如果App需要使用这个接口，仅仅改变了程序的语言，Android系统的语言并没有改变
     * 因此，最好分多次切换
     * 例如：当前系统语言为中文，切换成英文，切换代码如下：
     * MPUtils.changeSystemLanguage(context,Locale.ENGLISH.toString());
     * 然后调用系统代码切换为其他语言
     *
     * @param context
     * @param language
     */
    public static void changeSystemLanguage(Context context, String language) {

        // The Configuration object returned here is modified in place and then pushed back through
        // updateConfiguration below.
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();

        // The Chinese case reuses the Locale.CHINESE constant; any other string builds a
        // language-only Locale, e.g. "en" gives new Locale("en"), whose toString is "en".
        if (Locale.CHINESE.toString().equals(language)) {
            config.locale = Locale.CHINESE;
        } else {
            config.locale = new Locale(language);
        }
        // A null DisplayMetrics argument leaves the current metrics unchanged. The locale is saved
        // only after it has been applied, so Commons.saveLanguage records config.locale's string
        // form, e.g. "zh" for the Chinese branch.
        resources.updateConfiguration(config, null);
        Commons.saveLanguage(context, config.locale.toString());
    }

    /**
     * 设置是否使用代理的接口
     *
     * @param context
     * @param flag
     */
    public static void changeSystemUseOpenPoxy(Context context, boolean flag) {
        // Stored under the preference file "mjet_preferences" and key "use_open_proxy"; code that
        // reads the flag must use the same two names.
        MPPreferences.save(context, "mjet_preferences", "use_open_proxy", flag);
    }


    /**
     * 检查Context是否合法
     *
     * @return
     */
    public static boolean checkContextIsValid(Context context) {
        boolean checkState = true;
        // All four tests must pass: non-null, an Activity, also an IDialogContext, and not
        // finishing. The null test comes first and the instanceof Activity test precedes the cast,
        // so short-circuit evaluation keeps the cast and the isFinishing call from failing.
        if (null == context || (!(context instanceof Activity)) || (!(context instanceof IDialogContext)) || ((Activity) context).isFinishing()) {
            checkState = false;
        }
        return checkState;
    }

    /***
     * 封装配置W3应用的go外链接口
     *
     * @param context
     * @param appId
     *            应用编号
     * @param replacements
     *            需要传递的参数
     */
    public static void fireW3InternalApp(Context context, String appId, HashMap<String, Object> replacements) {
        // Commons.isAppIntranet must be true and getAssociateWithW3 must be "not_bind", otherwise
        // the call does nothing; only past both checks does a missing W3 app produce the dialog.
        if (!Commons.isAppIntranet(context)) { // 不是内网版本
            return;
        }
        if (!"not_bind".equals(AppConfiguration.getInstance().getAssociateWithW3())) { // 不是非绑定W3模式
            return;
        }
        if (Commons.isInstalledW3(context)) { // 安装了W3

            // An intranet login manager is built here to read the saved login values copied into
            // the user info below.
            MPDealIntranetLogin dealIntranetLogin = new MPDealIntranetLogin(context); // 内网登陆

            MPLoginManager userManage = new MPIntranetLoginManager(context, dealIntranetLogin);

            MPSharedClientInfo mpClientInfo = new MPSharedClientInfo();

            // The snapshot combines values from Commons (AES key, SSO cookie, RSA public key),
            // getCurrentUser, and the saved name, password and user type fields of userManage.
            MPLoginUserInfo mpLoginUserInfo = new MPLoginUserInfo();
            mpLoginUserInfo.setUserAESKey(Commons.getAESKey(context));
            mpLoginUserInfo.setUserCookie(Commons.getSSOCookie(context));
            mpLoginUserInfo.setUserName(MPUtils.getCurrentUser(context));
            mpLoginUserInfo.setUserNameEN(userManage.getSavedLoginENName());
            mpLoginUserInfo.setUserNameZH(userManage.getSavedLoginZHName());
            mpLoginUserInfo.setUserCN(userManage.getSavedLoginCNName());
            mpLoginUserInfo.setUserPassword(userManage.getSavedUserPasswordEncrypt());
            mpLoginUserInfo.setUserType(userManage.getLoginUserType());
            mpLoginUserInfo.setUserDualPassword(userManage.getSavedUserPasswordDualEncrypt());
            mpLoginUserInfo.setDynamicPublicRSAKey(Commons.getPublicRSAKey(context));

            mpClientInfo.setLoginUserInfo(mpLoginUserInfo);

            // The shared client info is written before startActivity, so it is already stored when
            // the target activity is launched.
            MPSharedUtils.saveMEAPSharedClientInfo(context, mpClientInfo);

            // The intent has no component or action; it resolves by the data URI from
            // W3Constants.getW3FireURI. "target" and "appName" are set on every launch, and
            // replacements goes in as a Serializable HashMap extra under "params".
            Intent intent = new Intent();
            intent.putExtra("target", "fireApp"); // 必须
            intent.putExtra("appName", appId); // 必须
            intent.setData(Uri.parse(W3Constants.getW3FireURI()));
            intent.putExtra("params", replacements);// 传递自定义参数

            try {
                context.startActivity(intent);
            } catch (Exception e) {
                LogTools.e(LOG_TAG, e);
                if (e instanceof ActivityNotFoundException) {
                    Commons.openW3NotInstalledDialog(context);
                }
            }
        } else { // 没有安装W3, 弹出没有安装W3提示框
            Commons.openW3NotInstalledDialog(context);
        }
    }

    /**
     * 获取当前用户ID
     *
     * @param context
     * @return
     */
    public static String getCurrentUser(Context context) {
        String currentSave = null;
        // App type selects the manager class: 1 the internet manager, 2 the multi-role manager, 3
        // the intranet or unite manager depending on getAssociateWithW3, any other value the
        // internet manager. The managers get null for their two extra arguments and are used only
        // to read the saved login name.
        int deviceType = AppConfiguration.getInstance().getAppType();
        switch (deviceType) {
            case 1:
                currentSave = new MPInternetLoginManager(context, null, null).getSavedLoginName();
                break;
            case 2:
                currentSave = new MPMultiRoleLoginManager(context, null, null).getSavedLoginName();
                break;
            case 3:
                // Any association value other than "not_bind" chooses the unite manager; equals is
                // called on the configuration value, so it must not be null.
                if (AppConfiguration.getInstance().getAssociateWithW3().equals("not_bind")) {
                    currentSave = new MPIntranetLoginManager(context, null, null).getSavedLoginName();
                } else {
                    currentSave = new MPIntranetUniteLoginManager(context, null, null).getSavedLoginName();
                }
                break;
            default:
                currentSave = new MPInternetLoginManager(context, null, null).getSavedLoginName();
                break;
        }
        return currentSave;
    }

    /**
     * 注销
     *
     * @param context
     */
    public static void logout(Context context) {
        // Error-log sending is stopped before the session is cleared.
        ErrorLogManger.getInstance().stopSendErrorLog();
        MPLoginManager userManager = null;
        // Same app-type dispatch as getCurrentUser, so logout acts on the manager that holds the
        // saved login.
        int deviceType = AppConfiguration.getInstance().getAppType();
        switch (deviceType) {
            case 1:
                userManager = new MPInternetLoginManager(context, null, null);
                userManager.logout();
                break;
            case 2:
                userManager = new MPMultiRoleLoginManager(context, null, null);
                userManager.logout();
                break;
            case 3:
                if (AppConfiguration.getInstance().getAssociateWithW3().equals("not_bind")) {
                    userManager = new MPIntranetLoginManager(context, null, null);
                    userManager.logout();
                } else {
                    userManager = new MPIntranetUniteLoginManager(context, null, null);
                    userManager.logout();
                }
                break;
            default:
                userManager = new MPInternetLoginManager(context, null, null);
                userManager.logout();
                break;
        }
    }

    /***
     * 封装打开内网用户密码登陆界面API
     *
     * @param context      应用上下文
     * @param replacements 需要传递的参数
     * @param force        是否强制登陆，点击应用必须登陆，传true，否则false
     */
    private static void openIntranetLoginActivity(Context context, HashMap<String, Object> replacements, boolean force) {
        // Unlike getCurrentUser and logout, this matches two exact values: "force" opens the unite
        // login and "not_bind" the intranet login; any other value, including null, opens nothing.
        String unite = AppConfiguration.getInstance().getAssociateWithW3();
        MPLoginManager mpLogin;
        if ("force".equals(unite)) {
            mpLogin = new MPIntranetUniteLoginManager(context, null, null);
            mpLogin.openLoginActivity(replacements, force);
        } else if ("not_bind".equals(unite)) {
            mpLogin = new MPIntranetLoginManager(context, null, null);
            mpLogin.openLoginActivity(replacements, force);
        }
    }

    /***
     * 需要调用另外的带两个参数的接口，如果函数体直接为空，则废弃。
     */
    @Deprecated
    public static void openLogin(Context context, HashMap<String, Object> replacements) {
        // Forwards to the non-forced openLoginActivity.
        openLoginActivity(context, replacements);
    }


    /***
     * 需要调用另外的带两个参数的接口，如果函数体直接为空，则废弃。
     */
    @Deprecated
    public static void openLogin(Context context, HashMap<String, Object> replacements, boolean force) {
        // Forwards unchanged to openLoginActivity.
        openLoginActivity(context, replacements, force);
    }

    /***
     * 封装打开登陆界面的接口, 默认打开非强制登陆
     *
     * @param context
     * @param replacements
     */
    public static void openLoginActivity(Context context, HashMap<String, Object> replacements) {
        // Defaults force to false.
        openLoginActivity(context, replacements, false);
    }

    /***
     * 封装打开登陆界面的接口
     *
     * @param context
     * @param replacements 传递参数
     * @param force 是否强制登陆
     */
    public static void openLoginActivity(Context context, HashMap<String, Object> replacements, boolean force) {
        MPLoginManager mpLogin;
        int deviceType = AppConfiguration.getInstance().getAppType();
        // Types 1, 2 and the default open their managers' login screens directly; type 3 goes
        // through openIntranetLoginActivity, which picks the manager from getAssociateWithW3.
        switch (deviceType) {
            case 1:
                mpLogin = new MPInternetLoginManager(context, null, null);
                mpLogin.openLoginActivity(replacements, force);
                break;
            case 2:
                mpLogin = new MPMultiRoleLoginManager(context, null, null);
                mpLogin.openLoginActivity(replacements, force);
                break;
            case 3:
                openIntranetLoginActivity(context, replacements, force);
                break;
            default:
                mpLogin = new MPInternetLoginManager(context, null, null);
                mpLogin.openLoginActivity(replacements, force);
                break;
        }
    }

    /**
     * 封装二维码中用到的CaptureActivity
     *
     * @param context
     * @param cls
     */
    public static void barcode(Context context, Class<?> cls) {
        // A null class falls back to CaptureActivity. The context must be an Activity, as it is
        // cast for startActivityForResult.
        if (null == cls) {
            cls = CaptureActivity.class;
        }
        Intent intent = new Intent(context, cls);
        ((Activity) context).startActivityForResult(intent, REQUEST_BARCODE);
    }

    /**
     * 二维码详情见barcode(Context context)
     *
     * @param context
     * @param formats 解析二维码所用的算法类型
     */
    public static void barcode(Context context, BarcodeFormat[] formats) {
        barcode(context, CaptureActivity.class, formats);
    }

    /**
     * 批量二维码扫描入口
     *
     * @param context
     * @param cls
     */
    public static void barcodeInBulkMode(Context context, Class<?> cls) {
        if (null == cls) {
            cls = CaptureActivity.class;
        }
        Intent intent = new Intent(context, cls);
        // The isBulkMode extra and the separate request code are what distinguish a bulk scan from
        // barcode(Context, Class).
        intent.putExtra("isBulkMode", true);
        ((Activity) context).startActivityForResult(intent, REQEUST_BARCODE_IN_BULK_MODE);
    }

    /**
     * 二维码详情见barcode(Context context)
     *
     * @param context
     * @param cls
     * @param formats 解析二维码所用的算法类型
     */
    public static void barcode(Context context, Class<?> cls, BarcodeFormat[] formats) {
        // A null or empty format array returns without starting any activity.
        if (null == formats || formats.length <= 0) {
            return;
        }
        // Joins the format names with commas and drops the trailing one: {QR_CODE, EAN_13} builds
        // "QR_CODE,EAN_13,", then deleteCharAt leaves "QR_CODE,EAN_13". The length check above
        // guarantees at least one comma to remove.
        StringBuffer formatStr = new StringBuffer();
        for (int i = 0; i < formats.length; i++) {
            formatStr.append(formats[i].toString());
            formatStr.append(",");
        }
        formatStr.deleteCharAt(formatStr.length() - 1);

        if (null == cls) {
            cls = CaptureActivity.class;
        }
        Intent intent = new Intent(context, cls);
        // The SCAN action and SCAN_FORMATS extra are set only in the format-restricted overloads;
        // the target is still the explicit class.
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_FORMATS", formatStr.toString()); // 参数为ZXing.BarcodeFormat的名字，多个名字之间用，好分割
        ((Activity) context).startActivityForResult(intent, REQUEST_BARCODE);
    }

    /**
     * 批量二维码扫描，详情见barcodeInBulkMode(Context context)
     *
     * @param context
     * @param formats 解析二维码所用的算法类型
     */
    public static void barcodeInBulkMode(Context context, BarcodeFormat[] formats) {
        barcodeInBulkMode(context, CaptureActivity.class, formats);
    }

    /**
     * 批量二维码扫描，详情见barcodeInBulkMode(Context context)
     *
     * @param context
     * @param cls
     * @param formats 解析二维码所用的算法类型
     */
    public static void barcodeInBulkMode(Context context, Class<?> cls, BarcodeFormat[] formats) {
        // Same format joining and empty-array early return as barcode(Context, Class,
        // BarcodeFormat[]), plus the isBulkMode extra and the bulk request code.
        if (null == formats || formats.length <= 0) {
            return;
        }
        StringBuffer formatStr = new StringBuffer();
        for (int i = 0; i < formats.length; i++) {
            formatStr.append(formats[i].toString());
            formatStr.append(",");
        }
        formatStr.deleteCharAt(formatStr.length() - 1);

        if (null == cls) {
            cls = CaptureActivity.class;
        }
        Intent intent = new Intent(context, cls);
        intent.putExtra("isBulkMode", true);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_FORMATS", formatStr.toString()); // 参数为ZXing.BarcodeFormat的名字，多个名字之间用，好分割
        ((Activity) context).startActivityForResult(intent, REQEUST_BARCODE_IN_BULK_MODE);
    }

    /**
     * 将录制后的视频播放或者播放服务器端的视频
     *
     * @param context
     * @param videoPath
     */
    public static void videoView(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("VideoUrl", videoPath);
        // setFlags replaces all intent flags with FLAG_ACTIVITY_CLEAR_TOP, which clears activities
        // above an existing VideoActivity in the task instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) context).startActivityForResult(intent, REQUEST_VIDEO);
    }

    /**
     * 登陆时额外的参数，可以根据需要进行设置
     *
     */
    public static HashMap<String, Object> getLoginOption() {
        HashMap<String, Object> option = null;
        return option;
    }

    /**
     * 打开W3预览
     * @param context
     */
    public static void openW3m(Context context) {
        // When W3 is not installed nothing happens. Unlike fireW3InternalApp, startActivity here
        // is not wrapped, so an exception from it reaches the caller.
        if (Commons.isInstalledW3(context)) { // 安装了W3
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(W3Constants.getW3FireURI()));
            context.startActivity(intent);
        }
    }

    /**
     * 调用客户端Pdf阅读器接口
     *
     * @param context
     * @param pdfUrl 要阅读的pdf文件绝对路径
     */
    public static void openPDFReader(Context context, String pdfUrl) {
        Intent pdfintent = new Intent();
        // The "fileName" extra is always the fixed text "PDF NAME"; only "fileUrl" carries the
        // caller's path.
        pdfintent.putExtra("fileName", "PDF NAME");
        pdfintent.putExtra("fileUrl", pdfUrl);
        pdfintent.setClass(context, PdfViewerActivity.class);
        ((Activity) context).startActivityForResult(pdfintent, REQUEST_PDF);
    }

    public static String getProxy(final Context context) {
        // Delegates to ServiceUrl.getProxy, which ServiceUrl.getRequestAESUrl in turn reaches
        // through this method.
        return ServiceUrl.getProxy(context);
    }

    public static String getCurrentUserNum(Context context) {
        // The empty default is overwritten in every branch; the dispatch mirrors getCurrentUser,
        // so this number comes from the same manager that holds the saved login name.
        String currentUserNum = "";
        int appType = AppConfiguration.getInstance().getAppType();
        switch (appType) {
            case 1:
                MPInternetLoginManager internetLogin = new MPInternetLoginManager(context, null, null);
                currentUserNum = internetLogin.getCurrentUserNum();
                break;
            case 2:
                MPMultiRoleLoginManager multiRoleLogin = new MPMultiRoleLoginManager(context, null, null);
                currentUserNum = multiRoleLogin.getCurrentUserNum();
                break;
            case 3:
                if (AppConfiguration.getInstance().getAssociateWithW3().equals("not_bind")) {
                    MPIntranetLoginManager intranetLogin = new MPIntranetLoginManager(context, null, null);
                    currentUserNum = intranetLogin.getCurrentUserNum();
                } else {
                    MPIntranetUniteLoginManager intranetUniteLogin = new MPIntranetUniteLoginManager(context, null, null);
                    currentUserNum = intranetUniteLogin.getCurrentUserNum();
                }
                break;
            default:
                MPInternetLoginManager internetLoginManager = new MPInternetLoginManager(context, null, null);
                currentUserNum = internetLoginManager.getCurrentUserNum();
                break;
        }
        return currentUserNum;
    }

}
