package com.huawei.it.xinsheng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.login.CustomerLoginActivity;
import com.huawei.it.xinsheng.app.login.PrivacyConfirmActivity;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import server.ChatServer;
import server.ForumServer;

/**
 * The README's start command (not a test: surefire's default names leave it out). It starts the
 * server replacement, points the app at it and launches LaunchActivity as the launcher does, then
 * goes on as a new user: accepts the privacy page, logs in as a visitor (or with the account and
 * password of -Dstart.account and -Dstart.password, on the sign-in stand-in), and reaches the home
 * screen and its four tabs. Each screen reached is printed with its visible texts and saved as a
 * PNG under target/start (a screen that shows again overwrites its picture).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    private static final long TIMEOUT_MS = 20000;

    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out;               // -Dstart.log=true: the app's log too
        }
        ForumServer server = ForumServer.start();
        ChatServer chat = new ChatServer("production", null);   // the chat server replacement, for the app's chat session
        try {
            // A phone has a device id; the privacy statement a visitor signs is kept under it.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, "5tart0run0device");
            RuntimeEnvironment.getApplication().getSharedPreferences("com.huawei.setting", 0).edit()
                    .putString("appdebug_env_url", server.baseUrl()).commit();
            UrlManager.initUrl();
            AppServer.mjetServer(server.baseUrl());
            System.out.println("server replacement at " + server.baseUrl());
            // The sign-in SDK's host (manifest meta-data domain) is the sign-in stand-in's https address; it signs
            // in the account that the run names (-Dstart.account).
            PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
            if (info.applicationInfo.metaData == null) {
                info.applicationInfo.metaData = new Bundle();
            }
            info.applicationInfo.metaData.putString("domain", server.signInUrl());
            server.signInAccount(System.getProperty("start.account"));

            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
            Activity screen = show(launcher);

            Activity privacy = next(screen);
            privacy.findViewById(R.id.bt_agree).performClick();
            idle();
            // The privacy page answers its caller, as the platform does when it finishes.
            shadowOf(screen).receiveResult(privacy.getIntent(), shadowOf(privacy).getResultCode(),
                    shadowOf(privacy).getResultIntent());
            screen = next(screen);                       // LoginActivity
            screen = next(screen);                       // CustomerLoginActivity
            CustomerLoginActivity login = (CustomerLoginActivity) screen;
            login.findViewById(R.id.llCheckBox).performClick();          // the agreement box
            String account = System.getProperty("start.account");
            if (account == null) {
                login.findViewById(R.id.mjet_guest_submit).performClick();   // visitor login
            } else {
                // -Dstart.account=NAME -Dstart.password=PASSWORD: the account login, through the sign-in SDK
                ((EditText) login.findViewById(R.id.username)).setText(account);
                ((EditText) login.findViewById(R.id.password)).setText(System.getProperty("start.password", ""));
                login.findViewById(R.id.mjet_login_submit).performClick();
            }
            screen = next(screen);                       // LoginActivity, the visitor's data
            while (!(screen instanceof MainActivity2)) {
                if (screen instanceof PrivacyConfirmActivity) {
                    screen.findViewById(R.id.bt_agree).performClick();
                }
                screen = next(screen);
            }
            settle(3000);
            // The home screen's four tabs, tapped in the bottom bar as a user does.
            MainActivity2 home = (MainActivity2) screen;
            int[] tabs = {R.id.rb_mainz_index, R.id.rb_mainz_find, R.id.rb_mainz_special, R.id.rb_mainz_me};
            for (int tab : tabs) {
                home.getXsBottomBarHolder().getRadioGroup().findViewById(tab).performClick();
                settle(2000);
                System.out.println("-- tab " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(tab)
                        + ": " + (home.currentFragment == null ? null : home.currentFragment.getClass().getName()));
                print(screen);
            }
            savePng(screen);                             // the last tab shown
        } finally {
            chat.stop();
            server.stop();
        }
    }

    /** Creates, starts and resumes the screen that the intent names, and prints it. */
    private Activity show(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        open.add(controller);
        try {
            controller.setup();
        } catch (RuntimeException | Error e) {
            // The screen could not open: show what it holds and stop there.
            System.out.println("!! " + cls.getName() + " failed to open: " + e);
            print(controller.get());
            throw e;
        }
        settle(1000);                                    // its entry animations end
        print(controller.get());
        savePng(controller.get());
        return controller.get();
    }

    /** Waits until the app starts its next screen (from any screen), then shows it. */
    private Activity next(Activity from) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            settle(50);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                if (started.getComponent() == null) {
                    System.out.println("(started outside the app: " + started + ")");
                    continue;
                }
                stopFinished();
                return show(started);
            }
        }
        throw new AssertionError("no next screen after " + from.getClass().getName());
    }

    /** Screens that finished go through stop and destroy, as the platform does. */
    private void stopFinished() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(open)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                open.remove(c);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the HTTP threads run for a while. */
    private static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void print(Activity activity) {
        Set<String> texts = new LinkedHashSet<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getName());
        for (String t : texts) {
            System.out.println("   " + t.replace('\n', ' '));
        }
    }

    private static void collect(View view, Set<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void savePng(Activity activity) throws java.io.IOException {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The first drawing starts the views' animations (nothing has drawn the window before);
        // the second shows where they end.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getPath() + " (" + w + "x" + h + ")");
    }
}
