/*
 * Sends a file or bytes as a multipart form part named "file". Overloads that take an HttpListener
 * build a request through ProtocolFactory with method 1 and report results through the listener.
 * The two overloads that return a String post on the calling thread through the shared OkHttp
 * client in uploadNow and return the response body. Path-based overloads send FileUtil's hashed
 * file name as the part's file name; the others send file.getName() or picPath as given.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import listener.HttpListener;

import http.MediaTypes;
import http.MultipartForm;
import http.RequestParams;

import app.android.ThreadUtils;
import app.utils.FileUtil;

import protocol.ProtocolFactory;

import z.td.component.utils.Logger2;

/**
 * 上传文件相关
 */

public class UploadFileUtil {
    /**
     * When isbyte is true, the part is read from file; otherwise it is built from result. Unlike
     * the other listener overloads, this one does not set the listener's response class.
     */
    public static void uploadFile(Context context, String url, File file, byte[] result, boolean isbyte, HttpListener listener) {
        ProtocolFactory.getInstance()
                .createProtocol(context)
                .setMethod(1)
                .setParams(new MultipartForm.Builder()
                        .setType(MultipartForm.FORM)
                        .addFormDataPart("file", file.getName(), isbyte ? RequestParams.ofFile(MediaTypes.CONTENT_IMAGE, file) : RequestParams.ofBytes(MediaTypes.CONTENT_IMAGE, result))// 设置请求体
                        .build())
                .setUrl(url)
                .setListener(listener)
                .execute();
    }

    public static void uploadFile(String url, String filePath, HttpListener listener) {
        // The response class is set before anything else, so the listener expects a JSONObject
        // even when the method returns early.
        listener.setResponseClazz(JSONObject.class);
        try {
            File file = new File(filePath);
            // When the file does not exist, the method returns without sending anything and the
            // listener is never called.
            if (!file.exists()) {
                return;
            }
            // getCanonicalPath can throw IOException, which skips the upload and is logged below.
            // An empty result is only logged, and the upload still proceeds.
            String canonicalPath = file.getCanonicalPath();
            if (TextUtils.isEmpty(canonicalPath)) {
                Logger2.warn("UploadFileThread", "canonicalPath is empty");
            }
            ProtocolFactory.getInstance()
                    .createProtocol(ThreadUtils.getContext())
                    .setMethod(1)
                    .setParams(new MultipartForm.Builder()
                            .setType(MultipartForm.FORM)
                            .addFormDataPart("file", FileUtil.getHashedFileName(filePath), RequestParams.ofFile(MediaTypes.CONTENT_FILE, file))// 设置请求体
                            .build())
                    .setUrl(url)
                    .setListener(listener)
                    .execute();
        } catch (IOException e) {
            Logger2.error("UploadFileThread", "uploadFile exception1: " + e.getMessage());
        }
    }

    /**
     * The content always comes from the file at picPath; isbyte only selects the image or
     * generic-file media type.
     */
    public static void uploadFile(Context context, String url, String picPath, byte[] byteArray, boolean isbyte, HttpListener listener) {
        listener.setResponseClazz(JSONObject.class);
        try {
            File file = new File(picPath);
            String canonicalPath = file.getCanonicalPath();
            if (TextUtils.isEmpty(canonicalPath)) {
                Logger2.warn("UploadFileThread", "canonicalPath is empty");
            }
            ProtocolFactory.getInstance()
                    .createProtocol(context)
                    .setMethod(1)
                    .setParams(new MultipartForm.Builder()
                            .setType(MultipartForm.FORM)
                            .addFormDataPart("file", FileUtil.getHashedFileName(picPath), RequestParams.ofFile(isbyte ? MediaTypes.CONTENT_IMAGE : MediaTypes.CONTENT_FILE, file))// 设置请求体
                            .build())
                    .setUrl(url)
                    .setListener(listener)
                    .execute();
        } catch (IOException e) {
            Logger2.error("UploadFileThread", "uploadFile exception2: " + e.getMessage());
        }
    }

    /**
     * Sends byteArray as an image, using picPath unchanged (not hashed) as the part's file name.
     */
    public static void uploadFile(Context context, String url, String picPath, byte[] byteArray, HttpListener listener) {
        listener.setResponseClazz(JSONObject.class);
        ProtocolFactory.getInstance()
                .createProtocol(context)
                .setMethod(1)
                .setParams(new MultipartForm.Builder()
                        .setType(MultipartForm.FORM)
                        .addFormDataPart("file", picPath, RequestParams.ofBytes(MediaTypes.CONTENT_IMAGE, byteArray))
                        .build())
                .setUrl(url)
                .setListener(listener)
                .execute();
    }

    /**
     * Uploads bytes (an image, named after picPath) on the calling thread, which must not be the
     * main thread; gives the answer's body, or "" when the upload fails.
     */
    public static String uploadFile(Context context, String url, byte[] byteArray, String picPath) {
        return uploadNow(url, FileUtil.getHashedFileName(picPath), RequestParams.ofBytes(MediaTypes.CONTENT_IMAGE, byteArray));
    }

    /** As above, sending the file at picPath. */
    public static String uploadFile(Context context, String url, String picPath) {
        return uploadNow(url, FileUtil.getHashedFileName(picPath), RequestParams.ofFile(MediaTypes.CONTENT_IMAGE, new File(picPath)));
    }

    /**
     * execute() blocks until the server answers, and try-with-resources closes the response. The
     * body is returned whatever the status code. A missing body or an IOException gives "".
     */
    private static String uploadNow(String url, String name, okhttp3.RequestBody part) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url)
                .post(new MultipartForm.Builder().setType(MultipartForm.FORM).addFormDataPart("file", name, part).build())
                .build();
        try (okhttp3.Response response = app.network.HttpClientHolder.getInstance().getClient().newCall(request).execute()) {
            return response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            Logger2.error("UploadFileThread", "uploadFile exception3: " + e.getMessage());
            return "";
        }
    }
}
