/*
 * Provides app-wide static helpers: a main-thread Handler and Context read from ThreadUtils, a
 * lazily built shared scheduled executor, query-string building, a connectivity check and
 * conversion of a RawResponse into a requested type. executeRequest calls parseResponse, which
 * picks a conversion by the requested class, then wraps the value or the thrown exception in a
 * ResponseBean and sets the CallRetry flag. The classes parseResponse converts directly, plus
 * BaseBean subclasses, are the ones isCustomBeanType treats as supported. toSoloUrl combines URL
 * cleanup with StringUtils2's query and body rendering.
 */
package app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hae.mcloud.bundle.log.XLog;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.android.ThreadUtils;
import app.utils.DigestUtils;
import http.ProgressListener;
import call.CallRetry;
import http.RawResponse;
import http.RequestParams;
import network.ResponseBean;
import app.protocol.impl.CachedProtocolRequest;
import network.request.DelegatingRequestBody;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.utils.Logger2;

/**
 * Helper for common tasks that are unrelated to business logic.
 */

public abstract class AppHelper {

  public static volatile ScheduledThreadPoolExecutor executor;
  public static volatile Context context;
  public static volatile Handler handler;

  static {
    // Filled when the class loads; if ThreadUtils returns null at that point, getContext and
    // getHandler fetch again on each call until a value arrives.
    context = ThreadUtils.getContext();
    handler = ThreadUtils.getMainHandler();
  }

  /**
   * Throws when offset or byteCount is negative, offset lies past length, or fewer than byteCount
   * bytes remain after offset. OR-ing the two values sets the sign bit if either is negative, and
   * comparing length - offset avoids the overflow offset + byteCount could hit. Example: length
   * 10, offset 4, byteCount 7 leaves 6 bytes, so it throws.
   */
  public static void checkOffsetAndCount(long length, long offset, long byteCount) {
    if ((offset | byteCount) < 0 || offset > length || length - offset < byteCount) {
      throw new ArrayIndexOutOfBoundsException();
    }
  }

  public static void checkSupportedBeanType(Class clz) {
    if (isCustomBeanType(clz)) {
      throw new IllegalArgumentException("使用了不支持的clz格式，如果使用自定bean,请继承BaseBen.   error: " + clz.getSimpleName());
    }
  }

  /**
   * On the main thread the task runs inline before this returns; from any other thread it is
   * queued on the main Handler and runs later.
   */
  public static void postToMainThread(Runnable runnable) {
    if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
      getHandler().post(runnable);
    } else {
      runnable.run();
    }
  }

  /**
   * Unlike postToMainThread, this always queues on the main Handler, so the task never runs inline
   * even when called from the main thread.
   */
  public static void postDelayed2(Runnable runnable, long delay) {
    getHandler().postDelayed(runnable, delay);
  }

  public static synchronized Context getContext() {
    if (context == null) {
      context = ThreadUtils.getContext();
    }
    return context;
  }

  public static long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  /**
   * Double-checked locking on the volatile field: once the pool exists callers skip the lock, and
   * the inner check stops two racing threads from each building one. The lock is the
   * CachedProtocolRequest class object, shared with any code that synchronizes on it.
   */
  public static ScheduledThreadPoolExecutor getExecutor() {
    if (executor == null) {
      synchronized (CachedProtocolRequest.class) {
        if (executor == null) {
          executor = new ScheduledThreadPoolExecutor(2, new NamedThreadFactory());
          executor.setMaximumPoolSize(6);
        }
      }
    }
    return executor;
  }

  public static synchronized Handler getHandler() {
    if (handler == null) {
      handler = ThreadUtils.getMainHandler();
    }
    return handler;
  }

  public static String getStringById(int resId) {
    return getContext().getResources().getString(resId);
  }

  /**
   * Walks the superclass chain upward until an exact match or the null after Object. Interfaces
   * are not on that chain, so ArrayList against List gives false while ArrayList against
   * AbstractList gives true; a class counts as its own subclass.
   */
  public static boolean isSubclassOf(Class subclass, Class superclass) {
    return subclass != null && (subclass.equals(superclass) || AppHelper.isSubclassOf(subclass.getSuperclass(), superclass));
  }

  public static boolean isNetworkConnected() {
    // The method returns true as soon as any network reports connected.
    ConnectivityManager connectivityManager = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager == null) {
      return false;
    } else {
      NetworkInfo[] networkInfoSets = connectivityManager.getAllNetworkInfo();
      if (networkInfoSets != null) {
        for (NetworkInfo networkInfo : networkInfoSets) {
          if (networkInfo.isConnected()) {
            return true;
          }
        }
      }
      return false;
    }
  }

  /**
   * A null class also gives true, since none of the equals checks match it and isSubclassOf(null,
   * …) is false.
   */
  public static boolean isCustomBeanType(Class clz) {
    return !String.class.equals(clz)
        && !JSONObject.class.equals(clz)
        && !JSONArray.class.equals(clz)
        && !byte[].class.equals(clz)
        && !File.class.equals(clz)
        && !Bitmap.class.equals(clz)
        && !isSubclassOf(clz, BaseBean.class)
        && !isSubclassOf(clz, BaseBean.class);
  }

  /**
   * 將map中的參數轉化成URL的&方式形式
   *
   * @param isFirst 为true时每个参数前都拼上& 为false时第一个参数前不拼&
   * @param map map
   */
  public static String buildQueryFromMap(boolean isFirst, Map map) {
    // Keys and values are cast to String, so a non-String entry throws ClassCastException; nothing
    // is URL-encoded and order follows the map's iterator.
    if (map == null) {
      Logger2.warn("Tdz", "jointingUrlParams   key vaule 参数错误!z");
      return "";
    } else {
      StringBuilder sb = new StringBuilder();
      boolean firstTmp = true;
      Iterator iterator = map.entrySet().iterator();

      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry)iterator.next();
        // Example: a map iterating a=1 then b=2 gives a=1&b=2 with isFirst false and &a=1&b=2 with
        // isFirst true.
        if (firstTmp && !isFirst) {
          sb.append((String)entry.getKey() + "=" + (String)entry.getValue());
        } else {
          sb.append("&" + (String)entry.getKey() + "=" + (String)entry.getValue());
        }

        firstTmp = false;
      }
      return sb.toString();
    }
  }

  /**
   * 將key value成對的參數轉化成URL的&方式形式, 比如name1,value1, name2, value2, name3, value3則會生成 &name1=value1&name2=value2&name3=value3
   * 值为空的参数会被跳过
   *
   * @param isFirst 为true时每个参数前都拼上& 为false时第一个参数前不拼&
   */
  public static String buildQueryFromPairs(boolean isFirst, String... params) {
    // An odd count or no arguments gives "". Pairs with empty values are skipped, and only the
    // first appended pair can drop the leading "&".
    if (params != null && params.length > 0 && params.length % 2 == 0) {
      StringBuilder sb = new StringBuilder();
      // Example: isFirst false with a, 1, b, "", c, 3 skips b and gives a=1&c=3.
      for (int i = 0; i < params.length - 1; i = i + 2) {
        String key = params[i];
        String value = params[i + 1];
        if (!TextUtils.isEmpty(value)) {
          if (sb.length() == 0 && !isFirst) {
            sb.append(key + "=" + value);
          } else {
            sb.append("&" + key + "=" + value);
          }
        }
      }
      return sb.toString();
    } else {
      return "";
    }
  }

  /**
   * to get instance of ResponseBean contain data and errorInfo. A RawResponse can get many kinds of data. Such as byte[],stream,bitmap, file which was be written to local
   * after network response. This method is basic function of processing the response from network.
   *
   * @param retry 重试机制实体
   */
  public static ResponseBean executeRequest(Class clz, RawResponse rawResponse, String saveFileName, ProgressListener progressListener, CallRetry retry) {
    // Returned as is when parsing yields null without throwing, as BitmapFactory does for an
    // undecodable stream, so the caller gets a bean with neither data nor exception.
    ResponseBean responseBean = new ResponseBean();
    Object data = null;
    try {
      data = parseResponse(clz, rawResponse, saveFileName, progressListener);
    } catch (Exception e) {
      responseBean = new ResponseBean(e);
    }

    // The flag depends only on whether data is non-null, so both a thrown exception and a null
    // result request a retry.
    if (retry != null) {
      if (data == null) {
        retry.setNeedRetry(true);
      } else {
        retry.setNeedRetry(false);
      }
    }

    if (data != null) {
      return new ResponseBean(data);
    } else {
      return responseBean;
    }
  }

  /**
   * Classes are matched exactly, in this order; anything unlisted is parsed from the response text
   * by JsonUtils.parseObjectOrNull, and invalid JSON for the two JSON types throws JSONException.
   */
  public static Object parseResponse(Class clz, RawResponse rawResponse, String saveFileName, ProgressListener progressListener) throws IOException, JSONException {
    Object data = null;
    if (String.class.equals(clz)) {
      try {
        data = rawResponse.getString();
      } catch (ClassCastException e) {
        throw new IllegalArgumentException("listener 使用了自定义格式bean但是未设置该bean类型!");
      }
    } else if (JSONObject.class.equals(clz)) {
      data = new JSONObject(rawResponse.getString());
    } else if (JSONArray.class.equals(clz)) {
      data = new JSONArray(rawResponse.getString());
    } else if (byte[].class.equals(clz)) {
      data = rawResponse.getBytes();
    } else if (File.class.equals(clz)) {
      // A null or empty path fails before anything is written.
      if (TextUtils.isEmpty(saveFileName)) {
        throw new IOException("mExpand is null,文件存储路径为空");
      }
      File file = FileUtil.shortenFileName(new File(saveFileName));
      // data is set before saving, but if saving throws, the exception leaves this method and no
      // value reaches executeRequest.
      data = file;
      FileUtil.saveStreamToFile(rawResponse.getStream(), rawResponse.getContentLength(), file, progressListener);
    } else if (Bitmap.class.equals(clz)) {
      data = BitmapFactory.decodeStream(rawResponse.getStream());
    } else {
      data = JsonUtils.parseObjectOrNull(rawResponse.getString(), clz);
    }
    return data;
  }

  public static void removeFromParent(View view) {
    if (view == null || view.getParent() == null || !(view.getParent() instanceof ViewGroup)) {
      return;
    }
    ((ViewGroup)view.getParent()).removeView(view);
    removeFromParent((View)view.getParent());
  }

  /**
   * 打开系统设置
   */
  public static void openSettings(Context context) {

    Intent intent = new Intent("android.settings.SETTINGS");
    // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an Activity
    // can launch it in its own task.
    if (context instanceof Activity) {
      context.startActivity(intent);
    } else {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }

  /**
   * 生成solo h5页面链接
   */
  public static String toSoloUrl(String originUrl, Map queryParams, RequestParams requestParams) {
    // Removes the userKey parameter with the character before it, up to the next & or the end:
    // ...?a=1&userKey=abc&b=2 becomes ...?a=1&b=2. replace drops every occurrence of that
    // substring.
    String token = "userKey=";
    String url = originUrl;
    int index = url.indexOf(token);
    int sep = url.indexOf("&", index);
    if (index != -1) {
      url = url.replace(url.substring(index - 1, sep == -1 ? url.length() : sep), "");

    }

    // The key-sorted queryParams are appended with no separator added, followed by the body text
    // only when the body is JSON.
    String params = StringUtils2.mapToQuery(queryParams) + (requestParams != null ?
        StringUtils2.requestBodyToString(new DelegatingRequestBody(requestParams)) : "");
    url += params;
    XLog.v("TdZ", "url2Solo: " + url);
    // The caller receives DigestUtils.stringSha256 of the assembled URL, not the URL itself; the
    // full URL appears only in the verbose log.
    return DigestUtils.stringSha256(url);
  }

  public static class NamedThreadFactory implements ThreadFactory {

    /**
     * Shared by every thread this factory creates, so names run Tdz #1, Tdz #2 and on without
     * repeats; getExecutor makes one factory, so numbering is per pool.
     */
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
      return new Thread(r, "Tdz #" + threadNumber.getAndIncrement());
    }
  }

}
