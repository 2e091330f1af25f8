/*
 * Provides static UI and string helpers for the SDK: building and showing a styled toast,
 * classifying the screen as phone, mini pad or pad, mapping error codes to messages, loading
 * bitmaps from the assets "drawable/" folder into views and drawables, parsing a host out of a
 * URL, and small geometry checks. Toast creation goes through createToastView and dip2px; every
 * asset loader goes through decodeAsset. getHostFromUrlWithoutPort builds on getHostFromUrl, which
 * uses isContainTSlash to reject malformed scheme separators. The class holds no mutable state.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.anyoffice.sdk.CommonErrorCode;
import com.huawei.anyoffice.sdk.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Map;

public class Utils {

    /**
     * Substrings searched for in the WebView user agent by getDeviceType; a match on a small
     * screen yields MINI_PAD_DEVICE.
     */
    public static final String   WEBVIEW_USER_AGENT = "HUAWEI MediaPad Build/HuaweiMediaPad) AppleWebKit";

    public static final String   WEBVIEW_USER_AGENT_M1 = "MediaPad M1 8.0 Build/HuaweiMediaPad) AppleWebKit";

    /**
     * Diagonal screen size in inches above which getDeviceType reports PAD_DEVICE.
     */
    public static final double   PHONE_PAD = 7.1;

    public static final String   PHONE_DEVICE = "phone";

    public static final String   PAD_DEVICE = "pad";

    public static final String   MINI_PAD_DEVICE = "Mini pad";

    /**
     * View id given to the toast's TextView so showToast can find it again inside the layout built
     * by createToastView.
     */
    private static final int     id_anyoffice_toast = 20010;

    /**
     * Builds a LinearLayout with a rounded, partly transparent dark background (6dp corners)
     * holding one white 16sp TextView, with a 10dp left margin and 5dp top and bottom margins
     * converted through dip2px.
     */
    private static View createToastView(Context context) {
        LinearLayout mLinearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams mparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC25313B"));
        background.setCornerRadius(Utils.dip2px(context, 6));
        mLinearLayout.setBackgroundDrawable(background);
        mLinearLayout.setLayoutParams(mparams);

        TextView mTextView = new TextView(context);
        mTextView.setId(id_anyoffice_toast);
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        txtParams.leftMargin = Utils.dip2px(context, 10);
        txtParams.topMargin = Utils.dip2px(context, 5);
        txtParams.bottomMargin = Utils.dip2px(context, 5);
        txtParams.gravity = Gravity.CENTER;
        mTextView.setLayoutParams(txtParams);
        mTextView.setTextColor(Color.parseColor("#FFFFFF"));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mLinearLayout.addView(mTextView);

        return mLinearLayout;
    }

    /**
     * Reads the framework's private ActivityThread.mActivities map by reflection and returns the
     * Activity of the first record whose paused flag is false, in the map's iteration order;
     * returns null when the map is empty or every record is paused. Each reflective failure
     * (missing class, field or method, access) is thrown to the caller.
     */
    public static Activity getGlobleActivity() throws ClassNotFoundException, IllegalArgumentException,
			SecurityException, IllegalAccessException, InvocationTargetException, NoSuchMethodException,
			NoSuchFieldException {
		// 取得当前激活线程的实例
		Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
		Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
		Object activityThread = currentActivityThreadMethod.invoke(null);

		// 取得Activity的集合
		final Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
		// setAccessible is run inside doPrivileged because mActivities, and the paused and
		// activity fields below, are private framework fields.
		AccessController.doPrivileged(new PrivilegedAction<Object>() {
            @Override
            public Object run() {
                activitiesField.setAccessible(true);
                return null;
            }
        });

		Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);

		for (Object activityRecord : activities.values()) {
			Class<?> activityRecordClass = activityRecord.getClass();
			final Field pausedField = activityRecordClass.getDeclaredField("paused");
			AccessController.doPrivileged(new PrivilegedAction<Object>() {
                @Override
                public Object run() {
                    pausedField.setAccessible(true);
                    return null;
                }
            });
			if (pausedField.getBoolean(activityRecord)) {
				continue;
			}
			final Field activityField = activityRecordClass.getDeclaredField("activity");
			AccessController.doPrivileged(new PrivilegedAction<Object>() {
                @Override
                public Object run() {
                    activityField.setAccessible(true);
                    return null;
                }
            });
			Activity activity = (Activity) activityField.get(activityRecord);
			return activity;
		}

		return null;
	}

    /**
     * Computes the diagonal in inches from pixels divided by dpi on each axis; for example
     * 1080x1920 px at 400 dpi gives 2.7 and 4.8 inches, sqrt(7.29 + 23.04) ≈ 5.5, which is not
     * above 7.1, so the user agent decides between mini pad and phone.
     */
    public static String getDeviceType(Activity activity) {
        String deviceType = "";

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸

        if (screenInches > PHONE_PAD) {
            deviceType = PAD_DEVICE;
        } else {
            // A temporary WebView is created only to read its default user agent string, then
            // destroyed straight away.
            WebView webView = new WebView(activity.getApplicationContext());
            String userAgent = webView.getSettings().getUserAgentString();
            webView.destroy();
            if (userAgent.contains(WEBVIEW_USER_AGENT) || userAgent.contains(WEBVIEW_USER_AGENT_M1)) {
                deviceType = MINI_PAD_DEVICE;
            } else {
                deviceType = PHONE_DEVICE;
            }
        }

        return deviceType;
    }

    /**
     * Does nothing for a null or empty string, or when no Activity can be found. A non-Activity
     * context is replaced by SDKBaseActivity.getmTopActivity(). The toast is shown directly on the
     * main thread; from any other thread it is posted with runOnUiThread, which relies on
     * activityContext being an Activity.
     */
    public static void showToast(Context context, final String toastStr, final int duration) {
        if (TextUtils.isEmpty(toastStr)) {
            return;
        }

        Context activityContext = context;

        if (!(context instanceof Activity)) {
            activityContext = SDKBaseActivity.getmTopActivity();
        }

        if (activityContext == null) {
            return;
        }

        final View toastView = createToastView(activityContext);
        TextView text = (TextView)toastView.findViewById(id_anyoffice_toast);
        // Two trailing spaces are appended to the message text.
        text.setText(toastStr + "  ");

        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Toast toast = new Toast(activityContext);
            toast.setView(toastView);
            toast.setDuration(duration);
            toast.show();
        } else {
            final Context contextTmp = activityContext;
            ((Activity)activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = new Toast(contextTmp);
                    toast.setView(toastView);
                    toast.setDuration(duration);
                    toast.show();
                }
            });
        }
    }

    /**
     * Codes -3006 and -3007 return null; -2008 reuses the message of -1008; any other code is
     * looked up directly and falls back to the message of -101 when no text is registered for it.
     */
    public static String getErrorDiscription(int errorCode) {
    	String errorString = null;
    	switch (errorCode) {
		case -3006:
		case -3007:
			break;
		case -2008:
			errorString = CommonErrorCode.getInstance().getErrMsgByErrCode(-1008);
			break;
		default:
			errorString = CommonErrorCode.getInstance().getErrMsgByErrCode(errorCode);
			if (null == errorString) {
				errorString = CommonErrorCode.getInstance().getErrMsgByErrCode(-101);
			}
			break;
		}
        
        return errorString;
    }

    /**
     * The stream is closed in finally whether or not decoding succeeds; BitmapFactory returns null
     * for data it cannot decode, so callers can get null without an IOException.
     */
    private static Bitmap decodeAsset(AssetManager am, String path) throws IOException {
        InputStream is = am.open(path);
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            is.close();
        }
    }

    /**
     * 给图片控件设置图片
     */
    public static void setImageViewPhoto(Context context, ImageView imageView, String filename) {
        try {
            AssetManager am = context.getResources().getAssets();
            Bitmap mp = decodeAsset(am, "drawable/" + filename);
            imageView.setImageBitmap(mp);
        } catch (IOException e) {
            Log.e("Utils", "setImageViewPhoto IOException");
        }
    }

    /**
     * 从资源文件中得到图片
     */
    public static Drawable getDrawable(Context context, String filename) {
        Bitmap mp = null;

        try {
            AssetManager am = context.getResources().getAssets();
            mp = decodeAsset(am, "drawable/" + filename);
        } catch (IOException e) {
            Log.e("Utils", "getDrawable IOException");
        }

        return new BitmapDrawable(mp);
    }
    
    /**
     * Tries "drawable/" + filename first, and if that gives no bitmap, retries with every ".png"
     * in the name replaced by "_init.png", e.g. "icon.png" becomes "icon_init.png".
     */
    public static Drawable getDrawable(Context context, String filename, int i) {
        Bitmap mp = null;

        try {
            AssetManager am = context.getResources().getAssets();
            mp = decodeAsset(am, "drawable/" + filename);
        } catch (IOException e) {
            Log.e("Utils", "getDrawable IOException");
        }
        if(mp == null) {
        	try {
                AssetManager am = context.getResources().getAssets();
                mp = decodeAsset(am, "drawable/" + filename.replace(".png", "_init.png"));
            } catch (IOException e) {
                Log.e("Utils", "getDrawable IOException");
            }
        }

        return new BitmapDrawable(mp);
    }

    /**
     * Reports true only when the asset opens and decodes to a bitmap; both a missing file and
     * undecodable data give false.
     */
    public static boolean isDrawableExist(Context context, String filename) {
        Bitmap mp = null;

        try {
            AssetManager am = context.getResources().getAssets();
            mp = decodeAsset(am, "drawable/" + filename);
        } catch (IOException e) {
            Log.e("Utils", "getDrawable IOException");
        }

        if (mp == null) {
            return false;
        }

        return true;
    }

    /**
     * 设置背景
     */
    public static void setViewBackgroundRepeat(Context context, View view, String filename) {
        try {
            AssetManager am = context.getResources().getAssets();
            Bitmap mp = decodeAsset(am, "drawable/" + filename);
            BitmapDrawable background = new BitmapDrawable(mp);
            background.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
            background.setDither(true);
            view.setBackgroundDrawable(background);
        } catch (IOException e) {
            Log.e("Utils", "setViewBackgroundRepeat IOException");
        }

        return;
    }

    /**
     * 设置背景
     */
    public static void setViewBackground(Context context, View view, String filename) {
        try {
            AssetManager am = context.getResources().getAssets();
            Bitmap mp = decodeAsset(am, "drawable/" + filename);

            @SuppressWarnings("deprecation")
            Drawable background = new BitmapDrawable(mp);

            view.setBackgroundDrawable(background);
        } catch (IOException e) {
            Log.e("Utils", "setViewBackground IOException");
        }

        return;
    }

    /**
     * Converts dp to px with the display density, rounding to the nearest pixel for positive
     * values; e.g. 5dp at density 1.5 gives 7.5 + 0.5 = 8, and 6dp at density 2.0 gives 12.5,
     * truncated to 12.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }

    // This method will only judge if string contains "//", if after ":" there are
    // only 1 "/", return false.
    private static boolean isContainTSlash(String url) {
        String targetStr = url.trim();
        if (targetStr.startsWith("http:")) {
            return targetStr.startsWith("//", 5);
        }

        if (targetStr.startsWith("https:")) {
            return targetStr.startsWith("//", 6);
        }

        return true;
    }

    /**
     * get the host from the url
     */
    public static String getHostFromUrl(String url) {
        if (url == null) {
            Log.e("Utils", "getHostFromUrl url null");
            return null;
        }

        try {
            // Only used to detect a parseable URL with no host; the parsed object is not used for
            // extraction, and a URL without a scheme is allowed to continue.
            URL tmpUrl = new URL(url);
            if (tmpUrl.getHost() == null)
                return null;
        } catch (MalformedURLException e) {
            // if the incoming url without 'http://' or 'https://',
            // MalformedUrlException will be returned, ignore and continue to
            // process
        }

        if (!isContainTSlash(url)) {
            Log.e("Utils", "getHostFromUrl url not format" + url);
            return null;
        }

        int end = url.indexOf("?");
        if (-1 != end) {
            url = url.substring(0, end);
        }
        end = url.indexOf("#");
        if (-1 != end) {
            url = url.substring(0, end);
        }

        String tmpUrl = null;
        if (url.startsWith("http://")) {
            tmpUrl = url.substring(7);

            int pos = tmpUrl.indexOf("/");

            if (-1 == pos) {
                return tmpUrl;
            } else {
                return tmpUrl.substring(0, pos);
            }
        } else if (url.startsWith("https://")) {
            tmpUrl = url.substring(8);

            int pos = tmpUrl.indexOf("/");

            if (-1 == pos) {
                return tmpUrl;
            } else {
                return tmpUrl.substring(0, pos);
            }
        } else {
            int pos = url.indexOf("/");

            if (-1 == pos) {
                return url;
            } else {
                return url.substring(0, pos);
            }
        }
    }

    /**
     * Get the host from the url: 1. remove protocol; 2. remove path; 3. remove port.
     */
    public static String getHostFromUrlWithoutPort(String url) {
        String hostUrl = getHostFromUrl(url);

        if (hostUrl == null) {
            Log.e("Utils", "getHostFromUrlWithoutPort url null");
            return null;
        } else {
            int pos = hostUrl.indexOf(":");

            if (-1 == pos) {

                return hostUrl;
            } else {
                return hostUrl.substring(0, pos);
            }
        }
    }

    /***
     * 图片的缩放方法
	 * 
	 * @param bgimage
	 *            ：源图片资源
	 * @param scale
	 *            ：缩放比例
	 */
	public static Bitmap zoom(Bitmap bgimage, float scale) {
		// Uses the same factor on both axes with filtering enabled, so a 200x100 bitmap at scale
		// 0.5 becomes 100x50.
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);

		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, bgimage.getWidth(),
				bgimage.getHeight(), matrix, true);
		return bitmap;
	}

    /**
     * Whitespace-only text counts as empty, so isNotEmpty and isEmpty always give opposite answers
     * for the same input.
     */
    public static boolean isNotEmpty(String text) {
        return null != text && !"".equals(text.trim()) ? true : false;
    }

    public static boolean isEmpty(String text) {
        return null == text || "".equals(text.trim()) ? true : false;
    }

    /**
     * Euclidean distance, e.g. (0,0) to (3,4) gives 5.
     */
    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y1 - y2) * Math.abs(y1 - y2));
    }

    /**
     * Takes y before x, as atan2 does, and returns an angle from -180 to 180 degrees; y=1, x=0
     * gives 90.
     */
    public static double pointTotoDegrees(double y, double x) {
        return Math.toDegrees(Math.atan2(y, x));
    }

    // Whether (x, y) lies inside the circle of radius r centered at (rx, ry).
    public static boolean checkInRound(float rx, float ry, float r, float x, float y) {
        // The comparison is strict, so a point exactly on the circle counts as outside.
        return Math.sqrt((rx - x) * (rx - x) + (ry - y) * (ry - y)) < r;
    }

    /**
     * uri is passed as a package name; installed becomes true whenever getPackageInfo returns
     * without throwing NameNotFoundException.
     */
    public static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(uri, 0);
            if (packageInfo == null) {
                Log.i("SecReader", "getPackageInfo error");
            }
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
            Log.i("SecReader", "getPackageInfo error " + e.getMessage());
        }
        return installed;
    }

}
