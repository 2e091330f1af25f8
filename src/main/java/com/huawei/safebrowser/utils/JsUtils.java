/*
 * Reads the script asset safebrowser/browser.js into a string, caches it in a static field, and
 * injects it into a WebView. startLoadJsLib warms the cache on BrowserAsyncTaskQueue so a later
 * loadJs can skip the asset read. An empty result is not kept, so the next call reads the asset
 * again.
 */
package com.huawei.safebrowser.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * JsUtils
 */
public class JsUtils {
    private static String jsContent = null;

    /**
     * loadJSCommand
     *
     * @param ctx ctx
     * @return jsContent
     */
    public static String loadJSCommand(Context ctx) {
        if (TextUtils.isEmpty(jsContent)) {
            jsContent = loadJSLib(ctx);
        }
        return jsContent;
    }

    private static String loadJSLib(Context ctx) {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        String jsSource = "";
        try {
            outputStream = new ByteArrayOutputStream();
            inputStream = ctx.getAssets().open("safebrowser/browser.js");
            byte[] buf = new byte[128];
            int len = -1;
            // read returns -1 at end of stream, and only len bytes of each 128-byte chunk are
            // copied, so a short final chunk adds no stale bytes.
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();
            // The bytes are decoded with the platform default charset.
            jsSource = outputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsSource;
    }

    /**
     * 加载js文件内容
     *
     * @param ctx ctx
     */
    public static void startLoadJsLib(final Context ctx) {
        BrowserAsyncTaskQueue.getInstance().post(new Runnable() {
            @Override
            public void run() {
                loadJSCommand(ctx);
            }
        }, null);
    }

    /**
     * 加载js到WebView
     *
     * @param web web
     */
    public static void loadJs(WebView web) {
        // evaluateJavascript exists from API level 19; older levels run the script by loading it
        // as a javascript: URL.
        if (19 <= Build.VERSION.SDK_INT) { // Android4.4版本使用evaluateJavascript()方法
            web.evaluateJavascript("javascript:" + loadJSCommand(web.getContext()), null);
        } else { // Android4.4以下版本使用loadUrl()方法
            web.loadUrl("javascript:" + loadJSCommand(web.getContext()));
        }
    }
}
