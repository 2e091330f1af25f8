/*
 * Issues a POST request that asks for one byte range of the response, in the same way as the GET
 * variant. The parent configures the connection first, and then a Range header built from the
 * positions fixed at construction is added.
 */
package com.huawei.mjet.request.download.breakpoints.method;

import android.content.Context;

import com.huawei.mjet.request.method.MPPostMethod;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 断点重传POST请求
 */
public class BPHttpPostMethod extends MPPostMethod {
    
    private long startPos;
    private long endPos;

    public BPHttpPostMethod(Context context, String requestApi, long startPos, long endPos) {
        this(context, requestApi, null, startPos, endPos);
    }
    
    public BPHttpPostMethod(Context context, String requestApi, Object requestParams, long startPos, long endPos) {
        super(context, requestApi, requestParams);
        this.startPos = startPos;
        this.endPos = endPos;
    }

    @Override
    public void setHttpURLConnectionParams(HttpURLConnection httpURLConnection) throws IOException {
        super.setHttpURLConnectionParams(httpURLConnection);
        if (httpURLConnection != null) {
            // This runs only after super has configured the connection; for example, 2048 and 4095
            // give "bytes=2048-4095", which is 2048 bytes.
            httpURLConnection.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
        }
    }
    
}
