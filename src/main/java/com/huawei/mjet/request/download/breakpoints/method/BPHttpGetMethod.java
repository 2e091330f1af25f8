/*
 * Issues a GET request that asks the server for one byte range instead of the whole resource. It
 * reuses the parent's request setup and then adds a Range header built from the two positions
 * fixed at construction.
 */
package com.huawei.mjet.request.download.breakpoints.method;

import android.content.Context;

import com.huawei.mjet.request.method.MPGetMethod;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

/**
 * 断点重传GET请求
 */
public class BPHttpGetMethod extends MPGetMethod {

    private long startPos;
    private long endPos;

    public BPHttpGetMethod(Context context, String requestApi, long startPos, long endPos) {
        this(context, requestApi, null, startPos, endPos);
    }
    
    public BPHttpGetMethod(Context context, String requestApi, Object requestParams, long startPos, long endPos) {
        super(context, requestApi, requestParams);
        this.startPos = startPos;
        this.endPos = endPos;
    }
    
    @Override
    public void setHttpURLConnectionParams(HttpURLConnection httpURLConnection) throws ProtocolException, IOException {
        super.setHttpURLConnectionParams(httpURLConnection);
        if (httpURLConnection != null) {
            // HTTP ranges include both ends, so startPos 0 and endPos 1023 give "bytes=0-1023",
            // which asks for the first 1024 bytes; a null connection is skipped instead of
            // failing.
            httpURLConnection.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
        }
    }
}
