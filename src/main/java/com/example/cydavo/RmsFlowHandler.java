package com.example.cydavo;

import android.content.Intent;
import android.os.Handler;
import android.webkit.WebView;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * RMS
 * Cydavo Task Interface
 */
public interface RmsFlowHandler {
    /**
     * Start Authentication LoadPolicy
     * @param contentStream
     * @param outputStream
     * @param webView
     * @param handler
     * @param resultCallback
     */
    void loadPolicy(InputStream contentStream, OutputStream outputStream, WebView webView, Handler handler, ResultCallback resultCallback);

    /**
     * Activity Result
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
