package com.huawei.safebrowser.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Toast;

import com.huawei.safebrowser.hwa.Stat;
import com.huawei.safebrowser.log.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * The safe browser's entry: SDK.initWeBrowser hands in the host's APIs with init, and the browser's
 * screens reach them here. APIs the host does not give have plain defaults: no user, no proxy,
 * settings and "my apps" kept in the app's preferences, sharing through the system chooser.
 */
public class BrowserSDK {
    private static final String PREFS = "safebrowser_settings";
    private static final String MY_APPS = "my_apps";

    private static BrowserAPI browserAPI;
    private static MdmAPI mdmAPI;
    private static ProxyAPI proxyAPI = new DirectProxyAPI();
    private static UserAPI userAPI = new UserAPI() {
        @Override
        public String getUserName() {
            return "";
        }

        @Override
        public String getPassword() {
            return "";
        }
    };
    private static HwaAPI hwaAPI = stat -> Log.i("BrowserSDK", "hwa " + stat);
    private static ShareAPI shareAPI = new SystemShareAPI();
    private static FontAPI fontAPI = scene -> 0;
    private static ToastAPI toastAPI = (context, text, longTime) ->
            Toast.makeText(context, text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    private static H5LoginFreeAPI h5LoginFreeAPI = new H5LoginFreeAPI() {
        @Override
        public boolean isNeedLoginFree(String url) {
            return false;
        }

        @Override
        public void getAuthCode(String appId, OnGetCodeListener listener) {
            listener.onCodeResult("");
        }
    };
    private static SettingAPI settingAPI = new PreferenceSettingAPI();
    private static LocalResourceAPI localResourceAPI = url -> null;
    private static WebAppAPI webAppAPI = new PreferenceWebAppAPI();
    private static LanguageChangedCallback changedCallback;
    private static boolean autoClearWebViewCache;

    public static void init(InitOption option) {
        Log.setLogClass(option.logClassName);
        browserAPI = option.browserAPI;
        mdmAPI = option.mdmAPI;
        proxyAPI = option.proxyAPI != null ? option.proxyAPI : new DirectProxyAPI();
    }

    public static BrowserAPI api() {
        return browserAPI;
    }

    public static MdmAPI MDMApi() {
        return mdmAPI;
    }

    public static ProxyAPI proxyAPI() {
        return proxyAPI;
    }

    public static UserAPI userApi() {
        return userAPI;
    }

    public static void setUserApi(UserAPI api) {
        userAPI = api;
    }

    public static HwaAPI getHwaAPI() {
        return hwaAPI;
    }

    public static ShareAPI getShareAPI() {
        return shareAPI;
    }

    public static FontAPI getFontAPI() {
        return fontAPI;
    }

    public static ToastAPI getToastAPI() {
        return toastAPI;
    }

    public static H5LoginFreeAPI getH5LoginFreeAPI() {
        return h5LoginFreeAPI;
    }

    public static SettingAPI getSettingAPI() {
        return settingAPI;
    }

    public static LocalResourceAPI localResourceAPI() {
        return localResourceAPI;
    }

    public static WebAppAPI getWebAppAPI() {
        return webAppAPI;
    }

    public static LanguageChangedCallback getChangedCallback() {
        return changedCallback;
    }

    public static void setChangedCallback(LanguageChangedCallback callback) {
        changedCallback = callback;
    }

    public static boolean isAutoClearWebViewCache() {
        return autoClearWebViewCache;
    }

    public static void setAutoClearWebViewCache(boolean autoClear) {
        autoClearWebViewCache = autoClear;
    }

    public interface UserAPI {
        String getUserName();

        String getPassword();
    }

    public interface HwaAPI {
        void sendHwaData(Stat stat);
    }

    public interface ShareAPI {
        /**
         * type: 1 WeChat, 2 WeChat moments, 3 other apps, 4 IM.
         */
        void share(Context context, WebPageInfo info, int type);
    }

    public interface FontAPI {
        /**
         * The font size for a scene, or 0 to keep the default.
         */
        int getFontSize(int scene);
    }

    public interface ToastAPI {
        void showText(Context context, String text, boolean longTime);
    }

    public interface SettingAPI {
        int getSettingSwitch(Context context, String key);

        void setSettingSwitch(String key, int value, Context context, String keyDesc, String valueDesc);
    }

    public interface LocalResourceAPI {
        WebResourceResponse shouldInterceptRequest(String url);
    }

    public interface WebAppAPI {
        boolean isShareBoundleEnable(Context context);

        boolean hasAddedToMyApp(Context context, String appId);

        void addToMyApp(Context context, String appId);

        void removeFromMyApp(Context context, String appId);

        void openAboutApp(Context context, String appId);

        void shareWebApp(Context context, String appId, String url, String shareInfo);
    }

    public interface LanguageChangedCallback {
        void onAPPLanguageChanged(Context context);
    }

    static class DirectProxyAPI implements ProxyAPI {
        @Override
        public boolean isSpecialAccess(String url) {
            return false;
        }

        @Override
        public String getProxyType() {
            return null;
        }

        @Override
        public String getCurrentProxyServer() {
            return "";
        }

        @Override
        public void setProxy(WebView webView) {
        }
    }

    static class SystemShareAPI implements ShareAPI {
        @Override
        public void share(Context context, WebPageInfo info, int type) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String title = info.getTitle() == null ? "" : info.getTitle();
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? info.getUrl() : title + "\n" + info.getUrl());
            Intent chooser = Intent.createChooser(intent, title);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
    }

    static class PreferenceSettingAPI implements SettingAPI {
        @Override
        public int getSettingSwitch(Context context, String key) {
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, 0);
        }

        @Override
        public void setSettingSwitch(String key, int value, Context context, String keyDesc, String valueDesc) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
        }
    }

    static class PreferenceWebAppAPI implements WebAppAPI {
        private static Set<String> myApps(Context context) {
            return new HashSet<>(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .getStringSet(MY_APPS, new HashSet<String>()));
        }

        private static void save(Context context, Set<String> apps) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            editor.putStringSet(MY_APPS, apps).apply();
        }

        @Override
        public boolean isShareBoundleEnable(Context context) {
            return true;
        }

        @Override
        public boolean hasAddedToMyApp(Context context, String appId) {
            return myApps(context).contains(appId);
        }

        @Override
        public void addToMyApp(Context context, String appId) {
            Set<String> apps = myApps(context);
            apps.add(appId);
            save(context, apps);
        }

        @Override
        public void removeFromMyApp(Context context, String appId) {
            Set<String> apps = myApps(context);
            apps.remove(appId);
            save(context, apps);
        }

        @Override
        public void openAboutApp(Context context, String appId) {
            toastAPI.showText(context, appId, false);
        }

        @Override
        public void shareWebApp(Context context, String appId, String url, String shareInfo) {
            WebPageInfo info = new WebPageInfo();
            info.setTitle(TextUtils.isEmpty(shareInfo) ? appId : shareInfo);
            info.setUrl(url);
            shareAPI.share(context, info, 3);
        }
    }
}
