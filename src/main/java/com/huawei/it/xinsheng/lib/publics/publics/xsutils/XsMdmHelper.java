package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.byod.sdk.fsm.IDeskOpenDocOption;
import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.exception.NoRMSAppFoundException;
import com.huawei.idesk.sdk.exception.NoRecommendedAppException;
import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.idesk.sdk.fsm.IFileOutputStream;
import com.huawei.it.xinsheng.stub.AppConfigs;
import com.huawei.it.xinsheng.stub.XsUtils;
import com.huawei.mobile.idesk.utils.MDMFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Locale;

/**
 * The app's side of the mobile-device-management workspace (the secure workspace SDK as
 * XsUtils.initMDM sets it up): the gateway (SVN) sign-in after the account login, through
 * LoginAgent, screenshot blocking, and the documents that the workspace keeps encrypted in its
 * sandbox: a file of path P lies at the sandbox's folder followed by P, and opens in the
 * workspace's viewer (iDeskFileViewUtil).
 */
public class XsMdmHelper {

    /** Told once the gateway sign-in has finished. */
    public interface OnLoginSvnCallback {
        void onLoginSvn();
    }

    private static final String[] OFFICE_TYPES = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "wps", "et", "dps", "pdf", "txt"};

    private static volatile boolean svnLogin;
    private static volatile String svnAccount = "";

    private XsMdmHelper() {
    }

    /**
     * Signs in to the workspace's gateway (the address of the MDM gateway setting) with the account,
     * on a worker thread; isLogin() then reports whether the gateway took it, and the callback is
     * told on the main thread whatever the gateway answered.
     */
    public static void loginSvn(Context context, String account, String password, final OnLoginSvnCallback callback) {
        svnAccount = account == null ? "" : account;
        final Context app = context.getApplicationContext();
        final String user = svnAccount;
        new Thread(() -> {
            XsUtils.initMDM(app, false);
            int result = -1;
            if (XsUtils.isMdmInitialized()) {
                LoginParam param = new LoginParam();
                param.setServiceType(app.getPackageName());
                param.setAutoLoginType(LoginParam.AutoLoginType.auto_login_enable);
                param.setUseSecureTransfer(true);
                param.setLoginBackground(true);
                param.setInternetAddress(gateway(AppConfigs.getGateway(app)));
                LoginParam.UserInfo userInfo = param.new UserInfo();
                userInfo.userName = user;
                userInfo.password = password;
                param.setUserInfo(userInfo);
                result = LoginAgent.getInstance().loginSync(app, param);
            }
            svnLogin = result == 0;
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(callback::onLoginSvn);
            }
        }, "loginSvn").start();
    }

    /** "host" or "host:port" (443 when not given); null when no gateway is set. */
    private static InetSocketAddress gateway(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        int colon = address.lastIndexOf(':');
        if (colon > 0 && address.substring(colon + 1).matches("\\d+")) {
            return InetSocketAddress.createUnresolved(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        }
        return InetSocketAddress.createUnresolved(address, 443);
    }

    public static boolean isLogin() {
        return svnLogin;
    }

    public static String getLoginAccount() {
        return svnAccount;
    }

    public static void disableScreenShot(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /** An address of the company network: a private IPv4 address or a host name without a domain. */
    public static boolean isIntranet(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null || host.isEmpty()) {
            return false;
        }
        if (host.matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) {
            String[] p = host.split("\\.");
            int firstOctet = Integer.parseInt(p[0]);
            int secondOctet = Integer.parseInt(p[1]);
            return firstOctet == 10 || (firstOctet == 172 && secondOctet >= 16 && secondOctet <= 31) || (firstOctet == 192 && secondOctet == 168);
        }
        return !host.contains(".") && !"localhost".equalsIgnoreCase(host);
    }

    /** Whether the workspace's sandbox holds the file of this path. */
    public static boolean isFileExists(String path) {
        return inSandbox(path) != null && IDeskService.iDeskFile(inSandbox(path)).exists();
    }

    /** Where the sandbox keeps the file of this path; null without the workspace. */
    private static String inSandbox(String path) {
        if (TextUtils.isEmpty(path) || !XsUtils.isMdmInitialized()) {
            return null;
        }
        return SDKContext.getInstance().getTrueSandBoxPath() + new File(path).getAbsolutePath();
    }

    /** A document that an office app opens (the workspace keeps these encrypted). */
    public static boolean isWPSFile(String path) {
        String ext = extension(path);
        for (String type : OFFICE_TYPES) {
            if (type.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the file into the workspace's sandbox, encrypted by the SDK's file streams; the plain
     * file is removed. False (the file left as it is) without the workspace or when it can't be
     * read.
     */
    public static boolean encryptSelf(String path) {
        String target = inSandbox(path);
        File plain = new File(path == null ? "" : path);
        if (target == null || !plain.isFile()) {
            return false;
        }
        IFile folder = IDeskService.iDeskFile(new File(target).getParent());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        IFileOutputStream out = IDeskService.iDeskOutputStream(target);
        try (InputStream in = new FileInputStream(plain)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            out.close();
            IDeskService.iDeskFile(target).delete();
            return false;
        }
        out.close();
        return plain.delete();
    }

    /**
     * Opens the sandbox's document in the workspace's viewer, as the SDK opens its documents;
     * false when the sandbox doesn't hold it or the viewer can't take it.
     */
    public static boolean openDocWithSDK(Context context, String path) {
        if (context == null || !isFileExists(path)) {
            return false;
        }
        IDeskOpenDocOption option = new IDeskOpenDocOption();
        option.setContext(context);
        option.setFilePath(inSandbox(path));
        option.setPackageName(context.getPackageName());
        option.setScreenshotForbid(true);
        option.setWaterMaskColor(Color.argb(4, 0, 0, 0));
        option.setNonsupportFileExtensions(MDMFileUtil.safeLimitedFiles);
        try {
            return IDeskService.iDeskFileViewUtil().openDocWithSDK(option);
        } catch (NoRecommendedAppException | NoRMSAppFoundException e) {
            return false;
        }
    }

    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
