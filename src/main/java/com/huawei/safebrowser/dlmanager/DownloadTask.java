/*
 * Downloads one file in byte ranges over OkHttp into a temp file, then copies it to its final path
 * through the SDK's MDMApi output stream. download() loads saved ranges from DBManager, or splits
 * the file size into mThreadCount ranges and saves them, then enqueues one ranged request per
 * range. Each response callback writes at its range offset and adds to the shared mFinished total.
 * It sends MSG_UPDATE progress to the Messenger and, on isPause, saves its offset and stops. When
 * every range is done, checkAllThreadsFinished copies the file and starts DownloadService with
 * ACTION_SUCCESS or ACTION_FAIL. Request and I/O errors also send ACTION_FAIL.
 */
package com.huawei.safebrowser.dlmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.huawei.safebrowser.api.BrowserSDK;
import com.huawei.safebrowser.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {

    private static final String TAG = "DownloadTask";
    /**
     * Shared by every task; added as the User-Agent header of range requests only when non-null.
     */
    public static String ua = null;

    private Context mContext = null;

    private DownloadFileInfo mFileInfo = null;

    /**
     * Assigned in download() before any request is enqueued; checkAllThreadsFinished walks it to
     * see whether every range is done.
     */
    private List<DownloadThread> mThreadList = null;

    /**
     * Stores per-range progress, so a task created later for the same file id resumes from the
     * saved offsets.
     */
    private DBManager manager;

    // 已完成的进度
    private long mFinished = 0;

    // 是否暂停
    public volatile boolean isPause = false;

    // 默认只开启一个线程下载
    private int mThreadCount = 1;

    /**
     * May be null, in which case progress messages are skipped; DownloadService replaces it on
     * MSG_BIND.
     */
    private Messenger mMessenger;

    // 初始化操作
    public static final int MSG_INIT = 1;
    // 绑定Messenger
    public static final int MSG_BIND = 2;
    // 结束
    public static final int MSG_FINISH = 5;
    // 开始
    public static final int MSG_START = 3;
    // 进度
    public static final int MSG_UPDATE = 4;
    // 失败
    public static final int MSG_FAIL = 7;
    // 删除
    public static final int MSG_DELETE = 8;
    // 暂停
    public static final int MSG_PAUSE = 6;

    // 添加
    public static final  String ACTION_ADD = "ACTION_ADD";
    // 开始
    public static final  String ACTION_START = "ACTION_START";
    // 停止
    public static final  String ACTION_STOP = "ACTION_STOP";
    // 更新进度
    public static final  String ACTION_UPDATE = "ACTION_UPDATE";
    // 成功
    public static final  String ACTION_SUCCESS = "ACTION_SUCCESS";
    // 失败
    public static final  String ACTION_FAIL = "ACTION_FAIL";
    // 删除
    public static final  String ACTION_DELETE = "ACTION_DELETE";

    // 是否结束
    public volatile boolean end = false;

    /**
     * The thread count decides how many ranges a fresh download is split into. It has no effect
     * when ranges are already stored; DownloadService passes 1.
     */
    public DownloadTask(Context context, Messenger messenger, DownloadFileInfo mFileInfo,
                        int mThreadCount) {
        super();
        this.mContext = context;
        this.mFileInfo = mFileInfo;
        mMessenger = messenger;
        // 实例化数据库连接类
        this.manager = new DBManager(context);
        this.mThreadCount = mThreadCount;
    }

    /**
     * 下载文件
     */
    public void download() {
        // 读取数据库的线程信息
        List<DownloadThreadInfo> threads = manager.getThreads(mFileInfo.getId());
        DownloadThreadInfo threadInfo = null;
        // No stored ranges means a fresh download. Each range is size/count bytes, with the start
        // inclusive and the end exclusive. The last range ends at the file size to absorb the
        // remainder. For example, 1000 bytes over 3 gives 0-333, 333-666 and 666-1000.
        if (threads.size() == 0) {
            // 计算每个线程要下载的长度
            long len = mFileInfo.getFileSize() / mThreadCount;
            for (int i = 0; i < mThreadCount; i++) {
                // 封装线程信息
                threadInfo = new DownloadThreadInfo(i, mFileInfo.getId(), len * i, (i + 1) * len,
                        0);
                // 处理最后一个线程的下载长度
                if (i == mThreadCount - 1) {
                    threadInfo.setEndPoint(mFileInfo.getFileSize());
                }

                // New ranges go into the same list iterated below and into the database, with 0
                // bytes finished.
                threads.add(threadInfo);
                manager.insertThread(threadInfo);
            }
        }
        mThreadList = new ArrayList<DownloadThread>();
        // 启动多线程进行下载
        for (DownloadThreadInfo info : threads) {
            DownloadThread thread = new DownloadThread(info);
            mThreadList.add(thread);
            thread.httpConnection();
        }
    }

    /**
     * Not a Java thread. It wraps one range and its asynchronous request, and isFinished is set
     * from the OkHttp callback thread.
     */
    public class DownloadThread {

        public boolean isFinished = false;
        /**
         * 下载的线程对象信息
         */
        private DownloadThreadInfo mThreadInfo;

        public DownloadThread(DownloadThreadInfo threadInfo) {
            this.mThreadInfo = threadInfo;
        }

        public void httpConnection(){
            OkHttpClient okhttp3Client = new OkHttpClient();
            // 已经下载的长度
            long start = mThreadInfo.getStartPoint() + mThreadInfo.getFinished();
            // Bytes finished in earlier runs of this range are added to the task total when the
            // request is built, so progress after a resume starts from the saved amount.
            mFinished += mThreadInfo.getFinished();
            final String cookie = CookieManager.getInstance().getCookie(mFileInfo.getUrlString());
            Request.Builder builder = new Request.Builder();
            // The Range end is endPoint - 1 because HTTP ranges are inclusive while endPoint is
            // exclusive. For example, resuming range 333-666 after 100 bytes asks for
            // bytes=433-665.
            builder.url(mFileInfo.getUrlString());

            // 设置范围，格式为Range：bytes x-y;
            builder.header("RANGE", "bytes="+ start + "-"
                    + (mThreadInfo.getEndPoint() - 1));
            if (cookie != null) {
                builder.addHeader("cookie", cookie);
            }
            if (ua != null) {
                builder.addHeader("User-Agent", ua);
            }
            Request request = builder.build();
            Call call = okhttp3Client.newCall(request);
            // Each range uses its own OkHttpClient and callback, and enqueue returns at once.
            call.enqueue(new MyCallBack(mThreadInfo));
        }

        /**
         * Runs on an OkHttp worker thread. With several ranges, callbacks update mFinished and
         * write the temp file at the same time.
         */
        public class MyCallBack implements Callback{
            /**
             * 下载的线程对象信息
             */
            private DownloadThreadInfo mThreadInfo;

            public MyCallBack(DownloadThreadInfo threadInfo) {
                this.mThreadInfo = threadInfo;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                sendDownloadFail();
            }

            /**
             * Starting DownloadService with ACTION_FAIL pauses the task and marks the download
             * failed.
             */
            private void sendDownloadFail() {
                Intent intent = new Intent(mContext, DownloadService.class);
                intent.setAction(ACTION_FAIL);
                intent.putExtra("FileInfo", mFileInfo);
                mContext.startService(intent);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RandomAccessFile raf = null;
                InputStream is = null;
                try {
                    // Same temp path and hashCode name as InitThread and encryptFile; all three
                    // must agree.
                    String filePath =BrowserSDK.api().getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/download/";
                    String cacheDirStr = BrowserSDK.userApi().getUserName();
                    if (!TextUtils.isEmpty(cacheDirStr)){
                        filePath =BrowserSDK.api().getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/download/" + cacheDirStr + "/";
                    }
                    String fileName = (mFileInfo.getFileName() + mFileInfo.getUrlString()).hashCode() + "";
                    File file = BrowserSDK.MDMApi().newFile(filePath + fileName);
                    File cacheFile = file.getParentFile();

                    // 已经下载的长度
                    long start = mThreadInfo.getStartPoint() + mThreadInfo.getFinished();
                    if(!cacheFile.exists()){
                        cacheFile.mkdir();
                    }
                    // A non-2xx reply fails. So does any reply other than 206 when the request was
                    // partial, that is, resuming with start above 0 or a range ending before the
                    // file size. In those cases a full 200 body would be written at the wrong
                    // offset.
                    if (!response.isSuccessful() || ((start > 0
                            || mThreadInfo.getEndPoint() < mFileInfo.getFileSize())
                            && response.code() != 206)) {
                        response.close();
                        sendDownloadFail();
                        return;
                    }
                    is = response.body().byteStream();
                    byte[] buf = new byte[1024];
                    int len = -1;
                    // 文件保存路径
                    raf = new RandomAccessFile(file, "rwd");
                    // 跳过已下载的字节
                    raf.seek(start);
                    // Baseline percent for throttling; for example, 300 of 1000 bytes already
                    // finished gives 30.
                    int progress = (int) (mFinished * 100 / mFileInfo.getFileSize());
                    while ((len = is.read(buf)) != -1) {
                        raf.write(buf, 0, len);
                        mFinished += len;
                        final int percent = (int) (mFinished * 100 / mFileInfo.getFileSize());
                        // The per-range count is what gets saved on pause; mFinished is the
                        // task-wide total used for progress.
                        mThreadInfo.setFinished(mThreadInfo.getFinished() + len);
                        // Progress is sent only after it rises at least 2 points since the last
                        // message, for example from 30 to 32.
                        if (percent - progress >= 2) {
                            Message msg = new Message();
                            msg.what = MSG_UPDATE;
                            Bundle b = new Bundle();
                            b.putLong("finished", mFinished);
                            b.putLong("id", mFileInfo.getId());
                            msg.setData(b);
                            if (mMessenger != null) {
                                mMessenger.send(msg);
                            }
                            progress = percent;
                        }
                        // Checked after each written chunk. The range's count is saved so the next
                        // download() resumes at startPoint + finished. Returning skips the
                        // completion check, and the streams still close in finally.
                        if (isPause) {
                            manager.updateThread(mThreadInfo.getFileId(), mThreadInfo.getId(),
                                    mThreadInfo.getFinished());
                            return;
                        }
                        // Compares the task-wide total with this range's length. With a single
                        // range of 0-1000, the loop stops once 1000 bytes are counted.
                        if (mFinished == mThreadInfo.getEndPoint() - mThreadInfo.getStartPoint()) {
                            break;
                        }
                    }
                    // 读到末尾或达到本线程的下载长度即视为完成
                    isFinished = true;
                    // Runs after each range ends; only a call made after every range has set
                    // isFinished does the copy and reporting.
                    checkAllThreadsFinished();
                } catch (IOException e) {
                    e.printStackTrace();
                    sendDownloadFail();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    sendDownloadFail();
                }finally {
                    if (raf != null) {
                        raf.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                }
            }
        }
    }


    /**
     * synchronized on the task, so ranges that finish together run the check and copy one at a
     * time.
     */
    private synchronized void checkAllThreadsFinished() {
        Boolean allFinished = true;
        for (DownloadThread download : mThreadList) {
            if (!download.isFinished) {
                allFinished = false;
                break;
            }
        }
        if (allFinished) {
            // The copy runs first, and whether the final path then exists decides between
            // ACTION_FAIL and ACTION_SUCCESS.
            encryptFile(mFileInfo);
            if (!BrowserSDK.MDMApi().newFile(mFileInfo.getFilePath()).exists()) {
                Intent failIntent = new Intent(mContext, DownloadService.class);
                failIntent.setAction(ACTION_FAIL);
                failIntent.putExtra("FileInfo", mFileInfo);
                mContext.startService(failIntent);
                return;
            }
            mFileInfo.setCompleteSize(mFinished);
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.setAction(ACTION_SUCCESS);
            intent.putExtra("FileInfo", mFileInfo);
            mContext.startService(intent);
            // end is set only on success; ACTION_START then treats this id as restartable.
            end = true;
            Log.i(TAG, "finish download file : " + mFileInfo.getFileName());
        }
    }

    /**
     * Copies the temp file into the final path through MDMApi's output stream, then deletes the
     * temp file. A missing or empty temp file is skipped, so the final path is left as it was.
     */
    private void encryptFile(DownloadFileInfo mFileInfo) {
        String filePath =BrowserSDK.api().getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/download/";
        String cacheDirStr = BrowserSDK.userApi().getUserName();
        if (!TextUtils.isEmpty(cacheDirStr)){
            filePath =BrowserSDK.api().getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/download/" + cacheDirStr + "/";
        }
        String fileName = (mFileInfo.getFileName() + mFileInfo.getUrlString()).hashCode() + "";
        File tempFile = new File(filePath + fileName);
        File outFile = BrowserSDK.MDMApi().newFile(mFileInfo.getFilePath());
        FileInputStream fis = null;
        OutputStream os = null;
        try {
            if (tempFile.exists() && tempFile.length() > 0) {
                outFile.createNewFile();
                fis = new FileInputStream(tempFile);
                os = BrowserSDK.MDMApi().newOutputStream(outFile.getAbsolutePath(), false);
                byte[] buf = new byte[1024 * 1024];
                int len = -1;
                // Copies in 1 MiB chunks until read returns -1.
                while ((len = fis.read(buf)) > -1) {
                    os.write(buf, 0, len);
                }
                os.flush();

                // The temp file is removed only after a full copy and flush. On an IOException it
                // is kept, and the partial output file is deleted instead.
                tempFile.delete();
                Log.e(TAG, "encryptFile file success : " + mFileInfo.getFileName());
            }
        } catch (IOException e) {
            Log.e(TAG, "encryptFile file fail: " + mFileInfo.getFileName() +" Exception :"+ e.getMessage());
            e.printStackTrace();
            if (outFile.exists()) {
                outFile.delete();
            }
        } finally {

                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Task-wide bytes, including amounts restored from saved ranges; DownloadService stores it as
     * the completed size on pause.
     */
    public long getFinishSize(){
        return mFinished;
    }

    public Messenger getMessenger() {
        return mMessenger;
    }

    /**
     * Callbacks read mMessenger for each progress message, so the new value takes effect on the
     * next update.
     */
    public void setMessenger(Messenger mMessenger) {
        this.mMessenger = mMessenger;
    }


}
