/*
 * Downloads one URL into the sandbox, or reuses the result when the final file already exists. The
 * constructor derives the file name and both paths and clears a stale temporary file; start then
 * either opens the cached file or runs the AsyncTask. The background step streams with
 * HttpURLConnection first and, if that fails and the task was not canceled, retries once with
 * SvnHttpClient. Both paths write the temporary file and report progress through onProgressChange;
 * onPostExecute renames it to the final path and tells the listener.
 */
package com.huawei.anyoffice.web.download;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.CookieManager;

import com.huawei.anyoffice.sdk.doc.SecReader;
import com.huawei.anyoffice.sdk.doc.util.FileOpenUtil;
import com.huawei.anyoffice.sdk.exception.NoRMSAppFoundException;
import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;
import com.huawei.anyoffice.sdk.fsm.SvnFile;
import com.huawei.byod.sdk.sso.SvnHttpClient;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.anyoffice.sdk.ui.Utils;
import com.huawei.anyoffice.sdk.fsm.SvnFileOutputStream;
import com.huawei.svn.sdk.webview.SvnWebViewProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScheme;
import org.apache.http.auth.AuthSchemeFactory;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.auth.NTLMScheme;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.params.HttpParams;

public class DownloadTask extends AsyncTask<Void, Integer, Integer> {
    /**
     * Result codes of the download helpers and of doInBackground; onProgressChange returns 1 on
     * cancel, so callers compare against DOWNLOAD_OK rather than DOWNLOAD_FAILED.
     */
    private static final int DOWNLOAD_OK = 0;
    private static final int DOWNLOAD_FAILED = -1;

    private static final String ERR_NAME = "ERR";

    public static final String TAG = "iDesk:Download";

    private String mUrl = null;

    private String mFullPath = null;
    private String mFullPathTmp = null;

    private String mFileName = null;
    private String mUa = null;
    /**
     * Length given by the caller; this class only stores it and returns it from getContentLent, it
     * does not check the received size against it.
     */
    private long mLenth = 0;

    private Context mContext = null;
    private DownloadTaskListener mListener = null;
    private long mDownloadedSize = 0;
    private boolean mCanceled = false;

    /**
     * @param context
     * @param url
     * @param ua
     * @param contentDisposition
     * @param lenth
     * @param mimeType
     * @param listener
     */
    public DownloadTask(final Context context,
            final String url,
            final String ua,
            final String contentDisposition,
            final long lenth,
            final String mimeType,
            final DownloadTaskListener listener) {
        Log.i(TAG, "Download: task " + contentDisposition + ", lenth " + lenth + "mime " + mimeType);
        mUrl = url;
        mContext = context;
        mUa = ua;
        mFileName = DownloadUtil.getFileName(mUrl, contentDisposition);
        mListener = listener;
        mLenth = lenth;

        getFullPath(mimeType);
    }

    /**
     * Fallback download through SvnHttpClient. When a logged-in user exists, NTLM is registered
     * and the user's name and password are offered for any scope, with the URL host as workstation
     * and an empty domain. The WebView cookie and user agent are sent, and the do/while(false)
     * runs the body once.
     */
    private int authorizeStartDownload() throws ClientProtocolException, IOException {
        InputStream is = null;
        OutputStream fos = null;
        int result = DOWNLOAD_FAILED;

        do {
            Log.i(TAG, "url: " + mUrl);

            SvnHttpClient client = new SvnHttpClient();
            LoginParam.UserInfo userInfo = LoginAgent.getInstance().getUserInfo();

            if (userInfo != null) {
                String host = Utils.getHostFromUrl(mUrl);
                Log.i(TAG, "host: " + host);

                client.getAuthSchemes().register("ntlm", new NTLMSchemeFactory());
                BasicCredentialsProvider bcp = new BasicCredentialsProvider();
                NTCredentials ntc = new NTCredentials(userInfo.userName, userInfo.password, host, "");
                bcp.setCredentials(AuthScope.ANY, ntc);
                client.setCredentialsProvider(bcp);
            }

            HttpGet httpPost = new HttpGet(mUrl);
            httpPost.addHeader("User-Agent", mUa);
            httpPost.addHeader("Cookie", CookieManager.getInstance().getCookie(mUrl));
            HttpResponse response = client.execute(httpPost);

            int responsecode = response.getStatusLine().getStatusCode();
            Log.i(TAG, "http response code: " + responsecode);
            // Only 200, 304 and 206 count as success; any other code shuts the client down and
            // fails before the temporary file is opened.
            if ((responsecode != HttpStatus.SC_OK) && (responsecode != HttpStatus.SC_NOT_MODIFIED)
                    && (responsecode != HttpStatus.SC_PARTIAL_CONTENT)) {
                //download failure
                Log.e(TAG, "Download failure");
                client.getConnectionManager().shutdown();
                return DOWNLOAD_FAILED;
            }

            try {
                is = response.getEntity().getContent();
                fos = new SvnFileOutputStream(mFullPathTmp);
                byte[] buffer = new byte[2048];
                int count = 0;
                // total is the byte count before this read, so total + count is the running size;
                // reads of 2048 then 100 bytes report 2048 then 2148.
                for (int total = 0;; total += count) {
                    count = is.read(buffer);
                    if (count == -1) {
                        fos.flush();
                        break;
                    }
                    fos.write(buffer, 0, count);
                    // A cancel makes onProgressChange return nonzero; returning here still runs
                    // the finally block, which closes both streams and shuts the client down.
                    if (onProgressChange(total + count) != DOWNLOAD_OK) {
                        return DOWNLOAD_FAILED;
                    }
                }

                Log.i(TAG, "Download success");
                result = DOWNLOAD_OK;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        android.util.Log.d(null, "is close failed");
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        android.util.Log.d(null, "fos close failed");
                    }
                }
                client.getConnectionManager().shutdown();
            }
        } while (false);

        return result;
    }

    private boolean canGetMimeTypeByeName() {
        String result = FileOpenUtil.getMIMEType(mFileName);
        if ("*/*".equals(result)) {
            return false;
        }
        return true;
    }

    /**
     * Builds <download>/<digest>/<name> as the final path and <download>tmp/<digest> as the
     * temporary path, with the digest taken from EncryptTool.digestMD5 of the URL. E.g. download
     * path .../Download, digest abc and name report give .../Download/abc/report, plus a MIME
     * suffix if needed, and .../Downloadtmp/abc. A null URL leaves both paths null.
     */
    private void getFullPath(String mimeType) {
        if (null == mUrl) {
            Log.e(TAG, "Download: failed url is null");
            return;
        }

        String dir = EncryptTool.digestMD5(mUrl);
        if (dir == null || dir.isEmpty()) {
            dir = ERR_NAME; //WHEN error 
        }

        // 1. download path + "/" + DIR + "/"
        mFullPath = DownloadManager.getInstance().getDownloadPath() + "/" + dir + "/";
        File fileTmp = new File(mFullPath);
        if (!fileTmp.exists()) {
            if (!fileTmp.mkdir()) {
                Log.e(TAG, "fileTmp.mkdir failed");
            }
        }

        // 2. download path + "/" + DIR + "/" + FILENAME
        mFullPath += mFileName;
        // The suffix is added only when FileOpenUtil finds no MIME type for the name, so a
        // recognized extension is kept unchanged.
        if (!canGetMimeTypeByeName()) {
            String suffix = FileOpenUtil.getSuffixByMIMEType(mimeType);
            mFullPath += suffix;
        }

        // 3. download path + "tmp/"
        mFullPathTmp = DownloadManager.getInstance().getDownloadPath() + "tmp/";
        File fileTmpDir = new File(mFullPathTmp);
        if (!fileTmpDir.exists()) {
            if (!fileTmpDir.mkdir()) {
                Log.e(TAG, "fileTmpDir.mkdir failed");
            }
        }

        // 4. download path + "tmp/" + DIR
        mFullPathTmp += dir;
        File tmpFile = new SvnFile(mFullPathTmp);

        // A temporary file left by an earlier attempt at the same URL is removed before this task
        // downloads.
        if (tmpFile.exists()) {
            if (!tmpFile.delete()) {
                Log.e(TAG, "download: delete file failed");
            }
        }
        Log.i(TAG, "download: path" + mFullPath);
        Log.i(TAG, "download: tmp path" + mFullPathTmp);
    }

    /**
     * First attempt over HttpURLConnection with the given cookie and the task's user agent. Only a
     * 200 reply is saved; any other code or an IOException leaves DOWNLOAD_FAILED, which makes
     * startDownload retry through authorizeStartDownload.
     */
    private int nativeStartDownload(final String url, final String ua,
            final String cookie, final String tmpPath, int link) {
        HttpURLConnection urlCon = null;
        OutputStream os = null;
        int result = DOWNLOAD_FAILED;

        try {
            URL url1 = new URL(url);
            urlCon = (HttpURLConnection)url1.openConnection();

            urlCon.addRequestProperty("User-Agent", mUa);
            urlCon.addRequestProperty("Cookie", cookie);

            urlCon.connect();

            if (urlCon.getResponseCode() == HttpStatus.SC_OK) {
                InputStream is = urlCon.getInputStream();
                os = new SvnFileOutputStream(mFullPathTmp);

                byte[] buffer = new byte[2048];
                int count = 0;
                for (int total = 0;; total += count) {
                    count = is.read(buffer);
                    // Cancel is checked after each read and before writing, so the read buffer is
                    // dropped, the temporary file deleted and the result stays DOWNLOAD_FAILED;
                    // startDownload then skips the retry because mCanceled is set.
                    if ((count == -1) || mCanceled) {
                        os.flush();
                        os.close();
                        is.close();
                        if (mCanceled) {
                            File downFile = new SvnFile(mFullPathTmp);
                            if (downFile.exists()) {
                                downFile.delete();
                                Log.i(TAG, "Delete file " + mFullPathTmp);
                            }
                        } else {
                            Log.i(TAG, "Download success");
                            result = DOWNLOAD_OK;
                        }
                        break;
                    }

                    os.write(buffer, 0, count);
                    onProgressChange(total + count);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Download error " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (urlCon != null) {
                urlCon.disconnect();
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    private boolean shouldGetCache() {
        File file = new SvnFile(mFullPath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Runs on the worker thread; a URL whose host cannot be parsed fails at once, without any
     * network access.
     */
    private int startDownload() {
        String cookie = CookieManager.getInstance().getCookie(mUrl);
        String host = Utils.getHostFromUrlWithoutPort(mUrl);

        if (host == null) {
            return DOWNLOAD_FAILED;
        }
        int link = 0;
        if (SvnWebViewProxy.getInstance().isVpnAccess(host)) {
            link = 1;
        }

        int result = nativeStartDownload(mUrl, mUa, cookie, mFullPathTmp, link);
        Log.i(TAG, "native download result code is " + result);
        // The HttpClient retry runs only after a failed first attempt that was not a cancel; its
        // protocol and I/O exceptions become DOWNLOAD_FAILED.
        if ((result == DOWNLOAD_FAILED) && (!mCanceled)) {
            try {
                Log.i(TAG, "Download retry use HttpClient");
                result = authorizeStartDownload();
            } catch (ClientProtocolException e) {
                Log.e(TAG, "Protocol error: " + e);
                return DOWNLOAD_FAILED;
            } catch (IOException e) {
                Log.e(TAG, "Download error: " + e);
                return DOWNLOAD_FAILED;
            }
        }

        return result;
    }

    /**
     * Creates a new task for the same download as the given one.
     * @param task
     */
    public DownloadTask(final DownloadTask task) {
        // Paths are copied, not recomputed through getFullPath; mCanceled and the progress count
        // start at false and 0, so a canceled task can be run again through the copy.
        this.mUrl = task.mUrl;
        this.mContext = task.mContext;
        this.mUa = task.mUa;
        this.mFileName = task.mFileName;
        this.mListener = task.mListener;
        this.mFullPath = task.mFullPath;
        this.mFullPathTmp = task.mFullPathTmp;
        this.mLenth = task.mLenth;
    }

    /**
     * Only sets the flag the download loops read; the AsyncTask itself is not canceled, so
     * onPostExecute still runs and reports the failure to the listener.
     */
    public void cancel() {
        mCanceled = true;
    }

    /**
     * @return long
     */
    public long getContentLent() {
        return mLenth;
    }

    /**
     * @return Context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * @return String
     */
    public String getFileName() {
        return this.mFileName;
    }

    @Override
    public void onPreExecute() {
        if (mListener != null) {
            mListener.onPreStart(this);
        }
    }

    /**
     * @param downloadedSize
     * @return int
     */
    public int onProgressChange(final long downloadedSize) {
        mDownloadedSize = downloadedSize;

        // Publishes no values; onProgressUpdate reads mDownloadedSize instead when it runs on the
        // UI thread.
        publishProgress();

        if (mCanceled) {
            Log.i(TAG, "Download: canceled!");
            return 1;
        }

        return DOWNLOAD_OK;
    }

    /**
     * Opens the final path, which exists after a cached start or a successful rename in
     * onPostExecute. A FileOperation set on the manager takes precedence; otherwise SecReader
     * opens the file with a recommended app, and a missing app is only logged.
     */
    public void openFile() {
        if (DownloadManager.getInstance().getFileOperation() != null) {
            DownloadManager.getInstance().getFileOperation().onOpenFile(mContext, mFullPath);
            return;
        }

        SecReader sr = new SecReader();
        try {
            Log.i(TAG, "download: open doc with cache");
            sr.setRecommendedApp("com.kingsoft.moffice_pro_hw", "application/anyoffice-document");
            sr.openDocWithSDK(mContext, mFullPath, null, null);
        } catch (NoRMSAppFoundException e) {
            Log.e(TAG, e.toString());
        } catch (NoRecommendedAppException e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Calls execute, so it belongs on the UI thread, and each instance starts once. With a cached
     * file the listener gets onDownloadFinished at once, without onPreStart.
     */
    public void start() {
        if (shouldGetCache()) {
            // FILE IF EXISTED open directly, don't download
            openFile();
            if (mListener != null) {
                mListener.onDownloadFinished(this);
            }
        } else {    
            // get content
            this.execute();
        }
    }

    @Override
    public Integer doInBackground(Void... params) {
        int result = DOWNLOAD_OK;

        result = startDownload();

        return result;
    }

    @Override
    public void onPostExecute(final Integer result) {
        // Without a listener only failures return early; a success still renames the temporary
        // file so the next start finds it cached.
        if (null == mListener && result != DOWNLOAD_OK) {
            return;
        }

        if (result == DOWNLOAD_OK) {
            File tmpFile = new SvnFile(mFullPathTmp);
            File realFile = new SvnFile(mFullPath);
            // A failed rename is reported to the listener as a failed download even though all the
            // data arrived.
            if (!tmpFile.renameTo(realFile)) {
                Log.e(TAG, "download: renameTo failed");
                if (mListener != null) {
                    mListener.onDownlodFailed(this);
                }
            } else if (mListener != null) {
                mListener.onDownloadFinished(this);
            }
        } else {
            mListener.onDownlodFailed(this);
        }
        Log.i(TAG, "download: result is " + result);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if (mListener != null) {
            mListener.onProgressChanged(mDownloadedSize);
        }
    }

    /**
     * Registered under the name ntlm by authorizeStartDownload so the client can answer NTLM
     * challenges; each call builds a new NTLMScheme on an NTLMEngineImpl.
     */
    public static class NTLMSchemeFactory implements AuthSchemeFactory {
        @Override
        public AuthScheme newInstance(HttpParams dpl) {
            Log.i(TAG, "use ntlm scheme");
            return new NTLMScheme(new NTLMEngineImpl());
        }
    }
}
