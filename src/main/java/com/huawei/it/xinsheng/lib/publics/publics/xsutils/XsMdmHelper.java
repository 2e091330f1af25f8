package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

import app.utils.UriUtils;

/**
 * The app's side of the mobile-device-management workspace: the gateway (SVN) sign-in after the
 * account login, screenshot blocking, and the documents that the workspace keeps. The secure
 * gateway itself can't be had here: its sign-in passes straight on to the callback, and files
 * are plain files of the app's storage.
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

    public static void loginSvn(Context context, String account, String password, final OnLoginSvnCallback callback) {
        svnAccount = account == null ? "" : account;
        svnLogin = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onLoginSvn);
        }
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
            int a = Integer.parseInt(p[0]);
            int b = Integer.parseInt(p[1]);
            return a == 10 || (a == 172 && b >= 16 && b <= 31) || (a == 192 && b == 168);
        }
        return !host.contains(".") && !"localhost".equalsIgnoreCase(host);
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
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

    /** Files stay plain here: there is no workspace file system to move them into. */
    public static boolean encryptSelf(String path) {
        return isFileExists(path);
    }

    /** Opens a document in an app that shows its type; false when the file or such an app is missing. */
    public static boolean openDocWithSDK(Context context, String path) {
        if (context == null || !isFileExists(path)) {
            return false;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(UriUtils.getUriForFile(new File(path)), mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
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
