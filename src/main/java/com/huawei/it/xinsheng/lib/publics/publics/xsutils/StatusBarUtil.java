package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Status bar and navigation bar of a screen: window mode, bar colours, light or dark bar icons,
 * and the keyboard (IME) insets of the content view.
 */
public class StatusBarUtil {

    /** Full screen: the status bar is hidden, the navigation bar stays. */
    public static final int MODE_FULL_SCREEN = 0;
    /** The usual screen: coloured bars, the content laid out between them. */
    public static final int MODE_NORMAL = 3;
    /** Immersive (landscape video): status and navigation bars hidden. */
    public static final int MODE_IMMERSIVE = 4;

    /** Gets the keyboard's insets each time they change; bottom is the keyboard height, 0 when hidden. */
    public interface OnApplyInsetsListener {
        void applyInsets(Insets keyboard);
    }

    private StatusBarUtil() {
    }

    public static void setWindowMode(Activity activity, int mode) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        if (mode == MODE_FULL_SCREEN) {
            WindowCompat.setDecorFitsSystemWindows(window, true);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            controller.hide(WindowInsetsCompat.Type.statusBars());
        } else if (mode == MODE_IMMERSIVE) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.systemBars());
        } else {
            WindowCompat.setDecorFitsSystemWindows(window, true);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            controller.show(WindowInsetsCompat.Type.systemBars());
        }
    }

    public static void setColor(Activity activity, int color) {
        setColor(activity, color, false);
    }

    /**
     * Colours the status bar; lightBar true gives dark icons, for a light colour.
     */
    public static void setColor(Activity activity, int color, boolean lightBar) {
        if (activity == null) {
            return;
        }
        setStatusBarColor(activity, color);
        setAppearanceLightStatusBars(activity, lightBar);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setAppearanceLightStatusBars(Activity activity, boolean light) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }

    public static void setNavigationColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
        // a light navigation bar gets dark buttons
        WindowCompat.getInsetsController(window, window.getDecorView())
                .setAppearanceLightNavigationBars(luminance(color) >= 0.5);
    }

    /**
     * The content is drawn behind a transparent status bar; lightBar true gives dark icons.
     */
    public static void setTranslucentFullScreen(Activity activity, boolean lightBar) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        setStatusBarColor(activity, android.graphics.Color.TRANSPARENT);
        setAppearanceLightStatusBars(activity, lightBar);
    }

    /**
     * As setTranslucentFullScreen; withNavigation also draws behind a transparent navigation bar.
     */
    public static void setFullScreenTranslucent(Activity activity, boolean lightBar, boolean withNavigation) {
        setTranslucentFullScreen(activity, lightBar);
        if (activity != null && withNavigation) {
            activity.getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void addOnApplyImeInsetsListener(Activity activity, final OnApplyInsetsListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
            listener.applyInsets(insets.getInsets(WindowInsetsCompat.Type.ime()));
            return insets;
        });
    }

    public static void removeOnApplyImeInsetsListener(Activity activity, OnApplyInsetsListener listener) {
        if (activity == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(activity.findViewById(android.R.id.content), null);
    }

    private static double luminance(int color) {
        return (0.299 * android.graphics.Color.red(color) + 0.587 * android.graphics.Color.green(color)
                + 0.114 * android.graphics.Color.blue(color)) / 255;
    }
}
