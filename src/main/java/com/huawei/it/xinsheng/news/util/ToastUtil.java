package com.huawei.it.xinsheng.news.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

import java.io.File;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import app.android.ThreadUtils;
import toast.ToastUtils;

/**
 * The older version's helpers for toasts, logs, the display settings (day/night skin, font size,
 * picture loading), dialogs, the soft keyboard, sizes, texts, JSON and the query strings of its
 * forum requests.
 */
public final class ToastUtil {
    private static final String TAG = "XinshengOld";
    /** The older version's settings, keyed by setting number ("2" picture loading, "5" skin, ...). */
    private static final String SETTINGS = "xinsheng_old_settings";
    private static final String KEY_SKIN = "5";
    private static final String KEY_FONT = "3";
    private static final String KEY_PICTURE = "2";
    private static final int SKIN_DAY = 1;
    private static final int SKIN_NIGHT = 2;
    private static final Gson GSON = new Gson();
    private static Context appContext;
    private static UploadProgressDialog loading;

    private ToastUtil() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext != null ? appContext : ThreadUtils.getContext();
    }

    /** The application context (the older code reads its resources through it). */
    public static Context showToast() {
        return getContext();
    }

    // ---- toasts ----

    public static void showToast(String text) {
        ToastUtils.showToast(text);
    }

    public static void showToast(CharSequence text) {
        ToastUtils.showToast(text);
    }

    public static void showToast(int resId) {
        ToastUtils.showToast(resId);
    }

    public static void show(int resId) {
        showToast(resId);
    }

    public static void show(CharSequence text) {
        showToast(text);
    }

    public static void toast(int resId) {
        showToast(resId);
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }

    public static void showToastById(int resId) {
        showToast(resId);
    }

    public static void showToastResId(int resId) {
        showToast(resId);
    }

    public static void showToastResource(int resId) {
        showToast(resId);
    }

    public static void showResToast(int resId) {
        showToast(resId);
    }

    public static void showToastText(CharSequence text) {
        showToast(text);
    }

    public static void showTextToast(CharSequence text) {
        showToast(text);
    }

    public static void showTip(String text) {
        showToast(text);
    }

    public static void showLoadError() {
        showToast(getString(com.huawei.it.xinsheng.R.string.fail_loading));
    }

    public static void showErrorToast() {
        showLoadError();
    }

    public static void reportParamError() {
        showToast(getString(com.huawei.it.xinsheng.R.string.unknown_data));
    }

    /** Toasts meant for the developers: logged, and shown only in a debuggable build. */
    public static void showDebugToast(CharSequence text) {
        log(String.valueOf(text));
        Context context = getContext();
        if (context != null && (context.getApplicationInfo().flags
                & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            showToast(text);
        }
    }

    public static void debugToast(String text) {
        showDebugToast(text);
    }

    public static void debugLog(CharSequence text) {
        log(String.valueOf(text));
    }

    // ---- logs ----

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg, int priority) {
        Log.println(priority, tag, String.valueOf(msg));
    }

    public static void logMessage(String msg) {
        log(msg);
    }

    public static void debug(CharSequence msg) {
        log(String.valueOf(msg));
    }

    public static void logDebug(CharSequence msg) {
        log(String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logError(CharSequence msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logTrace() {
        Log.d(TAG, Log.getStackTraceString(new Throwable()));
    }

    // ---- resources ----

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static Resources getAppResources() {
        return getResources();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static String getResString(int resId) {
        return getString(resId);
    }

    public static String getStringRes(int resId) {
        return getString(resId);
    }

    public static int getColorRes(int resId) {
        return getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    // ---- the display settings ----

    private static SharedPreferences settings(Context context) {
        return (context != null ? context : getContext()).getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    public static void saveSetting(Context context, String key, int value) {
        settings(context).edit().putInt(key, value).apply();
    }

    public static void saveSetting(Context context, String key, Integer value) {
        saveSetting(context, key, value.intValue());
    }

    public static void putInt(Context context, String key, int value) {
        saveSetting(context, key, value);
    }

    private static int skin(Context context) {
        return settings(context).getInt(KEY_SKIN, SKIN_DAY);
    }

    public static boolean isNightMode(Context context) {
        return skin(context) == SKIN_NIGHT;
    }

    public static boolean isDayMode(Context context) {
        return !isNightMode(context);
    }

    public static boolean isDayTheme(Context context) {
        return isDayMode(context);
    }

    /** "1" at night, "0" by day. */
    public static String getNightMode(Context context) {
        return isNightMode(context) ? "1" : "0";
    }

    public static String getNightModeFlag(Context context) {
        return getNightMode(context);
    }

    public static String readNightMode(Context context) {
        return getNightMode(context);
    }

    public static String getDayNightMode(Context context) {
        return getNightMode(context);
    }

    public static String toNightModeFlag(boolean night) {
        return night ? "1" : "0";
    }

    /** The theme as the older screens compare it: "1" at night, "0" by day. */
    public static String getThemeMode(Context context) {
        return getNightMode(context);
    }

    /** The skin setting as its number: "1" day, "2" night. */
    public static String getSkinMode(Context context) {
        return String.valueOf(skin(context));
    }

    public static String getDisplayMode(Context context) {
        return getThemeMode(context);
    }

    public static String readDisplayMode(Context context) {
        return getThemeMode(context);
    }

    public static String loadDisplayMode(Context context) {
        return getThemeMode(context);
    }

    public static String getDefaultThemeMode(Context context) {
        return getThemeMode(context);
    }

    public static String getSavedTheme(Context context) {
        return getThemeMode(context);
    }

    public static String getCurrentTheme(Context context) {
        return getThemeMode(context);
    }

    public static String getThemeFlag(Context context) {
        return getThemeMode(context);
    }

    public static String getThemeType(Context context) {
        return getThemeMode(context);
    }

    public static String getShareKey(Context context) {
        return getThemeMode(context);
    }

    public static String getDialogOption(Context context) {
        return getThemeMode(context);
    }

    /** The theme setting as its callers (the send-post and theme screens) read it: "1" at night. */
    public static String getThemeSetting(Context context) {
        return getThemeMode(context);
    }

    /** The picture-loading setting: "1" always, "2" on Wi-Fi only. */
    public static String getPictureLoadMode(Context context) {
        return String.valueOf(settings(context).getInt(KEY_PICTURE, 1));
    }

    /** The font-size level: "1" small, "2" middle, "3" large. */
    public static String getFontSize(Context context) {
        return String.valueOf(settings(context).getInt(KEY_FONT, 2));
    }

    public static String getTextSizeLevel(Context context) {
        return getFontSize(context);
    }

    // ---- the user ----

    public static String getUserKey() {
        return UserSession.getUserKey();
    }

    public static String getUserId(Context context) {
        return UserSession.getUserId();
    }

    public static String getVisitorId() {
        return UserSession.getVisitorId();
    }

    // ---- dialogs ----

    public static UploadProgressDialog createProgressDialog(Context context, int nightMode) {
        return createProgressDialog(context, null, nightMode);
    }

    public static UploadProgressDialog createProgressDialog(Context context, String message, int nightMode) {
        UploadProgressDialog dialog = new UploadProgressDialog(context);
        if (message != null) {
            dialog.setLoadingText(message);
        }
        dialog.setCancelable(true);
        try {
            dialog.show();
        } catch (RuntimeException e) {
            Log.w(TAG, "progress dialog: " + e);
        }
        return dialog;
    }

    public static UploadProgressDialog createLoadingDialog(Context context, String message, int nightMode) {
        return createProgressDialog(context, message, nightMode);
    }

    public static UploadProgressDialog createUploadDialog(Context context, int nightMode) {
        return createProgressDialog(context, nightMode);
    }

    public static UploadProgressDialog showLoading(Context context, String message, int nightMode) {
        loading = createProgressDialog(context, message, nightMode);
        return loading;
    }

    public static void hideLoading() {
        dismissDialog(null, loading);
        loading = null;
    }

    public static void dismissDialog(Context context, UploadProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                try {
                    dialog.dismiss();
                } catch (RuntimeException e) {
                    Log.w(TAG, "progress dialog: " + e);
                }
                return;
            }
            dialog.dismiss();
        }
    }

    public static void dismissLoading(Context context, UploadProgressDialog dialog) {
        dismissDialog(context, dialog);
    }

    public static void dismissProgress(Context context, UploadProgressDialog dialog) {
        dismissDialog(context, dialog);
    }

    public static void dismissProgressDialog(Context context, UploadProgressDialog dialog) {
        dismissDialog(context, dialog);
    }

    public static void dismissUploadDialog(Context context, UploadProgressDialog dialog) {
        dismissDialog(context, dialog);
    }

    // ---- the keyboard ----

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void hideInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm != null && focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showInput(Activity activity) {
        showKeyboard(activity);
    }

    // ---- sizes ----

    public static int dip2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static DisplayMetrics getScreenMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(getContext());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Makes a grid cell square: the screen's width shared by the given number of columns. */
    public static void setGridItemSize(Context context, ImageView view, int columns) {
        int size = getScreenWidth(context) / Math.max(1, columns);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(size, size);
        }
        lp.width = size;
        lp.height = size;
        view.setLayoutParams(lp);
    }

    /** Sizes a round picture to the given width in dp. */
    public static void setImageRadius(Activity activity, ImageView view, int dp) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = dip2px(activity, dp);
            lp.height = lp.width;
            view.setLayoutParams(lp);
        }
    }

    public static void animateWidth(final View view, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.width = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        animator.start();
    }

    public static void recycleView(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                recycleView(group.getChildAt(i));
            }
        }
    }

    // ---- texts ----

    public static int toInt(String value) {
        return parseInt(value);
    }

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isAnswerSign(String sign, String answerSign) {
        return isEqual(sign, answerSign);
    }

    /** Whether the comma-separated list holds the item. */
    public static boolean containsItem(String list, String item) {
        if (list == null) {
            return false;
        }
        for (String s : list.split(",")) {
            if (s.trim().equals(item)) {
                return true;
            }
        }
        return false;
    }

    /** A vote's state from its status text: 1 open, 0 closed. */
    public static int getVoteState(String status) {
        return parseInt(status) == 0 ? 0 : 1;
    }

    public static boolean isUrl(String text) {
        return text != null && Pattern.compile("^(https?|ftp)://\\S+", Pattern.CASE_INSENSITIVE).matcher(text.trim()).matches();
    }

    public static boolean isValidEmail(String text) {
        return text != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", text.trim());
    }

    public static String resolveUrl(String link) {
        if (link == null) {
            return "";
        }
        String url = link.trim();
        return url.contains("://") ? url : "http://" + url;
    }

    public static String buildImageUrl(String url) {
        return resolveUrl(url);
    }

    public static String encode(String text) {
        return encodeText(text);
    }

    public static String encodeText(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String decodeText(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    public static String encodeContent(String text) {
        return encodeText(text);
    }

    public static String decodeContent(String text) {
        return decodeText(text);
    }

    public static String encodePath(String path) {
        return encodeText(path);
    }

    public static String decodePath(String path) {
        return decodeText(path);
    }

    /** A message's text as shown in a list: HTML tags dropped, entities read. */
    public static String toDisplayText(String text) {
        if (text == null) {
            return "";
        }
        return android.text.Html.fromHtml(text).toString().trim();
    }

    public static CharSequence buildTitle(Context context, String title, float textSize, Boolean hidden, Boolean circle) {
        return title == null ? "" : title;
    }

    public static CharSequence formatTitle(Context context, String title, float textSize, Boolean hidden) {
        return title == null ? "" : title;
    }

    // ---- times ----

    /** A time in seconds (the server's) or milliseconds as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long time) {
        long millis = time < 100000000000L ? time * 1000L : time;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTime(String time) {
        long t = toLong(time);
        return t == 0L ? (time == null ? "" : time) : formatTime(t);
    }

    public static String formatTimestamp(long time) {
        return formatTime(time);
    }

    public static String formatPostTime(String time) {
        return formatTime(time);
    }

    // ---- JSON ----

    public static <T> T parseJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            Log.w(TAG, "parseJson: " + e);
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        return parseJson(json, cls);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return parseJson(json, cls);
    }

    public static <T> List<T> parseList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try {
            com.google.gson.JsonArray array = new com.google.gson.JsonParser().parse(json).getAsJsonArray();
            for (com.google.gson.JsonElement e : array) {
                list.add(GSON.fromJson(e, cls));
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "parseList: " + e);
        }
        return list;
    }

    // ---- query strings and bundles ----

    /**
     * "&k1=v1&k2=v2..." from pairs of keys and values; the values URL-encoded when asked. A PHP API action (pairs
     * from "mod"), which the callers put after the forum's base address, is the query of index.php of the mobile app.
     */
    public static String buildQuery(boolean encode, String... pairs) {
        StringBuilder sb = new StringBuilder(pairs.length > 0 && "mod".equals(pairs[0]) ? "index.php?app=mobile" : "");
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            sb.append('&').append(pairs[i]).append('=')
                    .append(encode ? encodeText(pairs[i + 1]) : (pairs[i + 1] == null ? "" : pairs[i + 1]));
        }
        return sb.toString();
    }

    public static String buildQueryString(boolean encode, String... pairs) {
        return buildQuery(encode, pairs);
    }

    public static String buildUrlParams(boolean encode, String... pairs) {
        return buildQuery(encode, pairs);
    }

    public static String buildParams(boolean encode, String... pairs) {
        return buildQuery(encode, pairs);
    }

    public static Map<String, String> buildParams(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static Map<String, String> buildBody(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    public static Map<String, String> buildHeaders(String... pairs) {
        return buildBody(pairs);
    }

    public static Bundle createBundle(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return bundle;
    }

    public static Bundle showToast(String k1, String v1, String k2, String v2, String k3, String v3,
                                   String k4, String v4, String k5, String v5) {
        return createBundle(k1, v1, k2, v2, k3, v3, k4, v4, k5, v5);
    }

    /** A square QR code of the text, black on white, of the given width in pixels. */
    public static android.graphics.Bitmap createQrCode(String text, int width) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, width, width);
            int[] pixels = new int[width * width];
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            return android.graphics.Bitmap.createBitmap(pixels, width, width, android.graphics.Bitmap.Config.ARGB_8888);
        } catch (com.google.zxing.WriterException e) {
            Log.w(TAG, "createQrCode: " + e);
            return null;
        }
    }

    // ---- device ----

    public static boolean isDeviceRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRooted() {
        return isDeviceRooted();
    }

    /** A shown message with two buttons, each with its listener; the dialog is returned. */
    public static android.app.Dialog showConfirmDialog(Context context, String title, String message,
            String positiveText, String negativeText, android.content.DialogInterface.OnClickListener positive,
            android.content.DialogInterface.OnClickListener negative) {
        return new android.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positive).setNegativeButton(negativeText, negative).show();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void runDelayed(Runnable r, long delayMillis) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    /** A pushed service message in XML; null when it doesn't parse. */
    public static com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLBean parsePushXml(String xml) {
        return com.huawei.it.xinsheng.lib.publics.publics.config.NightModeHelper.parsePushXml(xml);
    }

    /** Whether text is an e-mail address. */
    public static boolean isEmailValid(String text) {
        return !TextUtils.isEmpty(text) && android.util.Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }

    /** The count that a setting gives as text (0 when it is no number). */
    public static int maxCount(String count) {
        try {
            return Integer.parseInt(count.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
