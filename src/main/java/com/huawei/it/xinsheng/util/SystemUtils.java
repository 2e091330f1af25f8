package com.huawei.it.xinsheng.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.main.util.NetworkUtils2;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** The older version's system helpers: network, versions, streams, GET urls, score stars. */
public final class SystemUtils {
    private SystemUtils() {
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils2.isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils2.isNetworkAvailable(context);
    }

    public static boolean isLoadingImage(Context context) {
        return NetworkUtils2.isImageLoadEnabled(context);
    }

    public static String unicodeUTF8(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** The url with the map's parameters appended as a query. */
    public static String getRequestGetUrlParams(String url, Object params) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        if (params instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) params).entrySet()) {
                sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=')
                        .append(unicodeUTF8(String.valueOf(e.getValue())));
            }
        } else if (params != null) {
            String q = params.toString();
            sb.append(sb.indexOf("?") < 0 ? "?" : "&").append(q.startsWith("&") ? q.substring(1) : q);
        }
        return sb.toString();
    }

    /** A request's address: the older requests' RequestParams give their own parameters, then the user's. */
    public static String getRequestGetUrl(String url, Object params) {
        if (params instanceof com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams) {
            com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams request =
                    (com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams) params;
            return getRequestGetUrlParams(getRequestGetUrlParams(url, request.getRequestParam()),
                    request.getRequestServerParam());
        }
        return getRequestGetUrlParams(url, params);
    }

    /** A server time (seconds) as "yyyy-MM-dd". */
    public static String getSaveTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(Long.parseLong(time) * 1000L));
        } catch (RuntimeException e) {
            return time == null ? "" : time;
        }
    }

    /** The connection: -1 none, 0 Wi-Fi (or any other not mobile), 1 2G, 2 3G, 3 a faster mobile network. */
    public static int getConnectingType(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() != android.net.ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        switch (info.getSubtype()) {
            case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
            case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT:
            case android.telephony.TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
            case android.telephony.TelephonyManager.NETWORK_TYPE_UMTS:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B:
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSPA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD:
                return 2;
            default:
                return 3;
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void closeOutputStream(Closeable c, String tag) {
        close(c, tag);
    }

    public static void closeInputStream(Closeable c, String tag) {
        close(c, tag);
    }

    private static void close(Closeable c, String tag) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                android.util.Log.e(tag, e.toString());
            }
        }
    }

    /** Sets a view's background drawable. */
    public static void setBuildSDKBackground(android.view.View view, android.graphics.drawable.Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /** Five stars for a score out of ten: full, half or empty. */
    public static void drawCreatScroreImage(LinearLayout layout, long score) {
        layout.removeAllViews();
        Context context = layout.getContext();
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(context);
            long left = score - i * 2L;
            star.setImageResource(left >= 2 ? android.R.drawable.star_big_on
                    : left == 1 ? android.R.drawable.star_on : android.R.drawable.star_big_off);
            layout.addView(star);
        }
    }
}
