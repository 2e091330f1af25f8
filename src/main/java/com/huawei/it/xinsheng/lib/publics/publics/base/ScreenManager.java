/*
 * Works out screen sizes from the default display's metrics and keeps them in static fields, which
 * the getters and the dialog and popup placement methods then read. init must run first, because
 * until then every cached size stays zero. Each placement method records the last dialog, dialog
 * fragment or popup it handled. onDismiss clears that record when the same object is passed, and
 * resetScreen re-places a showing fragment and dismisses a showing dialog and popup. The rest are
 * device checks: tablet layout, the fold device families, multi-window, magic window, and an
 * orientation gate.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;

import app.android.ThreadUtils;

import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.DeviceType;

import app.translucent.ActivityTranslucencyHelper;

import z.td.component.utils.Logger2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public abstract class ScreenManager {
    private static final int OFFSET_SCREEN = 20;
    private static final String TAG = ScreenManager.class.getName();
    /**
     * Zero means not yet read; getStatusHeight fills it on first success and keeps retrying while
     * it stays zero.
     */
    private static int statusHeight = 0;
    private static int widthPixels;
    private static int heightPixels;
    //密度因子 = dpi/160
    private static float density;
    //dp = px/density
    //px = dp *density
    //尺寸密度 = 像素 /尺寸
    private static double widthInches;
    private static double heightInches;

    /**
     * The portrait and landscape fields below are all set together in init; each content width is
     * half the long or short side, and each padding is half its content width.
     */
    private static int portraitWidthPixels;
    private static int portraitHeightPixels;
    private static int portraitContentWidthPixels;
    private static int portraitPadding;

    private static int landScapeWidthPixels;
    private static int landScapeHeightPixels;
    private static int landScapeContentWidthPixels;
    private static int landScapePadding;
    /**
     * Both device flags are read once when the class loads, and isPad holds whether the screen
     * layout size is at least large.
     */
    private static boolean isMateX = DeviceType.HW_MATE_X.match();
    private static boolean isPad = ((ThreadUtils.getContext().getResources().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);

    /**
     * 控制 弹出的 AppBaseDialogFragment 显示在 屏幕 下面
     *
     * @param dialog
     */
    public static void setBottom(AppBaseDialogFragment dialog) {
        // Records the fragment so resetScreen can re-apply this bottom placement while its dialog
        // is still showing.
        curDialogFragment = new WeakReference<>(dialog).get();
        setBottom(dialog.getDialog());
    }

    /**
     * 记录当前弹出的 PopupWindow
     *
     * @param popupWindow
     */
    public static void setPadding(PopupWindow popupWindow) {
        curPopupWindow = popupWindow;
    }

    private static void setPaddingLR(View view, int paddingL, int paddingR) {
        view.setPadding(paddingL, 0, paddingR, 0);
    }

    /**
     * 控制 弹出的 AppBaseDialog 显示在 屏幕 右面
     *
     * @param dialog
     */
    public static void setRight(AppBaseDialog dialog) {
        // The dialog is recorded before the window check, so it is tracked even if it has no
        // window yet.
        curDialog = dialog;
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams p = window.getAttributes();
        p.dimAmount = 0.3f;
        p.height = ActionBar.LayoutParams.MATCH_PARENT;
        // Takes 90 percent of getWidth; in landscape the pad padding is added back. For example,
        // content width 1170 and padding 585 give 1053 + 585 = 1638, and the decor view then gets
        // 585 right padding.
        p.width = (int) (getWidth(dialog.getContext()) * 0.9);
        if (AppBaseActivity.isLandScape) {
            p.width += getPadding(dialog.getContext(), 0);
        }
        window.setAttributes(p);
        window.setGravity(Gravity.RIGHT);
        dialog.setCanceledOnTouchOutside(true);
        setPaddingLR(dialog.getWindow().getDecorView(), 0, getPadding(dialog.getContext(), 0));
    }

    public static void setPaddingLR(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        viewGroup.setVerticalScrollBarEnabled(false);
        if (viewGroup instanceof WebView) {
            WebView webView = (WebView) viewGroup;
            // Web pages cannot take Android padding, so the pixel padding is divided by density
            // into CSS pixels and set on the body by script. For example, 585 px at density 3.0
            // becomes 195px.
            int tempPadding = (int) (getPadding(webView.getContext(), 0) / density);
            webView.loadUrl("javascript:document.body.style.paddingLeft=\"" + tempPadding + "px\"; void 0");
            webView.loadUrl("javascript:document.body.style.paddingRight=\"" + tempPadding + "px\"; void 0");
        } else {
            int padding = getPadding(viewGroup.getContext(), 0);
            Logger2.debug(TAG, "padding: " + padding);
            setPaddingLR(viewGroup, padding, padding);
        }
    }

    /**
     * 控制 弹出的 AppBaseDialog 显示在 屏幕 中心
     *
     * @param dialog
     */
    public static void setCenter(AppBaseDialog dialog, AppBaseActivity activity) {
        curDialog = dialog;
        Window w = dialog.getWindow();
        if (w == null) {
            return;
        }
        // The dialog takes three quarters of the activity's current decor view width rather than
        // any cached screen size.
        int widthActivity = activity.getWindow().getDecorView().getWidth();
        WindowManager.LayoutParams p = w.getAttributes();
        p.dimAmount = 0.3f;
        p.width = widthActivity * 3 / 4;
        MLog.p(TAG, "setCenter widthActivity: " + widthActivity);
        p.gravity = Gravity.CENTER;
        w.setAttributes(p);
    }

    /**
     * 控制 弹出的 AppBaseDialog 全高显示，水平居中
     *
     * @param dialog
     */
    public static void setFullScreen(AppBaseDialog dialog) {
        curDialog = dialog;
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = ActionBar.LayoutParams.MATCH_PARENT;
        // getRelativeWidth gives MATCH_PARENT in multi-window or portrait, and the landscape
        // content width otherwise.
        p.width = getRelativeWidth(dialog.getContext());
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setAttributes(p);
    }

    /**
     * 控制 弹出的 Dialog 显示在 屏幕 下面
     *
     * @param dialog
     */
    public static void setBottom(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        // A plain Dialog clears the record, so resetScreen never dismisses a dialog it did not
        // place.
        if (dialog instanceof AppBaseDialog) {
            curDialog = (AppBaseDialog) dialog;
        } else {
            curDialog = null;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams p = window.getAttributes();
        p.dimAmount = 0.3f;
        p.width = getRelativeWidth(dialog.getContext());
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // A fully transparent background lets only the dialog's own content show at the bottom
        // edge.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 控制 弹出的 AppBaseDialog 显示在 屏幕 顶部
     *
     * @param dialog
     */
    public static void setTop(AppBaseDialog dialog) {
        curDialog = dialog;
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams p = window.getAttributes();
        p.dimAmount = 0.3f;
        p.width = getWidth(dialog.getContext());
        p.gravity = Gravity.TOP;
        window.setAttributes(p);
    }

    private static AppBaseDialogFragment curDialogFragment;
    private static AppBaseDialog curDialog;
    private static PopupWindow curPopupWindow;

    /**
     * Comparison is by reference, so a dismiss from an older dialog does not clear a newer record.
     */
    public static void onDismiss(AppBaseDialog dialog) {
        if (curDialog == dialog) {
            curDialog = null;
        }
    }

    public static void onDismiss(AppBaseDialogFragment dialog) {
        if (curDialogFragment == dialog) {
            curDialogFragment = null;
        }
    }

    public static void onDismiss(PopupWindow popupWindow) {
        if (curPopupWindow == popupWindow) {
            curPopupWindow = null;
        }
    }

    /**
     * The fragment is re-placed first, then the dialog and popup are dismissed. An exception from
     * dismissing the dialog is logged and swallowed, so the popup step still runs.
     */
    public static void resetScreen() {
        if (curDialogFragment != null) {
            Dialog cur = curDialogFragment.getDialog();
            if (cur != null && cur.isShowing()) {
                setBottom(curDialogFragment);
            }
        }
        try {
            if (curDialog != null && curDialog.isShowing()) {
                curDialog.dismiss();
            }
        } catch (Exception e) {
            MLog.p(TAG, "resetScreen Exception: ");
        }
        if (curPopupWindow != null && curPopupWindow.isShowing()) {
            curPopupWindow.dismiss();
        }
    }

    /**
     * isSquare returns false, so portrait always resolves to MATCH_PARENT here.
     */
    private static int getRelativeWidth(Context context) {
        boolean isMultiWindowMode = AppBaseActivity.isMultiWindowMode(context);
        if (isMultiWindowMode) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (AppBaseActivity.isLandScape) {
            return landScapeContentWidthPixels;
        } else {
            return isSquare() ? portraitContentWidthPixels : ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * 屏幕宽度
     */
    public static int getWidth(Context context) {
        boolean isMultiWindowMode = AppBaseActivity.isMultiWindowMode(context);
        if (isMultiWindowMode) {
            if (AppBaseActivity.isLandScape) {
                return portraitWidthPixels;
            } else {
                return isMateX ? portraitContentWidthPixels : landScapeContentWidthPixels;
            }
        }
        if (AppBaseActivity.isLandScape) {
            return landScapeContentWidthPixels;
        } else {
            return isSquare() ? portraitContentWidthPixels : portraitWidthPixels;
        }
    }

    /**
     * widthInches comes from init as width pixels divided by the horizontal dpi, so this reads
     * zero until init has run.
     */
    public static boolean isWideScreen() {
        return widthInches > 3;
    }

    public static boolean isSquare() {
        return false;
    }

    /**
     * A positive density marks init as already done, so repeat calls return at once unless force
     * is set.
     */
    public static void init(Context context, boolean force) {
        if (density > 0 && !force) {
            return;
        }
        Logger2.logElapsed("ScreenManager_initx", "" + 1);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);

        density = metric.density;
        widthPixels = metric.widthPixels;
        heightPixels = metric.heightPixels;

        boolean isMultiWindowMode = AppBaseActivity.isMultiWindowMode(context);
        // In multi-window mode the metrics cover only part of the screen, so the split side is
        // doubled: height in landscape, width in portrait.
        if (isMultiWindowMode) {
            if (AppBaseActivity.isLandScape) {
                heightPixels = heightPixels * 2;
            } else {
                widthPixels = widthPixels * 2;
            }
        }

        Logger2.debug("AppBaseActivity", "widthPixels: " + widthPixels + " ： " + heightPixels);
        widthInches = widthPixels / metric.xdpi;
        heightInches = heightPixels / metric.ydpi;
        // When the display is wider than tall, the sides are swapped into portrait terms and the
        // navigation bar height is added to the short side. For example, 2340x1080 with a 126 px
        // bar gives portrait 1206x2340, portrait content 603 and padding 301, then landscape
        // content 1170 and padding 585.
        if (widthPixels > heightPixels) {
            int navigationBarHeight = getNavigationBarHeight(context);
            portraitHeightPixels = widthPixels;
            portraitWidthPixels = heightPixels + navigationBarHeight;
        } else {
            portraitHeightPixels = heightPixels;
            portraitWidthPixels = widthPixels;
        }
        portraitContentWidthPixels = portraitWidthPixels / 2;
        portraitPadding = portraitContentWidthPixels / 2;

        landScapeHeightPixels = portraitWidthPixels;
        landScapeWidthPixels = portraitHeightPixels;
        landScapeContentWidthPixels = landScapeWidthPixels / 2;
        landScapePadding = landScapeContentWidthPixels / 2;
    }

    /**
     * The dp value is scaled by density and truncated. Multi-window returns it as is; a pad in
     * landscape replaces it with landScapePadding, and every other case keeps the scaled value,
     * because isSquare is false.
     */
    public static int getPadding(Context context, int padding) {
        int p = (int) (padding * getDensity(context));
        boolean isMultiWindowMode = AppBaseActivity.isMultiWindowMode(context);
        if (isMultiWindowMode) {
            return p;
        }
        if (!isPad(context)) {
            if (isSquare()) {
                p = portraitPadding;
            }
        } else if (AppBaseActivity.isLandScape) {
            p = landScapePadding;
        } else {
            if (isSquare()) {
                p = portraitPadding;
            }
        }
        return p;
    }

    /**
     * The layout-size result is overridden: isMateX forces false, and on the fold families the
     * answer is whether isFoldGLPhoneG holds.
     */
    public static boolean isPad(Context context) {
        boolean pad = isPad;
        if (isMateX) {
            pad = false;
        }
        if (isFoldGL()) {
            pad = isFoldGLPhoneG(context);
        }
        return pad;
    }

    private static int navigationBarHeight;

    /**
     * 获取底部虚拟栏的高度
     */
    public static int getNavigationBarHeight(Context context) {
        // The height is looked up only while the cache is zero; if the system resource is absent
        // or false it stays zero and is looked up again next call. HW_M5 always reports zero,
        // though the cache still fills.
        if (navigationBarHeight == 0) {
            int identifierHasNavigationBar = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
            if (identifierHasNavigationBar > 0 && context.getResources().getBoolean(identifierHasNavigationBar)) {
                int identifierbar = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                navigationBarHeight = context.getResources().getDimensionPixelSize(identifierbar);
                Logger2.debug("AppBaseActivity", "navigationBarHeight: " + navigationBarHeight);
            }
        }
        return DeviceType.HW_M5.match() ? 0 : navigationBarHeight;
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    public static int getStatusHeight(Context context) {
        if (statusHeight == 0) {
            try {
                // The field value is read through reflection; any failure is logged and leaves
                // zero, which is returned.
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object o = clazz.newInstance();
                Field field = clazz.getField("status_bar_height");
                int resId = Integer.parseInt(field.get(o).toString());
                statusHeight = context.getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
                Logger2.error(TAG, "getStatusHeight exception:" + e.getMessage());
            }
        }
        return statusHeight;
    }

    /**
     * Returns the density cached by init and does not read the given context.
     */
    public static float getDensity(Context context) {
        return density;
    }

    /**
     * In multi-window mode this defers to getWidth; otherwise it returns the full long or short
     * side for the orientation.
     */
    public static int getScreenWidth(Context context) {
        boolean isMultiWindowMode = AppBaseActivity.isMultiWindowMode(context);
        if (isMultiWindowMode) {
            return getWidth(context);
        }
        if (AppBaseActivity.isLandScape) {
            return landScapeWidthPixels;
        } else {
            return portraitWidthPixels;
        }
    }

    public static int getHeight(Context context) {

        boolean isMultiWindowMode = AppBaseActivity.isMultiWindowMode(context);
        // In multi-window mode, landscape gives half the portrait height and portrait gives the
        // short side.
        if (isMultiWindowMode) {
            if (AppBaseActivity.isLandScape) {
                return portraitHeightPixels / 2;
            } else {
                return landScapeHeightPixels;
            }
        }
        if (AppBaseActivity.isLandScape) {
            return landScapeHeightPixels;
        } else {
            return portraitHeightPixels;
        }
    }

    public static void setOrientation(Activity activity, int value) {
        // The activity is made opaque before the orientation request is applied.
        ActivityTranslucencyHelper.makeActivityOpaque(activity);
        activity.setRequestedOrientation(value);
    }

    /**
     * 判断准则：宽度是否在988px~1028px之间，或高度是否在1993px~2033px之间
     */
    public static boolean isFoldGLPhoneF(Context context) {
        // Metrics are read before the fold check. The result is true when the width falls inside
        // the documented range, or failing that, when the height does.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics met = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(met);
        if (!isFoldGL()) {
            return false;
        }
        int w = met.widthPixels;
        if (!(988 <= w && w <= 1028)) {
            int h = met.heightPixels;
            if (!(1993 <= h && h <= 2033)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断准则：宽度是否在2028px~2068px之间，或高度是否在2098px~2138px之间
     */
    public static boolean isFoldGLPhoneM(Context context) {
        // Uses the same either-width-or-height test as isFoldGLPhoneF, with the ranges in the
        // comment above.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics met = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(met);
        if (!isFoldGL()) {
            return false;
        }
        int w = met.widthPixels;
        if (!(w >= 2028 && w <= 2068)) {
            int h = met.heightPixels;
            if (!(2098 <= h && h <= 2138)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断准则：宽度是否在 2212px ~ 2252px之间，或高度是否在 3050px ~ 3090px之间
     */

    public static boolean isFoldGLPhoneG2(Context context) {
        // Uses the same either-width-or-height test, with the larger ranges in the comment above.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics met = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(met);
        if (!isFoldGL()) {
            return false;
        }
        int w = met.widthPixels;
        if (!(2212 <= w && w <= 2252)) {
            int h = met.heightPixels;
            if (!(3050 <= h && h <= 3090)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGL = DeviceType.HW_GL.match();
    private static boolean isHwlAl10 = DeviceType.HWL_AL10.match();
    private static boolean isGRL = DeviceType.HW_GRL.match();

    /**
     * The three flags are read once at class load from DeviceType matches, so this never changes
     * at run time.
     */
    public static boolean isFoldGL() {
        return isGL || isGRL || isHwlAl10;
    }

    /**
     * Nothing in this class reads the flag; it is only stored and returned for callers.
     */
    private static boolean isAllowChangeOrientation = false;

    public static boolean isAllowChangeOrientation() {
        return isAllowChangeOrientation;
    }

    public static void setIsAllowChangeOrientation(boolean is) {
        isAllowChangeOrientation = is;
    }

    private static int gLPortraitWidthPixels;
    private static int gLPortraitHeightPixels;

    /**
     * Mirrors init's portrait normalisation on the raw metrics, without multi-window doubling, and
     * stores the result only in the two fields read by getGLPhoneWidth and getGLPhoneHeight.
     */
    public static void computeGLPhoneWidthAndHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics met = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(met);
        int w = met.widthPixels;
        int h = met.heightPixels;
        Logger2.debug("AppBaseActivity", "widthPixels: " + w + " ： " + h);
        if (w > h) {
            int navigationBarHeight = getNavigationBarHeight(context);
            gLPortraitHeightPixels = w;
            gLPortraitWidthPixels = h + navigationBarHeight;
        } else {
            gLPortraitHeightPixels = h;
            gLPortraitWidthPixels = w;
        }
        // In landscape, the large variant swaps the sides back and takes 80 from the height. For
        // example, 3200x2200 with a 100 px bar becomes 2300x3200, then width 3200 and height 2220.
        if (isFoldGLPhoneG(context) && w > h) {
            int saveWidth = gLPortraitHeightPixels;
            gLPortraitHeightPixels = gLPortraitWidthPixels;
            gLPortraitWidthPixels = saveWidth;

            gLPortraitHeightPixels -= 80;
        }
    }

    public static int getGLPhoneWidth(Context context) {

        return gLPortraitWidthPixels;
    }

    public static int getGLPhoneHeight(Context context) {
        return gLPortraitHeightPixels;
    }

    public static boolean isFoldGLPhoneG(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics met = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(met);
        int w = met.widthPixels;
        int h = met.heightPixels;
        // True only on the fold families when either side is at least 3050 pixels.
        if (!isFoldGL() || (w < 3050 && h < 3050)) {
            return false;
        }
        return true;
    }

    public static boolean isInMagicWindow(Context context){
        // Searches the configuration's text form for either of two marker substrings.
        String tmp = context.getResources().getConfiguration().toString();
        return tmp.contains("hwMultiwindow-magic") || tmp.contains("hw-magic-windows") ;
    }
}
