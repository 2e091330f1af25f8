/*
 * Dispatch keys on the uri's path alone, so scheme and host are ignored, and registering a path
 * again replaces its handler. The singleton is created under the class lock. The handler map is
 * read and written under the instance lock, but the chosen handler runs outside it. Unparsable
 * JSON or uri syntax is logged and dropped.
 */
package com.huawei.safebrowser.h5;

import android.content.Context;

import com.huawei.safebrowser.log.Log;
import com.huawei.safebrowser.view.SafeWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives the H5 pages' calls to native code (window.Native.callJava) in a SafeWebView and hands
 * each to the handler registered for its uri's path, as {"uri": "app://browser/...", ...}.
 */
public class MessageCenter {
    private static final String TAG = "MessageCenter";
    private static MessageCenter instance;
    private final Map<String, MessageHandler> handlers = new HashMap<>();

    public interface MessageHandler {
        void handleMessage(Context context, SafeWebView webView, JSONObject msg);
    }

    public static synchronized MessageCenter getInstance() {
        if (instance == null) {
            instance = new MessageCenter();
        }
        return instance;
    }

    public synchronized void registHandler(String path, MessageHandler handler) {
        handlers.put(path, handler);
    }

    public void onMessage(Context context, SafeWebView webView, String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            // A missing "uri" gives "", whose path is also "", so it reaches only a handler
            // registered for the empty path.
            String path = URI.create(json.optString("uri")).getPath();
            MessageHandler handler;
            synchronized (this) {
                handler = handlers.get(path);
            }
            // An IllegalArgumentException thrown by the handler is also caught below and logged as
            // a bad message.
            if (handler != null) {
                handler.handleMessage(context, webView, json);
            } else {
                Log.i(TAG, "no handler for " + path);
            }
        } catch (JSONException | IllegalArgumentException e) {
            Log.e(TAG, "bad message " + e.getMessage());
        }
    }
}
