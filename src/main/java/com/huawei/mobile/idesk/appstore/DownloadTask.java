/*
 * Downloads one URL into a local file on an AsyncTask background thread, tells a
 * DownloadTaskListener about start, progress and outcome, and stops early when cancel() is called.
 * doInBackground calls startDownload, which picks a cookie and hands off to download. download
 * streams the body to disk in 2048-byte chunks and reports each running total through
 * onProgressChange. mDownloadedSize and mCanceled are shared between the caller's thread, the
 * background thread and the UI-thread callbacks.
 */
package com.huawei.mobile.idesk.appstore;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.huawei.byod.util.IdeskSDKLog;
import com.huawei.mobile.idesk.SDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载任务.
 */
public class DownloadTask extends AsyncTask<Void, Integer, Integer> {
    private static final String TAG = "DownloadTask";

    /**
     * Result codes that download returns and onPostExecute compares; any value other than
     * DOWNLOAD_OK is treated as failure.
     */
    private static final int DOWNLOAD_FAILED = -1;

    private static final int DOWNLOAD_OK = 0;

    private String mUrl = null;

    private String mFullPath = null;

    /**
     * Total length from the caller, only logged and returned by getContentLent; the read loop does
     * not use it to detect the end of the body.
     */
    private long mLenth = 0;

    private Context mContext = null;

    private DownloadTaskListener mListener = null;

    /**
     * Written on the background thread by onProgressChange and read on the UI thread by
     * onProgressUpdate, because publishProgress is called without values and this field carries
     * the byte count instead.
     */
    private long mDownloadedSize = 0;

    /**
     * Set by cancel() and polled once after each chunk is written.
     */
    private boolean mCanceled = false;

    private static final String ERR_NAME = "ERR";

    private HttpURLConnection urlConnection = null;

    /**
     * 构造函数.
     * 
     * @param context
     *            上下文
     * @param url
     *            URL
     * @param lenth
     *            总长度
     * @param fName
     *            文件全路径
     * @param listener
     *            监听者
     */
    public DownloadTask(Context context, String url, long lenth, String fName,
            DownloadTaskListener listener) {
        IdeskSDKLog.i(TAG, "Download: task , lenth " + lenth);

        this.mUrl = url;
        this.mContext = context;
        this.mListener = listener;
        this.mLenth = lenth;
        this.mFullPath = fName;
    }

    /**
     * Returns DOWNLOAD_OK only when the whole body was read with a 200 response and no cancel; a
     * non-200 status, an IOException or a cancel all give DOWNLOAD_FAILED.
     */
    private int download(String url, String cookie, String fileFullPath) {
        int ret = DOWNLOAD_FAILED;
        InputStream input = null;
        FileOutputStream output = null;

        HttpURLConnection con = null;
        try {
            File localFile = new File(fileFullPath);
            // The old file is removed before connecting, so a failed status leaves no earlier copy
            // at this path.
            if (localFile.exists()) {
                // 如果已经存在这个文件，就先删除
                localFile.delete();
            }

            con = (HttpURLConnection) new URL(url).openConnection();
            con.addRequestProperty("Cookie", cookie);
            con.connect();
            // Only 200 counts as success; for example, 206 or 404 returns before the output file
            // is created.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                IdeskSDKLog.i(TAG,
                        "Download failure response code:"
                                + con.getResponseCode());
                return ret;
            }

            input = con.getInputStream();
            output = new FileOutputStream(fileFullPath);
            byte[] buf = new byte[2048];
            int hasRead = 0;
            int readTotal = 0;
            // Each chunk is written before the cancel check, so a cancelled download leaves the
            // bytes read so far on disk.
            while ((hasRead = input.read(buf)) != -1) {
                output.write(buf, 0, hasRead);
                readTotal += hasRead;
                // Stop reading once cancel() has run; mCanceled then makes the result a failure.
                if (onProgressChange(readTotal) == 1) {
                    break;
                }
            }

            output.flush();
            IdeskSDKLog.i(TAG, "Download success");
            if (!mCanceled) {
                IdeskSDKLog.i(TAG, "Download success");
                ret = DOWNLOAD_OK;

            }

        } catch (IOException ex) {
            IdeskSDKLog.e(TAG, "Download error " + ex.getMessage());

            ex.printStackTrace();
        } finally {
            // The finally block also runs on the early non-200 return, so the connection is always
            // disconnected.
            if (con != null) {
                con.disconnect();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    /**
     * Prefers the SSO W3 cookie and falls back to the WebView CookieManager cookie for mUrl when
     * there is no callback or it returns an empty string.
     */
    private int startDownload() {
        String cookie = null;
        if (SDK.getSsoCallback() != null) {
            cookie = SDK.getSsoCallback().getW3Cookies(true);
        }
        if (TextUtils.isEmpty(cookie)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookie = cookieManager.getCookie(mUrl);
        }
        return download(mUrl, cookie, mFullPath);
    }

    @Override
    public Integer doInBackground(Void... parms) {
        return startDownload();
    }

    /**
     * 取消下载.
     */
    public void cancel() {
        // AsyncTask.cancel(true) interrupts the background thread and makes AsyncTask call
        // onCancelled instead of onPostExecute, so the listener gets neither onDownloadFinished
        // nor onDownlodFailed.
        super.cancel(true);

        mCanceled = true;

    }

    /**
     * 获取文件长度.
     * 
     * @return 文件长度
     */
    public long getContentLent() {
        return mLenth;
    }

    /**
     * 获取目前上下文.
     * 
     * @return 上下文
     */
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onPostExecute(Integer result) {
        if (mListener == null) {
            return;
        }

        if (result == DOWNLOAD_OK) {
            mListener.onDownloadFinished(this);
        } else {
            mListener.onDownlodFailed(this);
        }
    }

    @Override
    public void onPreExecute() {
        if (mListener != null) {
            mListener.onPreStart(this);
        }
    }

    /**
     * 下载进度变化.
     * 
     * @param readTotal
     *            下载总长度
     * @return 1：需要结束当前的下载；0：继续下载
     */
    public int onProgressChange(long readTotal) {
        // Called on the background thread once per chunk, with a running total such as 2048, 4096
        // and so on.
        mDownloadedSize = readTotal;
        publishProgress();
        return (mCanceled) ? 1 : 0;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if (mListener != null) {
            mListener.onProgressChanged(mDownloadedSize);
        }

    }

    /**
     * 开始下载.
     */
    public void start() {
        // AsyncTask allows execute only once per instance, so calling start a second time throws
        // IllegalStateException.
        execute();
    }
}
