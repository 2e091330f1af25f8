package com.huawei.it.xinsheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.it.xinsheng.lib.publics.app.login.XsLoginManager;
import com.huawei.it.xinsheng.lib.publics.login.SsoLoginManager;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.uvmos.manage.UvmosManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;

import org.robolectric.RuntimeEnvironment;

import server.ForumServer;

/** Test helper: the server replacement the app is pointed at, and the screens the app starts. */
public final class AppServer {
    /** One server for the test run, as the app's state (kept in static caches) lives on across tests. */
    private static AppServer shared;
    /**
     * The window managers of the tests so far (Robolectric gives each test a new WindowManagerGlobal; a dialog keeps the
     * one of the test that made it, so a screen left open can show it again in a later test).
     */
    private static final java.util.List<Object> earlierWindows = new java.util.ArrayList<>();
    public final ForumServer server;

    private AppServer(ForumServer server) {
        this.server = server;
    }

    /**
     * Starts the server replacement and writes its address where the app's debug setting reads it;
     * the device gets an Android ID, as a phone has one, and no user data or session is left from
     * an earlier test (the app keeps them in static caches, as in one process).
     */
    public static synchronized AppServer start() throws IOException {
        if (shared == null) {
            shared = new AppServer(ForumServer.start());
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        RuntimeEnvironment.getApplication().getSharedPreferences("com.huawei.setting", Context.MODE_PRIVATE)
                .edit().putString("appdebug_env_url", shared.server.baseUrl()).commit();
        UrlManager.initUrl();
        // the older screens' address (AppConfig reads it once, maybe in an earlier test that started no server)
        String forum = org.robolectric.util.ReflectionHelpers.callStaticMethod(
                com.huawei.it.xinsheng.main.util.AppConfig.class, "forumBase");
        for (String name : new String[] {"baseUrl", "serverUrl", "SERVER_URL", "BASE_URL", "API_URL", "defaultUrl", "unknownMessageUrl"}) {
            org.robolectric.util.ReflectionHelpers.setStaticField(com.huawei.it.xinsheng.main.util.AppConfig.class, name, forum);
        }
        // MJet's server (its setting proxy_url), where the older sign-in screen's login goes
        mjetServer(shared.server.baseUrl());
        // the W3M host's domain, which a host sets at its start: the app's WeLive player reads its SSO cookie there, and
        // HttpUrls fixes the domain at that first read (SsoCookieManagerTest reads its cookie there too)
        com.huawei.it.w3m.core.system.AppConfig.appSubName = "https://w3.example.com";
        // the UvMOS server's address, as its settings screen saves it: the server replacement
        UvmosManager.getInstance().saveUvMOSIpPort(RuntimeEnvironment.getApplication(), "127.0.0.1", shared.server.port());
        XsCookieManager.clearCookies();
        // nor the sign-in SDK's login of an earlier test (kept in its StorageManager)
        com.huawei.hae.mcloud.bundle.base.login.model.storage.StorageManager.getInstance().clear(null);
        // nor its settings (MemoryCache: the sign-in host an earlier test named), which it reads from this test's app
        clearSignInSettings();
        // UserInfo keeps the preferences object of the first test's app: this test's app gets its own
        try {
            java.lang.reflect.Field prefs = UserInfo.class.getDeclaredField("sSharedPreferences");
            prefs.setAccessible(true);
            prefs.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        UserInfo.clearSp();
        // the older database's tables seen by an earlier test's app (TableInfo keeps them) are not in this test's new file
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.TableInfo.class, "TABLES")).clear();
        // nor its rows: the older adapters' one connection (DBAdapter) is opened again on that file
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DBAdapter.class, "db", null);
        com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DBAdapter.init();
        // nor the file provider's roots (FileProvider keeps those of the first app that shared a file): this app's
        // files and external storage lie in this test's own folders
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                androidx.core.content.FileProvider.class, "sCache")).clear();
        // the older app's crash handler (XinshengApp installs it for the whole JVM) ends the process on an uncaught
        // exception; a test's background work stays the test's own
        Thread.setDefaultUncaughtExceptionHandler(null);
        Object windows = org.robolectric.util.ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance");
        if (!earlierWindows.contains(windows)) {
            // this test's first start
            earlierWindows.add(windows);
            forgetEarlierScreensReceivers();
        }
        forgetLostLayoutPasses(windows);
        // each test's clock starts again, so no tap of an earlier test counts as this one's double tap
        try {
            java.lang.reflect.Field lastClick = com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return shared;
    }

    /**
     * The windows that earlier tests left open (a progress dialog that waits for an answer) lost the barrier of their
     * next layout pass when Robolectric emptied the main looper's queue between the tests. When a late answer of such a
     * test closes the dialog in a later one, the window's removal fails on the missing barrier (the app's closeDialogSafe
     * swallows it), the dialog stays in its window manager, and showing it again fails. Their pass is marked as no longer
     * scheduled, as its barrier is gone, and the window of a dialog that was closed so (before this test's start: while
     * Robolectric set up this test's app) is taken away as its closing would have.
     */
    private static void forgetLostLayoutPasses(Object current) {
        android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
        for (Object manager : earlierWindows) {
            java.util.List<?> roots = org.robolectric.util.ReflectionHelpers.getField(manager, "mRoots");
            for (Object root : new java.util.ArrayList<>(roots)) {
                if (org.robolectric.util.ReflectionHelpers.<Boolean>getField(root, "mTraversalScheduled")
                        && !hasBarrier(queue, org.robolectric.util.ReflectionHelpers.<Integer>getField(root, "mTraversalBarrier"))) {
                    org.robolectric.util.ReflectionHelpers.setField(root, "mTraversalScheduled", false);
                }
                android.view.View view = org.robolectric.util.ReflectionHelpers.callInstanceMethod(root, "getView");
                if (manager != current && view instanceof com.android.internal.policy.DecorView) {
                    android.view.Window window = org.robolectric.util.ReflectionHelpers.getField(view, "mWindow");
                    if (window.getCallback() instanceof android.app.Dialog && !((android.app.Dialog) window.getCallback()).isShowing()) {
                        org.robolectric.util.ReflectionHelpers.callInstanceMethod(manager, "removeView",
                                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.view.View.class, view),
                                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
                    }
                }
            }
        }
    }

    /**
     * The app's broadcasts go through one LocalBroadcastManager for the whole run, and the screens of earlier tests
     * (which Robolectric leaves neither stopped nor destroyed) stay registered in it: a broadcast of this test would
     * reach them and reload screens that no one sees. At the first start of a test, the receivers of earlier tests go.
     */
    private static void forgetEarlierScreensReceivers() {
        Object broadcasts = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        java.util.Map<?, ?> receivers = org.robolectric.util.ReflectionHelpers.getField(broadcasts, "mReceivers");
        synchronized (receivers) {
            receivers.clear();
            org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getField(broadcasts, "mActions").clear();
            org.robolectric.util.ReflectionHelpers.<java.util.List<?>>getField(broadcasts, "mPendingBroadcasts").clear();
        }
    }

    private static boolean hasBarrier(android.os.MessageQueue queue, int token) {
        for (android.os.Message message = org.robolectric.util.ReflectionHelpers.getField(queue, "mMessages"); message != null;
                message = org.robolectric.util.ReflectionHelpers.getField(message, "next")) {
            if (message.getTarget() == null && message.arg1 == token) {
                return true;
            }
        }
        return false;
    }

    /**
     * MJet's settings as src/main/assets/mjet.properties has them (an earlier test may have changed them), with
     * its server address proxy_url pointed at url.
     */
    public static void mjetServer(String url) {
        com.huawei.mjet.system.AppConfiguration config = com.huawei.mjet.system.AppConfiguration.getInstance();
        java.util.Properties settings = new java.util.Properties();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("mjet.properties")) {
            config.loadSystemConfig(RuntimeEnvironment.getApplication());
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        settings.setProperty("proxy_url", url.replaceAll("/+$", ""));
        org.robolectric.util.ReflectionHelpers.setField(config, "systemProperties", settings);
    }

    /**
     * Runs the main looper (HTTP answers come back to it from OkHttp's threads) until done holds,
     * or fails after timeoutMillis.
     */
    public static void await(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer from the server in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the app starts an activity, and checks that it is the one expected. */
    public static Intent awaitStarted(Class<?> activity, long timeoutMillis) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                timeoutMillis);
        assertEquals(activity.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Signs in as the app's login does: the sign-in SDK's login (SsoLoginManager.login) on the sign-in stand-in, which
     * keeps the session cookie under the login host (XsCookieManager reads it there), then the app asks for the
     * user's data (XsLoginManager) and keeps it, as a user of type 1. Returns the session token, for calls made as
     * that user.
     */
    public String signIn(String account, String password) throws IOException, JSONException {
        XsCookieManager.clearCookies(); // an earlier user's session goes, as signing out does
        signInHost(account);
        String[] result = new String[1];
        SsoLoginManager.login(account, password, new SsoLoginManager.OnLoginListener() {
            @Override
            public void onFail(int code, String msg) {
                result[0] = "refused: " + code + " " + msg;
            }

            @Override
            public void onSucceed(String userAccount) {
                result[0] = "";
            }

            @Override
            public void onVerify(User user) {
                result[0] = "refused: asks for a code";
            }
        });
        await(() -> result[0] != null, 10000);
        assertEquals("", result[0]);
        String token = "";
        for (String cookie : XsCookieManager.getCookie().split(";")) {
            if (cookie.trim().startsWith("hwsso_login=")) {
                token = cookie.trim().substring("hwsso_login=".length());
            }
        }
        boolean[] done = new boolean[1];
        XsLoginManager.reqUserInfo(RuntimeEnvironment.getApplication(), "", new XsLoginManager.OnLoginListener() {
            @Override
            public void onSucceed(JSONObject data) {
                UserInfo.handLoginData(data);
                UserInfo.putUserType(1);
                done[0] = true;
            }

            @Override
            public void onFail(String message) {
                fail(message);
            }
        });
        await(() -> done[0], 10000);
        return token;
    }

    /**
     * The run's sign-in settings: the sign-in SDK's host (manifest meta-data domain) is the stand-in's https
     * address, and the stand-in signs in the account named (null: it refuses every login).
     */
    public void signInHost(String account) {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putString("domain", server.signInUrl());
        clearSignInSettings();
        server.signInAccount(account);
    }

    private static void clearSignInSettings() {
        try {
            java.lang.reflect.Method clear = Class.forName("com.huawei.hae.mcloud.bundle.base.util.MemoryCache")
                    .getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the server replacement as another client would (the sign-in stand-in's pages). */
    public JSONObject call(String path, String form, String cookie) throws IOException, JSONException {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        if (cookie != null) {
            http.setRequestProperty("Cookie", "hwsso_login=" + cookie);
        }
        if (form != null) {
            http.setDoOutput(true);
            http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
