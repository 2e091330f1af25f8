/*
 * Static helpers for a web-browsing UI: measuring and deleting cache files, reading WebView
 * cookies for image downloads, downloading and downsampling images, formatting the time zone,
 * picking Chinese or English text, and adjusting the window, status bar and soft keyboard.
 * getShareThrumbBitmap opens the connection and calls setLoadImageCookie, which calls
 * getSSOCookie, so that chain must run off the main thread. Cache size flows from getFilesSizeMB
 * through getFileSizes and getFileSize into formetFileSize. Language choice flows from getZHCNStr
 * through isZh to getLanguage, which reads the SDK setting rather than the device locale. All
 * members are static and no mutable state is shared between calls.
 */
package com.huawei.anyoffice.web.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.ui.PagerRelativeView;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.Utils;
import com.huawei.svn.sdk.webview.SvnWebViewProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 作用:UI操作工具
 */
public class UiUtils
{

    public static final int START_CODE = -11111;

    public static final int SEND_TIME = 2700;

    public static final String OPENSCHEMA = "app://obrevo/openSchema";
    public static final String COLLECTION = "app://browser/collection";

    public static final String IMGCLICK = "app://browser/imgClick";

    public static final String SWITCHLOG = "app://browser/switchLog";

    /**
     * Chinese and English forms of the same page-not-available text, a pair that fits selection
     * through getZHCNStr.
     */
    public static final String CANNOTOPENZH = "网页无法打开";

    public static final String CANNOTOPENEN = "Webpage not available";

    public static final String SHARE = "app://browser/share";

    public static final String SHAREURL = "app://browser/shareUrl";

    public static final String OPENCAMERA = "app://browser/openCamera";

    public static final String OPENALBUM = "app://browser/openAlbum";

    public final static String WECHAT_SHARE = "app://browser/wechatshareUrl";

    public static final String WEBVIEW_BACK = "app://browser/webviewBack";

    public static final String WEBVIEW_CLOSE = "app://browser/webviewClose";

    public static final int TUNNEL_ID = 17;

    public static final int IVMARK_ID = 18;

    /**
     * 多图操作
     */
    public static final String ALLIMGS = "app://browser/allImgs";

    public static final String MaxBrowser = "app://browser/maxBrowser";

    public static final String SYSTEM_LANG = "app://browser/systemLang";

    public static final String URLS = "urls";
    /**
     * 图集版本使用
     */
    public static final String PAGERVIEW = "pagerView";

    public static final String URL = "url";

    public static final String IMAGE = "image";

    public static final String IMAGES_URL = "images_url";

    public static final String URI = "uri";

    public static final String IMAGE_URL = "image_url";

    public static final String SRC = "src";

    public static final String THUMBNAIL = "thumbnail";

    public static final String RESULT = "result";

    public static final String DECRIPT = "/decript/";

    public static final String ENCRIPT = "/encript/";

    public static final String ACCEPT_LANGUAGE = "Accept-Language";

    public static final String LANGKEY = "lang";

    /**
     * Colour strings in the "#AARRGGBB" or "#RRGGBB" forms that Color.parseColor accepts, which is
     * how setStatusbarColor consumes its argument.
     */
    public static final String COLOR_50000000 = "#50000000";

    public static final String COLOR_eb000000 = "#eb000000";

    public static final String COLOR_FFFFFF = "#FFFFFF";
    public static final String COLOR_F7F7F7 = "#F7F7F7";
    public static final String COLOR_F5F5F5 = "#F5F5F5";
    public static final String COLOR_F0F0F0 = "#F0F0F0";
    public static final String COLOR_999999 = "#999999";
    public static final String COLOR_666666 = "#666666";
    public static final String COLOR_333333 = "#333333";
    public static final String COLOR_343745 = "#343745";
    public static final String COLOR_24262F = "#24262F";
    public static final String COLOR_FDEDEB = "#FDEDEB";

    public static final int LEFT_TITLEBAR_ID = 1;
    public static final int RIGHT_TITLEBAR_ID = 2;

    public static final String ZONE = "app://browser/zone";

    public static final String URLLIST = "urllist";

    public static final String DESCRIPTION = "description";

    public static final String PATH = "path";

    public static final String TITLE = "title";

    public static final String CONTENT = "content";

    public static final String DATA = "data";

    public static final String HALVING_LINE = "://";

    public static final String INTERNET_PATH = "/data/user/0/";

    public static final String FILE_PROTOCOL = "file://";

    public static final String HTTP = "http";

    public static final String STYLE_SIMPLE = "style=simple";

    public static final String H5_URI = "h5_uri";

    public static final String PACKAGENAME_EQUAL = "packageName=";

    public static final String URI_EQUAL = "uri=";

    public static final String NETADDR = "netAddr";

    public static final String TARGET = "target";

    /**
     * Alpha value that calculateStatusBarColor treats as "return the colour unchanged";
     * setStatusbarColor always passes it.
     */
    public static final int STATUSBAR_ALL_TRANSPARENT = 0;
    /**
     * 返回值延时时间 3*60*60
     */
    public static final int DELAY_TIME = 10800;

    public static final String ZONEKEY = "zone";

    public static final String ID = "id";

    public static final int COUNT_ID = 1;

    /**
     * 获取记录的缓存大小MB
     *
     * @return
     */
    public static double getFilesSizeMB(String fPath)
    {
        String storage = fPath;
        File f = new File(storage);
        long fileSize = 0;

        // Any exception during the walk is printed and leaves fileSize at 0, so the method returns
        // 0.0 instead of failing.
        try
        {
            if (f.isDirectory())
            {
                fileSize = getFileSizes(f);
            } else
            {
                fileSize = getFileSize(f);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return formetFileSize(fileSize);
    }

    /**
     * 取得文件夹大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    private static long getFileSizes(File f) throws Exception
    {
        // Sums depth-first: subdirectories recurse and plain files go through getFileSize; an
        // exception anywhere aborts the whole sum and reaches getFilesSizeMB.
        long size = 0;
        File flist[] = f.listFiles();
        for (File flist1 : flist)
        {
            if (flist1.isDirectory())
            {
                size = size + getFileSizes(flist1);
            } else
            {
                size = size + getFileSize(flist1);
            }

        }
        return size;
    }

    /**
     * 转换文件大小
     *
     * @param fileSize
     * @return
     */
    private static double formetFileSize(long fileSize)
    {
        // US symbols keep the decimal separator a dot, so Double.valueOf can parse the formatted
        // text back; a comma separator would make it throw NumberFormatException.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double fileSizeLong = 0;
        // Bytes to megabytes rounded to two decimals, e.g. 1,500,000 / 1,048,576 = 1.4305… which
        // formats as "1.43"; 524,288 bytes formats as ".50", which still parses to 0.5.
        double size = (double) fileSize / (1024 * 1024);
        try
        {
            fileSizeLong = Double.valueOf(df.format(size));
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        return fileSizeLong;
    }

    // 获取cookie
    public static String getSSOCookie(String urlStr)
    {

        // Calling this from the main looper throws, so setLoadImageCookie and getShareThrumbBitmap
        // inherit the same off-main-thread requirement.
        if (Looper.getMainLooper().equals(Looper.myLooper()))
        {

            throw new RuntimeException("can't invoke getSSOCookie method on mainthread.");
        }

        CookieManager localCookieManager = CookieManager.getInstance();
        return getCookie(localCookieManager, urlStr);
    }

    private static String getCookie(CookieManager cookieManager, String urlStr)
    {
        String cookies = "";
        // The URL goes through replaceDomain first, so the cookie store is queried for the
        // substituted domain, not the one passed in.
        urlStr = replaceDomain(urlStr);
        cookies = cookieManager.getCookie(urlStr);
        // CookieManager returns null when it holds no cookie for the URL; turning that into ""
        // lets callers set the header without a null check.
        if (cookies == null)
        {

            cookies = "";
        }
        return cookies;
    }

    private static String replaceDomain(String url)
    {
        // Null or empty input is returned as is, so the replace below never runs on null.
        if (TextUtils.isEmpty(url))
        {
            return url;
        }
        return url.replace(".corp.example", ".corp-short.example");
    }

    /**
     * description: 设置webview加载的图片的cookie
     * 只针对W3SSO 使用
     */
    public static void setLoadImageCookie(HttpURLConnection connection, URL imageUrl)
    {

        String host = imageUrl.getHost();
        String urlStr = "http://" + host;
        if (host.startsWith("w3.") || host.startsWith("w3m."))
        {
            String cookie = getSSOCookie(urlStr);
            connection.setRequestProperty("Cookie", cookie);
        }

    }

    public static Animation turnAnimation()
    {
        RotateAnimation mRotateAnim;
        // Rotates a full turn around the view's own centre (pivot at half width and half height).
        mRotateAnim = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Repeats forever at 700 ms per turn; the accelerate interpolator makes each turn start
        // slowly.
        mRotateAnim.setRepeatCount(Animation.INFINITE);
        mRotateAnim.setDuration(700);
        mRotateAnim.setInterpolator(new AccelerateInterpolator());
        return mRotateAnim;
    }

    public static void hideInputMethod(Activity activity)
    {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to pass, so the keyboard is left as it
        // is.
        if (activity.getCurrentFocus() != null)
        {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 去除InputMethodManager持有当前context的View引用，避免内存泄露
     *
     * @param context
     */
    public static void fixInputMethodManagerLeak(Context context)
    {
        if (context == null)
        {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
        {
            return;
        }
        // These InputMethodManager fields are read by name through reflection; a name the runtime
        // lacks throws inside the try, so the loop moves on to the next name.
        String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};
        for (int i = 0; i < 3; i++)
        {
            String fieldName = fieldNames[i];
            try
            {
                Field field = imm.getClass().getDeclaredField(fieldName);
                if (!field.isAccessible())
                {
                    field.setAccessible(true);
                }
                Object value = field.get(imm);
                if (value != null && value instanceof View)
                {
                    // Only a view whose context is the very object passed in is cleared; the first
                    // view belonging to another context ends the method, leaving later fields
                    // unchecked.
                    if (((View) value).getContext() != context)
                    {
                        return;
                    }
                    field.set(imm, null);
                }
            } catch (Throwable e)
            {
                // Catching Throwable covers missing fields, access failures and security
                // exceptions alike, each only printed.
                e.printStackTrace();
            }
        }
    }

    public static boolean isNetworkConnected(Context context)
    {
        if (context != null)
        {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null context or no active network both give false; otherwise the active network's
            // availability decides.
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null)
            {
                return info.isAvailable();
            }
        }

        return false;
    }

    /**
     * Turns the digest into lowercase hex, two digits per byte with the high nibble first; masking
     * after the shift drops sign extension, so byte 0xA3 (-93) yields "a" then "3", and MD5 gives
     * 32 characters.
     */
    private static String getHashString(MessageDigest digest)
    {
        StringBuilder builder = new StringBuilder();
        byte[] arrayOfByte = digest.digest();
        for (byte b : arrayOfByte)
        {
            builder.append(Integer.toHexString((b >> 4) & 0x0f));
            builder.append(Integer.toHexString(b & 0x0f));
        }
        return builder.toString();
    }

    public static String getMD5(String message)
    {

        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that charset; a null message throws and is not caught.
            md.update(message.getBytes());
            return getHashString(md);
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return null;
    }

    public static String getHost(String urlStr)
    {
        String host;
        try
        {
            host = new URL(urlStr).getHost();
        } catch (MalformedURLException e)
        {
            e.printStackTrace();
            host = "";
        }
        return host;
    }

    /**
     * Left-pads with zeros up to count digits without truncating, e.g. count 2 and 5 give "05",
     * while 123 stays "123".
     */
    private static void appendNumber(StringBuilder builder, int count, int number)
    {
        int i = 0;
        String numString = Integer.toString(number);
        int padding = count - numString.length();
        while (i < padding)
        {
            builder.append('0');
            i += 1;
        }
        builder.append(numString);
    }


    /**
     * 时区偏移转化，例如 GMT+08:00
     */
    private static String createGmtOffsetString(boolean includeGmt, boolean includeMinuteSeparator, int offsetMillis)
    {
        char sign;
        // Integer division truncates toward zero, so the sign is taken from minutes; 19,800,000 ms
        // is 330 minutes and gives "+05:30", while -18,000,000 ms gives "-05:00".
        int offsetMinutes = offsetMillis / 60000;
        if (offsetMinutes < 0)
        {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        } else
        {
            sign = '+';
        }

        // Capacity 9 fits the longest form, "GMT+08:00".
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt)
        {
            builder.append("GMT");
        }

        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator)
        {
            builder.append(':');
        }

        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    private static String getCurrentTimeZone()
    {
        TimeZone tz = TimeZone.getDefault();
        // getRawOffset excludes daylight saving, so the string shows the standard offset even
        // while summer time applies.
        return createGmtOffsetString(true, true, tz.getRawOffset());
    }

    public static String getRealZone()
    {
        TimeZone tz = TimeZone.getDefault();
        // Produces text such as "Asia/Shanghai (GMT+08:00) offset 28800000", the last part in
        // milliseconds.
        return tz.getID() + " (" + getCurrentTimeZone() + ") offset " + tz.getRawOffset();
    }

    private static long getFileSize(File f) throws Exception
    {
        long size = 0;
        // A missing path counts as 0 bytes; an unreadable file throws FileNotFoundException to the
        // caller.
        if (f.exists())
        {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try
            {
                // The size is what available() reports on a freshly opened stream; the finally
                // block closes the stream even if that call throws.
                size = fis.available();
            } finally
            {
                fis.close();
            }
        }
        return size;
    }

    public static String currentLang(Context context)
    {
        // Reads the application locale's language code, e.g. "zh" or "en", independently of
        // getLanguage, which follows the SDK setting.
        return context.getApplicationContext().getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * 从assets的drawable目录获取bitmap
     *
     * @param context
     * @param imgPath
     * @return
     */
    public static Bitmap getBitmap(Context context, String imgPath)
    {
        Bitmap bitmap = null;
        try
        {
            // The path is resolved under the "drawable/" folder of the assets; a missing asset is
            // logged and yields null, and undecodable data also yields null from decodeStream.
            InputStream is = context.getResources().getAssets().open("drawable/" + imgPath);
            try
            {
                bitmap = BitmapFactory.decodeStream(is);
            } finally
            {
                is.close();
            }
        } catch (IOException e)
        {
            Log.e("Utils", "getDrawable IOException");
        }
        return bitmap;
    }

    public static String getZHCNStr( String zhStr, String enStr)
    {
        // The choice follows the SDK language setting through isZh, not the device locale.
        if (isZh())
        {
            return zhStr;
        }

        return enStr;
    }
    /**
     * 判断是否zh语言code，非zh语言，默认en
     *
     * @return boolean
     */
    public static boolean isZh()
    {
        // getLanguage only returns "en" or "zh", so this check is in effect an equality test
        // against "zh".
        if (getLanguage().contains("zh"))
        {

            return true;
        }
        return false;
    }

    /**
     * 获取系统当前语言
     *
     * @return
     */
    public static String getLanguage()
    {
        // Only LANGUAGE_TYPE_EN maps to "en"; every other language type, including ones added
        // later, maps to "zh".
        if(SDKContext.getInstance().getLanguageType().equals(SDKStrings.LanguageType.LANGUAGE_TYPE_EN)) {
            return "en";
        }else {
            return "zh";
        }
    }

    /**
     * description:获取sdcard 缓存路径
     * @param context
     * @return java.lang.String
     */
    public static String getDiskCacheDir(Context context) {
        String cachePath;


        //判断是否存在SD卡（获取应用程序缓存路径）
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath=context.getExternalCacheDir().getPath();
        } else {
            cachePath=context.getCacheDir().getPath();
        }

        return cachePath;
    }

    /**
     * description:删除文件夹下的文件
     * @param folderFile
     * @return void
     */
    public static void deleteAllFile(File folderFile){
        // Deletes children before their directory, because File.delete fails on a non-empty
        // directory; delete results are ignored, and a path that does not exist matches neither
        // branch and is left alone.
        if (folderFile.isFile()) {
            folderFile.delete();
        }else if (folderFile.isDirectory()) {
            File files[] = folderFile.listFiles();
            if (files != null && files.length != 0) {
                for (File file:files) {
                    deleteAllFile(file);
                }
                folderFile.delete();
            }else {
                folderFile.delete();
            }
        }
    }

    /**
     * description:判断是否是平板
     * @param context
     * @return boolean
     */
    public static boolean isPad(Context context)
    {
        //当(configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)等于
        //Configuration.SCREENLAYOUT_SIZE_LARGE、Configuration.SCREENLAYOUT_SIZE_XLARGE
        // 和Configuration.SCREENLAYOUT_SIZE_LARGE时，可判定当前设备为平板
        Configuration configuration = context.getApplicationContext().getResources().getConfiguration();
        // The size bucket is compared with >=, so both large and xlarge screens count as tablets,
        // while small and normal do not.
        boolean isPad=  ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE);
        return  isPad;
    }

    /**
     * 判断该url的host是否走VPN访问
     */
    public static boolean shouldUseL4vpn( String url){
        // Hosts are compared without a port; a URL with no extractable host never goes through the
        // VPN, and otherwise the proxy's own decision is returned.
        String host = Utils.getHostFromUrlWithoutPort(url);
        if(host == null)
        {
            return false;
        }
        return SvnWebViewProxy.getInstance().isVpnAccess(host);
    }
    /**
     * 横竖屏
     * @return
     */
    public static boolean isLandspace(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        // A square display counts as portrait.
        return display.getWidth() > display.getHeight();
    }

    public static void setStatusbarColor(Context context, String color){
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        // The context must be an Activity or the cast throws; an unparseable colour string makes
        // Color.parseColor throw; the alpha passed is always 0, so the parsed colour is used
        // unchanged.
        window.setStatusBarColor(calculateStatusBarColor(Color.parseColor(color), STATUSBAR_ALL_TRANSPARENT));
    }

    /**
     * 按alpha将颜色变暗，alpha为0时返回原色
     */
    @SuppressLint("NewApi")
    public static int calculateStatusBarColor(int color, int alpha) {
        if (alpha == STATUSBAR_ALL_TRANSPARENT) {
            return color;
        }
        // Scales each channel by 1 - alpha/255 and rounds, e.g. alpha 51 gives 0.8, so red 200
        // becomes 160.5 and is truncated to 160.
        float a = 1F - (float)alpha / 255F;
        int red = color >> 16 & 255;
        int green = color >> 8 & 255;
        int blue = color & 255;
        red = (int)((float)red * a + 0.5D);
        green = (int)((float)green * a + 0.5D);
        blue = (int)((float)blue * a + 0.5D);
        // The input colour's own alpha is discarded and 0xFF000000 is ORed in, so the result is
        // fully opaque.
        return -16777216 | red << 16 | green << 8 | blue;
    }

    /**
     * description:设置视频全屏
     * 需要全屏幕显示，需设置 合理的状态栏颜色与之配合
     * @param isFuLL 是否全屏
     * @param activity android.app.Activity
     * @return void
     */
    public static void systemUiGone(boolean isFuLL, Activity activity) {
        if (isFuLL){
            // Entering full screen sets FLAG_FULLSCREEN through the attributes and adds
            // FLAG_LAYOUT_NO_LIMITS; the other branch clears the same two flags, so the calls undo
            // each other.
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }else {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags &=~ WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

    }

    public static void setClickListener(Context ctx, View view, boolean finishOnClick)
    {
        // True installs a listener that finishes the page; false replaces any earlier listener
        // with null.
        if (finishOnClick)
        {

            view.setOnClickListener(new View.OnClickListener()
            {

                // ctx is cast to Activity only when the click happens, so a non-Activity context
                // fails at that moment, not at setup.
                public void onClick(View v)
                {
                    ((Activity) ctx).finish();
                }
            });
            return;
        }
        view.setOnClickListener(null);
    }


    /**
     * 设置图集内各控件点击时是否关闭页面
     *
     * @param context
     * @param pagerRelativeView
     * @param finishOnClick
     */
    public static void setPagerViewClickFinish(Context context, PagerRelativeView pagerRelativeView, boolean finishOnClick)
    {
        // Applies the same finish-on-click setting to the five child views that the pager view
        // exposes.
        setClickListener(context, pagerRelativeView.getPreIvZoom(), finishOnClick);
        setClickListener(context, pagerRelativeView.getIvDefaultPic(), finishOnClick);
        setClickListener(context, pagerRelativeView.getRlIvDefaultPic(), finishOnClick);
        setClickListener(context, pagerRelativeView.getPbBar(), finishOnClick);
        setClickListener(context, pagerRelativeView.getRlPbBarPic(), finishOnClick);
    }



    public static Bitmap getShareThrumbBitmap(String imageUrl)
    {
        HttpURLConnection urlConnection;
        InputStream inputStream;
        ByteArrayOutputStream outputStream;
        urlConnection = null;
        inputStream = null;
        outputStream = null;
        Bitmap bitmap;
        bitmap = null;
        try
        {
            // Opens the URL, attaches the SSO cookie, sets a 5-second connect timeout and no read
            // timeout; any status other than 200 returns null, though the finally block still
            // disconnects.
            URL url = new URL(imageUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            setLoadImageCookie(urlConnection, url);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setRequestMethod("GET");
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                return null;
            }
            inputStream = urlConnection.getInputStream();
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count = -1;
            // The whole response is buffered in memory before decoding, so the thumbnail size does
            // not limit how much is downloaded.
            while ((count = inputStream.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, count);
            }
            byte[] imgThrumbBytes = outputStream.toByteArray();
            // The bytes are downsampled against an 800 by 800 bound; see getThumbBitmapFormHW for
            // how the ratio is chosen.
            bitmap = getThumbBitmapFormHW(imgThrumbBytes, 800, 800);

        } catch (Exception e)
        {
            // Any failure, including the main-thread exception from getSSOCookie, is printed and
            // leaves the result null.
            e.printStackTrace();
        } finally
        {
            // Disconnects first, then closes the output stream, and closes the input stream in a
            // nested finally, so the input is closed even if closing the output throws.
            if (urlConnection!= null)
            {
                urlConnection.disconnect();
            }
            try
            {
                if (outputStream != null)
                {
                    outputStream.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            } finally
            {
                if (inputStream != null)
                {
                    try
                    {
                        inputStream.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }


    /**
     * @param bytes
     * @param maxWidth
     * @param maxHeigth
     * @return
     */
    public static Bitmap getThumbBitmapFormHW(byte[] bytes, int maxWidth, int maxHeigth)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;


        // The ratio is the larger integer quotient, e.g. 3000 by 2000 against 800 gives max(3, 2)
        // = 3; images below 800 in both sides give 0, which BitmapFactory treats like 1, so they
        // decode at full size.
        int ratioWidth = originalWidth / maxWidth;
        int ratioHeigth = originalHeight / maxHeigth;
        int ratio = ratioWidth > ratioHeigth ? ratioWidth : ratioHeigth;
        options.inJustDecodeBounds = false;
        options.inSampleSize = ratio;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    @SuppressLint("NewApi")
    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        if (drawable == null)
        {
            return null;
        }
        // Drawables without an intrinsic size report -1, and those, like zero sizes, return null.
        int i = drawable.getIntrinsicWidth();
        int j = drawable.getIntrinsicHeight();
        if ((i <= 0) || (j <= 0))
        {
            return null;
        }
        // Opaque drawables use RGB_565, half the memory of ARGB_8888; anything with transparency
        // keeps an alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(i, j,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds changes the drawable itself, so it keeps these bounds after the call.
        drawable.setBounds(0, 0, i, j);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * 获取图片缩略图，按屏幕宽高计算抽样比例
     *
     * @param context 当前Activity
     * @param imgPath 图片的路径
     * @return Bitmap 缩略图
     */

    public static Bitmap getImageThumbnail(Context context, String imgPath)
    {
        // 获取屏幕的宽和高
        WindowManager wm = ((Activity) context).getWindowManager();
        // Screen dimensions in pixels set the target, so the result depends on the current
        // orientation.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        // Calculate inSampleSize
        // ratio为抽样因子值
        int ratio = 1;
        options.inJustDecodeBounds = false;
        int h = options.outHeight;
        int w = options.outWidth;
        // Integer quotients against the screen, e.g. a 4000 by 3000 image on a 1080 by 1920 screen
        // gives 3 and 1, and the larger, 3, is used.
        int beWidth = w / width;
        int beHeight = h / height;
        if (beWidth < beHeight)
        {
            ratio = beHeight;
        } else
        {
            ratio = beWidth;
        }
        // Quotients of 0 (images smaller than the screen) and failed bound reads (outWidth and
        // outHeight of -1) are clamped to 1, so the image is decoded at full size.
        if (ratio <= 1)
        {
            ratio = 1;
        }
        options.inSampleSize = ratio;
        return BitmapFactory.decodeFile(imgPath, options);
    }
}
