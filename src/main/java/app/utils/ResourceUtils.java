package app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.android.ThreadUtils;
import toast.ToastUtils;

/**
 * Resources of the application context (set by ThreadUtils.init at start): strings, colours,
 * dimensions, drawables, layouts and dp/sp conversions.
 */
public abstract class ResourceUtils {

    public static Context getContext() {
        return ThreadUtils.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId, Object... formatArgs) {
        if (formatArgs == null || formatArgs.length == 0) {
            return getResources().getString(resId);
        }
        return getResources().getString(resId, formatArgs);
    }

    public static String getString(Context context, int resId) {
        return (context != null ? context : getContext()).getString(resId);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return getColor(getContext(), resId);
    }

    public static int getColor(Context context, int resId) {
        return (context != null ? context : getContext()).getResources().getColor(resId, null);
    }

    public static float getDimension(int resId) {
        return getResources().getDimension(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId, null);
    }

    public static int dpToPx(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int pxToDp(float px) {
        return (int) (px / getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A text size in sp, in pixels. */
    public static int getTextSizePx(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = (context != null ? context : getContext()).getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = (context != null ? context : getContext()).getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent, boolean attachToParent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, attachToParent);
    }

    public static void showToast(int resId) {
        ToastUtils.showToast(getString(resId));
    }
}
