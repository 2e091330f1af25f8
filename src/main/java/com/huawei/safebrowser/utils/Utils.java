/*
 * Static helpers used across the browser: URL host, suffix and MIME parsing, time-zone strings,
 * status bar and window flags, animations, bitmaps from assets, streams and the network, cookie
 * lookup, WebView version detection, and recursive file sizing and deletion. Most methods are
 * independent and keep no state. The exception is lowerWebviewVersion, which checkSystemWebview
 * writes and isLowerWebviewVersion reads, so the check must run first or readers get the default
 * true. The image download path runs getShareThrumbBitmap, then setLoadImageCookie, getSSOCookie
 * and getCookie, then getThumbBitmapFormHW, so it must run off the main thread.
 */
package com.huawei.safebrowser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;

import com.huawei.safebrowser.log.Log;
import com.huawei.anyoffice.sdk.ui.PagerRelativeView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    public static final String DECRIPT = "/decript/";

    public static final String ENCRIPT = "/encript/";

    public static final String INTERNET_PATH = "/data/user/0/";

    private static final String TAG = "Utils";

    public static final String HTTP = "http";

    /**
     * Eight-digit colour strings such as this one put the alpha byte before red, green and blue,
     * which is the form Color.parseColor reads.
     */
    public static final String COLOR_50000000 = "#50000000";

    public static final String HALVING_LINE = "://";

    public static final String FILE_PROTOCOL = "file://";

    public static final String URI_EQUAL = "uri=";

    public static final String PACKAGENAME_EQUAL = "packageName=";

    public static final String STYLE_SIMPLE = "style=simple";

    public static final String ACCEPT_LANGUAGE = "Accept-Language";

    // extra that is used when the share process is started.
    public static final String SHARE_INFO = "app://browser/shareinfo";
    public static final String UPDATE_SERVER = "app://browser/updateServer";
    // action that is used when the share process is started.
    public static final String SHARE = "app://browser/share";
    public static final String SWITCHLOG = "app://browser/switchLog";
    //Network switching.
    public static final String SWITCH_NET = "app://browser/switchNetType";

    public static final String OPENCAMERA = "app://browser/openCamera";

    public static final String OPENALBUM = "app://browser/openAlbum";

    public static final String WECHAT_SHARE = "app://browser/wechatshareUrl";

    // the key used to describe the url of the current page of browsing.
    public static final String H5_URI = "h5_uri";

    // the url used to communicate with JS running in a webview.
    public static final String URI = "uri";

    /**
     * Holds the same value as URI, so code comparing keys cannot tell the two constants apart.
     */
    public static final String JS_URI = "uri";

    // the url used for sharing to other applications.
    public static final String NETADDR = "netAddr";

    // image
    public static final String IMAGE = "image";

    // thumbnail
    public static final String THUMBNAIL = "thumbnail";

    // description
    public static final String DESCRIPTION = "description";

    // title
    public static final String TITLE = "title";

    // urls
    public static final String URLS = "urls";

    // url
    public static final String URL = "url";

    //data
    public static final String DATA = "data";

    public static final String RESULT = "result";

    public static final String PATH = "path";

    public static final String CANNOTOPENZH = "网页无法打开";

    public static final String CANNOTOPENEN = "Webpage not available";

    public static final String LANGKEY = "lang";

    public static final String ZONE = "app://browser/zone";

    public static final String ZONEKEY = "zone";

    public static final String PAGERVIEW = "pagerView";

    public static final String CURRENT_IMG = "current";

    public static final String ALLIMGS = "app://browser/allImgs";

    public static final String IMG_LIST = "list";

    public static final String IMGCLICK = "app://browser/imgClick";

    public static final String TARGET = "target";

    public static final String SRC = "src";

    public static final String WEBVIEW_BACK = "app://browser/webviewBack";

    public static final String WEBVIEW_CLOSE = "app://browser/webviewClose";

    public static final String SHAREURL = "app://browser/shareUrl";

    public static final String SYSTEM_LANG = "app://browser/systemLang";

    public static final String MaxBrowser = "app://browser/maxBrowser";

    public static final String AJAX_REQUEST = "app://browser/ajax";

    public static final String OPENSCHEMA = "app://obrevo/openSchema";

    public static final String URLLIST = "urllist";

    /**
     * The menu ids run 0 to 4 without gaps, so a new entry that reuses one of these values would
     * collide.
     */
    public static final int MENU_SHARE_ID = 0;

    public static final int MENU_WECHAT_ID = 1;

    public static final int MENU_MOMENTS_ID = 2;

    public static final int MENU_FAVORITES_ID = 3;

    public static final int MENU_SYSTEM_BROWSER_ID = 4;

    public static final int COUNT_ID = 1;

    public static final int TUNNEL_ID = 17;

    public static final int IVMARK_ID = 18;

    public static final String COLLECTION = "app://browser/collection";// 接收网页发送过来的消息

    public static final String IMAGE_URL = "image_url";

    public static final String IMAGES_URL = "images_url";

    public static final String COLOR_FFFFFF = "#FFFFFF";// 白色

    public static final String COLOR_FDEDEB = "#FDEDEB";

    public static final String COLOR_24262F = "#24262F";

    public static final String COLOR_999999 = "#999999";

    public static final String COLOR_666666 = "#666666";

    public static final String COLOR_F7F7F7 = "#F7F7F7";

    public static final String COLOR_F0F0F0 = "#F0F0F0";

    public static final String COLOR_343745 = "#343745";

    public static final String COLOR_333333 = "#333333";

    public static final String COLOR_eb000000 = "#eb000000";// 透明度为92%的黑色

    public static final String COLOR_F5F5F5 = "#F5F5F5";// 界面背景色

    public static final String CONTENT = "content";

    public static final int STATUSBAR_ALL_TRANSPARENT = 0; // 全透明

    public static final int SEND_TIME = 2700;

    public static final String ID = "id";

    /***
     * inpustream to byte[]
     *
     * @param instream
     * @return byte[]
     * @throws IOException
     */
    public static byte[] readFully(InputStream instream) throws IOException
    {
        // Reads until read returns -1 and grows the output buffer as needed, so an empty stream
        // yields a zero-length array. The stream is left open, so the caller still owns it and
        // must close it.
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = -1;
        while ((length = instream.read(buffer)) != -1)
        {
            outstream.write(buffer, 0, length);
        }
        return outstream.toByteArray();
    }

    /**
     * Get the host name from the specified url.
     *
     * @param url the specified url.
     * @return the host name with the port contained.
     */
    public static String getHostFromUrl(String url)
    {
        if (url == null)
        {
            Log.e(TAG, "getHostFromUrl url null");
            return null;
        }
        if (url.startsWith("http://"))
        {
            url = url.substring(7);
            int pos = url.indexOf("/");
            if (-1 != pos)
            {
                url = url.substring(0, pos);
            }
        }
        else if (url.startsWith("https://"))
        {
            url = url.substring(8);
            int pos = url.indexOf("/");
            if (-1 != pos)
            {
                url = url.substring(0, pos);
            }
        }
        else
        {
            int pos = url.indexOf("/");
            if (-1 != pos)
            {
                url = url.substring(0, pos);
            }
        }
        int pos = url.indexOf("?");
        if (-1 != pos)
        {
            url = url.substring(0, pos);
        }
        pos = url.indexOf("#");
        if (-1 != pos)
        {
            url = url.substring(0, pos);
        }
        return url;
    }

    /**
     * Get the host name from the specified url.
     *
     * @param url the specified url.
     * @return the host name without the port contained.
     */
    public static String getHostFromUrlWithoutPort(String url)
    {
        // Reuses getHostFromUrl and then cuts at the first colon, so host:8080 becomes host. A
        // null input stays null.
        String host = getHostFromUrl(url);
        if (host == null)
        {
            Log.e(TAG, "getHostFromUrlWithoutPort url null");
            return null;
        }
        int pos = host.indexOf(":");
        if (-1 != pos)
        {
            host = host.substring(0, pos);
        }
        return host;
    }

    /**
     * According to the file extension to get the specified MIME type.
     *
     * @param url MimeTypeMap which is not supported to map the type of js, woff, woff2, ttf, eot, svg.
     * @return file MIME type.
     */
    public static String getMimeTypeByUrl(String url)
    {
        String type = null;
        // The platform's own extension parser is tried first. The regex-based parseSuffix is used
        // only when it yields an empty result, and its output is lowercased so it matches the case
        // labels below.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (TextUtils.isEmpty(extension))
        {
            extension = parseSuffix(url).toLowerCase();
        }
        if (extension != null)
        {

            // The six explicit cases map types the comment says MimeTypeMap does not handle. Every
            // other extension goes to the platform map, which can return null, so callers must
            // accept a null type.
            switch (extension)
            {
                case "js":
                    type = "text/javascript";
                    break;
                case "woff":
                    type = "application/font-woff";
                    break;
                case "woff2":
                    type = "application/font-woff2";
                    break;
                case "ttf":
                    type = "application/x-font-ttf";
                    break;
                case "eot":
                    type = "application/vnd.ms-fontobject";
                    break;
                case "svg":
                    type = "image/svg+xml";
                    break;
                default:
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    type = mime.getMimeTypeFromExtension(extension);
                    break;
            }
        }
        return type;
    }

    private static String parseSuffix(String url)
    {
        // The pattern only tests whether a question mark appears anywhere. The last path segment
        // is then taken and its text after the final dot is returned: a/b/c.min.js?v=1 gives
        // c.min.js and then js. With no dot, the whole segment comes back.
        Pattern pattern = Pattern.compile("\\S*[?]\\S*");
        Matcher matcher = pattern.matcher(url);
        String videoFormat;
        String[] urlStrings = url.toString().split("/");
        String fileNameWithParam = urlStrings[urlStrings.length - 1];
        if (matcher.find())
        {
            String[] spUrl = fileNameWithParam.split("\\?");
            String[] fileNames = spUrl[0].split("\\.");
            videoFormat = spUrl[0].split("\\.")[fileNames.length - 1];
        }
        else
        {
            videoFormat = fileNameWithParam.split("\\.")[fileNameWithParam.split("\\.").length - 1];
        }

        return videoFormat;
    }

    public static int dip2px(Context context, float dipValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds up, not to the nearest value, so any fraction adds a pixel: 1.5dp at density 1.5
        // gives 2.25 and then 3.
        return (int)Math.ceil(dipValue * scale);
    }

    public static boolean isZhLang(Context mContext)
    {
        String currentLang = currentLang(mContext);
        // Tests the locale language code from currentLang, so any code containing zh counts as
        // Chinese.
        if (currentLang.contains("zh"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static String currentLang(Context mContext)
    {
        String currentLang = mContext.getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        return currentLang;
    }

    public static Drawable getDrawable(Context mContext, String filePath)
    {
        InputStream is = null;
        Bitmap btmpIcon = null;
        try
        {
            is = mContext.getResources().getAssets().open("weaccess/drawable/" + filePath);
            btmpIcon = BitmapFactory.decodeStream(is);
        }
        catch (IOException e)
        {
            Log.e(TAG, "getDrawable IOException");
        }
        finally
        {
            closeQuietly(is);
        }
        // If the asset is missing or fails to decode, btmpIcon is still null and a BitmapDrawable
        // with no bitmap is returned, unlike getBitmap, which returns null.
        return new BitmapDrawable(btmpIcon);
    }

    private static void closeQuietly(InputStream is)
    {
        if (null != is)
        {
            try
            {
                is.close();
            }
            catch (IOException e)
            {
                Log.e(TAG, "close IOException");
            }
        }
    }

    public static void hideInputMethod(Activity context)
    {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Without a focused view there is no window token to hide from, so the call is skipped.
        if (null != context.getCurrentFocus())
        {
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static String getRealZone()
    {
        TimeZone tz = TimeZone.getDefault();
        StringBuilder sb = new StringBuilder();
        // Builds the zone id, its GMT string and the raw offset in milliseconds; a zone with raw
        // offset 28800000 renders its GMT part as GMT+08:00. The raw offset leaves out daylight
        // saving.
        sb.append(tz.getID()).append(" (").append(Utils.getCurrentTimeZone()).append(") offset ").append(tz.getRawOffset());
        return sb.toString();
    }

    public static void lancherSystemBrowser(Context context, String url)
    {
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // A null url means no intent is sent at all. Otherwise the URI goes to whatever activity
        // handles ACTION_VIEW.
        if (null != url)
        {
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    /**
     * 根据系统默认时区的原始偏移量返回GMT偏移串
     *
     * @return GMT偏移串
     */
    private static String getCurrentTimeZone()
    {
        TimeZone tz = TimeZone.getDefault();
        return createGmtOffsetString(true, true, tz.getRawOffset());
    }

    /**
     * 根据参数生成格式如:GMT+08:00 的时区标示串，
     *
     * @param includeGmt true: 是否包含GMT字符串
     * @return 时区标示字符串
     */
    private static String createGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator, int offsetMillis)
    {
        // Integer division drops leftover seconds. The sign is taken before the value is made
        // positive, so that / and % below work on a non-negative number. For example, -19800000 ms
        // gives -330 minutes, then the minus sign with 330, which formats as GMT-05:30.
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0)
        {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        StringBuilder builder = new StringBuilder(9); // 时区显示长度
        if (includeGmt)
        {
            builder.append("GMT");
        }
        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60); // 显示小时数，两位
        if (includeMinuteSeparator)
        {
            builder.append(':'); // 小时和分钟数据需要添加分开符，否则不需要添加
        }
        appendNumber(builder, 2, offsetMinutes % 60); // 显示分钟数，两位
        return builder.toString();
    }

    private static void appendNumber(StringBuilder builder, int count, int value)
    {
        // Pads with leading zeros up to count digits but never truncates, so 5 with count 2
        // becomes 05 while 123 stays 123.
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++)
        {
            builder.append('0');
        }
        builder.append(string);
    }

    private static String replaceDomain(String url) {
        if (!TextUtils.isEmpty(url)) {
            // replaceAll treats its first argument as a regular expression. The cookie store is
            // queried under the rewritten domain instead of the one passed in.
            url = url.replaceAll(".corp.example", ".corp-alias.example");
        }
        return url;
    }

    private static String getCookie(CookieManager cookieManager, String url)
    {
        final String cookie = cookieManager.getCookie(replaceDomain(url));
        // A missing cookie comes back as an empty string, so callers can set it as a header
        // without a null check.
        return (cookie == null? "": cookie);
    }

    /**
     * 禁止在UI线程中调用此方法
     *
     * @param url url
     * @return cookie
     */
    public static String getSSOCookie(String url)
    {
        Looper looper = Looper.getMainLooper();
        // The main looper is compared with the current thread's looper, and on the main thread the
        // method throws instead of reading cookies.
        if (looper.equals(Looper.myLooper()))
        {
            throw new RuntimeException("can't invoke getSSOCookie method on mainthread.");
        }
        final CookieManager cookieManager = CookieManager.getInstance();
        return getCookie(cookieManager, url);
    }

    public static void setLoadImageCookie(HttpURLConnection conn, URL url)
    {
        String host = url.getHost();
        String atOrigin = "http://" + host;
        // Only hosts starting with w3. or w3m. get a cookie. The lookup always uses an http origin
        // built from the host, whatever scheme the image URL had. Because it goes through
        // getSSOCookie, calling this on the main thread throws.
        if (host.startsWith("w3.") || host.startsWith("w3m."))
        {
            String cookie = getSSOCookie(atOrigin);
            conn.setRequestProperty("Cookie", cookie);
        }
    }

    public static Bitmap getShareThrumbBitmap(String imageUrl)
    {
        URL url;
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        HttpURLConnection conn = null;
        Bitmap bitmap = null;
        // A null URL skips everything and returns null. An empty one returns null from inside the
        // try, and the finally block still runs with nothing to release.
        if (imageUrl != null)
        {
            try
            {
                if (!"".equals(imageUrl))
                {
                    url = new URL(imageUrl);
                    conn = (HttpURLConnection)url.openConnection();
                    Utils.setLoadImageCookie(conn, url);
                    conn.setConnectTimeout(5000);
                    conn.setRequestMethod("GET");
                    // Only a 200 response is read. Any other status, or any exception including
                    // the main-thread check in getSSOCookie, leaves bitmap null. Only the connect
                    // timeout of 5000 ms is set here.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
                    {
                        is = conn.getInputStream();
                        byte[] data = new byte[1024 * 4];
                        int len = 0;
                        bos = new ByteArrayOutputStream();
                        while ((len = is.read(data)) != -1)
                        {
                            bos.write(data, 0, len);
                        }
                        byte[] result = bos.toByteArray();
                        // thrumb bitmap
                        bitmap = getThumbBitmapFormHW(result, 800, 800);
                    }
                }
                else
                {
                    return bitmap;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();

            }
            finally
            {
                // Cleanup disconnects first and then closes the buffer and the input stream, each
                // guarded by its own null check and catch so one failure does not skip the others.
                if (conn != null)
                {
                    conn.disconnect();
                }
                if (null != bos)
                {
                    try
                    {
                        bos.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                if (null != is)
                {
                    try
                    {
                        is.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    public static Bitmap getThumbBitmapFormHW(byte[] data, int desColWith, int desRowWidth)
    {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode with inJustDecodeBounds only fills outWidth and outHeight without
        // allocating pixels, so the real sample size can be chosen before the full decode.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        int widthRatio = width / desColWith;
        int heightRatio = height / desRowWidth;
        int inSampleSize = 1;
        // The larger ratio wins, so the dimension that exceeds its target the most decides the
        // shrink: 3200x1600 against 800x800 gives ratios 4 and 2, so a sample size of 4 and
        // roughly 800x400. Images smaller than the target give 0, which the decoder treats like 1.
        inSampleSize = widthRatio >= heightRatio ? widthRatio : heightRatio;
        // return smaller image
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = inSampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }

    public static String getHost(String url) {
        URL uri = null;
        String host = "";
        try {
            // Unlike getHostFromUrl, this uses java.net.URL parsing, so the port is excluded and a
            // malformed URL returns the empty string instead of null.
            uri = new URL(url);
            host = uri.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return host;
    }

    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        Bitmap bitmap = null;
        if (null != drawable)
        {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // Drawables without an intrinsic size, which report -1 or 0, produce null because
            // there is no size to give the bitmap.
            if ((intrinsicWidth > 0) && (intrinsicHeight > 0))
            {
                bitmap =
                    Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                // Bounds must be set to the bitmap size before drawing, or the drawable would
                // paint into its previous bounds.
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                drawable.draw(canvas);
            }
        }
        return bitmap;
    }

    public static Bitmap getBitmap(Context mContext, String filePath)
    {
        InputStream is = null;
        Bitmap bitmap = null;
        try
        {
            is = mContext.getResources().getAssets().open("weaccess/drawable/" + filePath);
            // Same asset folder as getDrawable, but here a missing or undecodable file yields
            // null.
            bitmap = BitmapFactory.decodeStream(is);
        }
        catch (IOException e)
        {
            Log.e(TAG, "getDrawable IOException");
        }
        finally
        {
            closeQuietly(is);
        }
        return bitmap;
    }

    public static void setStatusbarColor(Context context, String hex)
    {

        Window window;
        // The context is cast to Activity, so it must be one. Below API 21 nothing happens because
        // Window.setStatusBarColor does not exist there.
        if (Build.VERSION.SDK_INT >= 21)
        {
            window = ((Activity)context).getWindow();
            int statusBarColor1 = Color.parseColor(hex); // 设置状态栏颜色
            statusBarColor1 = calculateStatusBarColor(statusBarColor1, 0); // statusBarColor1颜色的透明度
            window.setStatusBarColor(statusBarColor1); // 设置状态栏颜色
        }
    }

    public static void setStatusBarColor(Activity context)
    {
        if (null == context)
        {
            return;
        }
        Window window = context.getWindow();
        // Drawing system bar backgrounds must be enabled and translucent status cleared, or the
        // colour set below is not shown. These flags are applied on every API level, though the
        // colour itself is set only from API 21.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int callStatusBarColor = calculateStatusBarColor(Color.parseColor(COLOR_343745), 0);
        if (Build.VERSION.SDK_INT >= 21)
        {
            window.setStatusBarColor(callStatusBarColor);
        }
    }

    public static void setStatusBarColor(Activity context, String hex)
    {
        if (null == context)
        {
            return;
        }
        Window window = context.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int callStatusBarColor = calculateStatusBarColor(Color.parseColor(hex), 0);
        if (Build.VERSION.SDK_INT >= 21)
        {
            window.setStatusBarColor(callStatusBarColor);
            // setSystemUiVisibility replaces the whole visibility value, so any other system UI
            // flags set earlier are cleared and only the light status bar flag remains.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static int calculateStatusBarColor(int color, int alpha)
    {
        // Alpha 0 returns the colour untouched, including its own alpha byte, and every caller
        // here passes 0.
        if (alpha == 0)
        {
            return color;
        }
        // Each channel is scaled by 1 - alpha/255 and rounded, and the result is made fully
        // opaque. With alpha 51, for example, the factor is 0.8, so red 200 becomes 160.
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int)(red * a + 0.5);
        green = (int)(green * a + 0.5);
        blue = (int)(blue * a + 0.5);
        return 0xff << 24 | (red << 16) | (green << 8) | blue;
    }

    public static boolean isPad(Context context)
    {
        // The size bucket is masked out of screenLayout. Large and xlarge both count as a pad
        // because the test is greater than or equal to large.
        return (context.getApplicationContext().getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getNetType(Context mContext)
    {
        SharedPreferences sharedPreferencesName =
            mContext.getSharedPreferences("user_sdk", Context.MODE_PRIVATE);
        // Returns the string stored under sdk in the private user_sdk preferences, or -1 when
        // nothing has been stored.
        String netType = sharedPreferencesName.getString("sdk", "-1");

        return netType;

    }

    // 判断当前网络是否连接上了
    public static boolean isNetworkConnected(Context context)
    {
        if (context != null)
        {
            ConnectivityManager mConnectivityManager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null context or no active network both give false. Otherwise the result is whether
            // the active network is available.
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null)
            {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public static Animation translateAnimations(float fromXDelta, float toXDelta, float fromYDelta,
            float toYDelta, long duration)
    {
        // All four deltas are fractions of the animated view's own size, so 0 to 1 on X slides it
        // exactly one width to the right.
        Animation animation =
            new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXDelta,
                Animation.RELATIVE_TO_SELF, toXDelta, Animation.RELATIVE_TO_SELF, fromYDelta,
                Animation.RELATIVE_TO_SELF, toYDelta);
        animation.setDuration(duration);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    public static Animation turnCircleAnimation()
    {
        // Rotates about the view's centre from 0 to 359 degrees, and repeats forever at 700 ms per
        // turn until the caller stops it.
        RotateAnimation mAnimation =
            new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setDuration(700);
        mAnimation.setInterpolator(new AccelerateInterpolator());
        return mAnimation;
    }

    public static void systemUiGone(boolean isfullscreen, Activity activity)
    {
        if (isfullscreen)
        {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // Fullscreen is toggled on the attributes copy and written back, with
            // FLAG_LAYOUT_NO_LIMITS added or cleared in step, so leaving fullscreen undoes both.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        else
        {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public static String getResourceText(Context context, int id)
    {
        Resources resources = context.getResources();
        return resources.getString(id);
    }

    public static Drawable getPointNineBitmap1(Context context, String fileName)
    {
        Bitmap bitmap = null;
        NinePatchDrawable drawable = null;
        bitmap =
            BitmapFactory.decodeStream(context.getClassLoader().getResourceAsStream("res/drawable/" + fileName));
        if (bitmap != null)
        {
            byte[] chunk = bitmap.getNinePatchChunk();
            // A NinePatchDrawable is built only when the decoded bitmap carries a nine-patch
            // chunk. Otherwise, or if decoding failed, the result is null. The padding passed in
            // is an empty Rect.
            if (chunk != null)
                drawable =
                    new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
        }
        return drawable;
    }

    /**
     * Starts as true and changes only when checkSystemWebview finds a usable version name, so
     * readers see true until then.
     */
    private static boolean lowerWebviewVersion = true;
    public static boolean isLowerWebviewVersion() {
        return lowerWebviewVersion;
    }

    public static void checkSystemWebview(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo systemWebview = null;
        PackageInfo chrome = null;

        try {
            systemWebview = pm.getPackageInfo("com.google.android.webview", 0);
            Log.w("checkSystemWebview", "Android System WebView version is " + systemWebview.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("checkSystemWebview", "Android System WebView is not found");
            e.printStackTrace();
        }

        try {
            chrome = pm.getPackageInfo("com.android.chrome", 0);
            Log.w("checkSystemWebview", "google chrome version is " + chrome.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("checkSystemWebview", "google chrome is not found");
            e.printStackTrace();
        }

        // When Chrome is installed as a system app its version is tested. Otherwise the Android
        // System WebView version is. If the chosen package or its version name is missing,
        // lowerWebviewVersion keeps its previous value.
        if (isSystemApp(chrome)) {
            // google chrome is regards as system app, using google chrome version
            Log.i("checkSystemWebview", "google chrome app is system app, system webview disable");
            if (TextUtils.isEmpty(chrome.versionName)) {
                Log.e("checkSystemWebview", "google chrome versionName is not found");
            } else {
                // The threshold is compared part by part over four numeric fields: 73.0.3683.90
                // gives true because 73 is less than 74, while 74.0.3729.157 gives false at the
                // last field.
                lowerWebviewVersion = isLower(chrome.versionName, "74.0.3729.136", 4);
            }
        } else {
            // google chrome is regards as not system app, using system webview version
            Log.i("checkSystemWebview", "google chrome app is not system app, system webview enable");
            if (systemWebview != null && !TextUtils.isEmpty(systemWebview.versionName)) {
                lowerWebviewVersion = isLower(systemWebview.versionName, "74.0.3729.136", 4);
            } else {
                Log.e("checkSystemWebview", "Android System WebView versionName is not found.");
            }
        }
    }

    private static boolean isSystemApp(PackageInfo pInfo) {
        // True only when the package exists, carries application info, and has FLAG_SYSTEM set. A
        // null package, such as Chrome not being found, counts as not a system app.
        return ((null != pInfo) && (null != pInfo.applicationInfo)
                && ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0));
    }

    private static boolean isLower(String afterVersion, String previousVersion, int effectives) {
        boolean result = false;
        String[] afterVersionStrs = afterVersion.split("\\.");
        String[] previousVersionStrs = previousVersion.split("\\.");
        // Both arrays have effectives slots, and slots with no matching part stay 0, so 74.0
        // compares like 74.0.0.0.
        int[] afterVersionInts = new int[effectives];
        int[] previousVersionInts = new int[effectives];
        try {
            for (int i = 0; i < afterVersionStrs.length; i++) {
                afterVersionInts[i] = Integer.parseInt(afterVersionStrs[i]);
            }

            for (int i = 0; i < previousVersionStrs.length; i++) {
                previousVersionInts[i] = Integer.parseInt(previousVersionStrs[i]);
            }

            // Fields are compared left to right and the first difference decides. Equal versions
            // give false. A non-numeric part, or more parts than effectives, throws inside the try
            // and also leaves false.
            for (int i = 0; i < effectives; i++) {
                if (afterVersionInts[i] < previousVersionInts[i]) {
                    result = true;
                    break;
                } else if (afterVersionInts[i] != previousVersionInts[i]) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getDiskCacheDir(Context context) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            // external cache may be unavailable, fall back to the internal cache
            cachePath = externalCacheDir != null ? externalCacheDir.getPath() : context.getCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    public static void setPagerViewClickFinish(Context ctx, PagerRelativeView pagerRlView, boolean isClickFinish) {
        // The same choice is applied to five child views of the pager view, so taps on any of them
        // either close the activity or do nothing.
        setClickListener(ctx, pagerRlView.getPreIvZoom(), isClickFinish);
        setClickListener(ctx, pagerRlView.getIvDefaultPic(), isClickFinish);
        setClickListener(ctx, pagerRlView.getRlIvDefaultPic(), isClickFinish);
        setClickListener(ctx, pagerRlView.getPbBar(), isClickFinish);
        setClickListener(ctx, pagerRlView.getRlPbBarPic(), isClickFinish);
    }

    public static void setClickListener(Context ctx, View view, boolean isClickFinish) {
        if (isClickFinish) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity)ctx).finish();
                }
            });
        } else {
            // Passing null removes a previously set finish listener.
            view.setOnClickListener(null);
        }
    }

    /**
     * 取得文件或目录大小(单位/M)
     * @param filePath 文件路径
     * @return 文件大小(单位/M)
     */
    public static double getFilesSizeMB(String filePath) {
        long length = 0;
        File file = new File(filePath);
        try {
            // A directory is summed recursively and anything else is sized as one file. Any
            // exception leaves length at 0, so the result is then 0.0.
            if (file.isDirectory()) {
                length = getFileSizes(file);
            } else {
                length = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        double size = formetFileSize(length);
        return size;
    }

    /**
     * 取得目录大小
     * @param f 要测试的目录
     * @return 目录大小(单位/字节)
     * @throws Exception
     */
    private static long getFileSizes(File f) throws Exception {
        long size = 0;
        // listFiles can return null, for example for an unreadable directory, and the for-each
        // then throws, which the catch in getFilesSizeMB turns into 0.
        File flist[] = f.listFiles();
        for (File file : flist) {
            if (file.isDirectory()) {
                size = size + getFileSizes(file);
            } else {
                size = size + getFileSize(file);
            }
        }
        return size;
    }

    /**
     * 取得文件大小(单位/字节)
     * @param file 要测试的文件
     * @return 文件大小
     * @throws Exception
     */
    private static long getFileSize(File file) throws Exception{
        long size = 0;
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                // The size comes from FileInputStream.available on a freshly opened stream, and
                // the stream is closed by try-with-resources. A file that does not exist counts as
                // 0.
                size = fis.available();
            }
        }
        return size;
    }

    /**
     * 转换文件大小
     *
     * @param fileSize 文件大小
     * @return M
     */
    private static double formetFileSize(long fileSize) {
        // US symbols force a dot as the decimal separator so Double.valueOf can parse the
        // formatted text. For example, 1572864 bytes is 1.5 MB, formatted as 1.50 and parsed back
        // as 1.5.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double fileSizeLong = (double)fileSize / (1024 * 1024);
        double accurateSize = 0.0;
        try {
            accurateSize = Double.valueOf(df.format(fileSizeLong));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return accurateSize;
    }

    /**
     * 删除指定文件，或文件夹及其下所有文件
     * @param file 要删除的文件或文件夹
     */
    public static void deleteAllFile(File file) {
        // Deletion is depth-first: children are removed before their directory, since a non-empty
        // directory cannot be deleted. The return values of delete are ignored, and a path that is
        // neither file nor directory is left alone.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
            } else {
                for (File f : childFile) {
                    deleteAllFile(f);
                }
                file.delete();
            }
        }
    }

    /**
     * 按屏幕尺寸获取缩略图
     * @param context 上下文
     * @param filePath 原图路径
     * @return new Bitmap
     */
    public static Bitmap getImageThumbnail(Context context, String filePath) {
        // The context must be an Activity. The screen size is read from the default display as the
        // target.
        WindowManager wm = ((Activity) context).getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int beWidth = options.outWidth / width;
        int beHeight = options.outHeight / height;
        int beMin = 1;
        // The larger of the two integer ratios is used, with a floor of 1. A 4000x3000 image on a
        // 1080x1920 screen gives ratios 3 and 1, so it decodes at one third size.
        if (beHeight >= beWidth && beHeight > beMin) {
            beMin = beHeight;
        } else if (beWidth > beHeight && beWidth > beMin) {
            beMin = beWidth;
        }
        options.inSampleSize = beMin;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 解析url中的filename
     * @param url H5发来的展示图片的url
     * @return filename参数值，没有则为空串
     */
    public static String parseUrlfileName(String url) {
        String fileName = "";
        // Keys are matched without regard to case and the first filename entry wins. If parsing
        // yields no entity or no params, the empty string is returned.
        UrlUtil.UrlEntity urlEntity = UrlUtil.parseAndDecode(url);
        if (null != urlEntity && null != urlEntity.params) {
            for (Map.Entry<String, String> entry : urlEntity.params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if ("filename".equalsIgnoreCase(key)) {
                    fileName = value;
                    break;
                } else {
                    continue;
                }
            }
        }
        return fileName;
    }

    /**
     * 获得path的后缀名格式
     * @param path 文件路径
     * @return 后缀名格式
     */
    public static String getFileSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // The text after the last dot is returned in lower case: a.tar.GZ gives gz. A path with no
        // dot, or ending in a dot, gives the empty string.
        int index = path.lastIndexOf(".");
        if (index > -1 && index < path.length()) {
            return path.substring(index + 1).toLowerCase();
        } else {
            return "";
        }
    }

    /**
     * True when the context is an activity whose window can no longer show a popup (it is
     * finishing or destroyed).
     */
    public static boolean isBadToken(Context context) {
        // Non-activity contexts have no activity lifecycle to check, so they are reported as
        // usable.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Gives a browser screen the title bar's colour in the status bar.
     */
    public static void initStatusBar(Activity activity) {
        // Uses the same value as COLOR_24262F and goes through setStatusbarColor, so it only takes
        // effect from API 21.
        setStatusbarColor(activity, "#24262F");
    }
}
