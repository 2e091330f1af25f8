/*
 * Runs downloads as an Android service, driven by intents, and relays their progress to a bound
 * client. Intent actions update DownloadManager and post messages to one Handler. The Handler
 * creates DownloadTask objects, keeps them in mTasks by file id and forwards events to the
 * client's Messenger. An ACTION_START for a file whose size is -1 first sends an OkHttp request
 * through InitThread to learn the content length; that callback posts MSG_INIT. For any other
 * size, MSG_INIT is posted at once. The client must send MSG_BIND with a replyTo before any
 * notification can reach it.
 */
package com.huawei.safebrowser.dlmanager;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.huawei.safebrowser.api.BrowserSDK;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadService extends Service {

    public static final String ACTION_START = "ACTION_START";

    public static final String ACTION_STOP = "ACTION_STOP";

    public static final String ACTION_ADD = "ACTION_ADD";

    // 存放正在下载的任务，防止重复下载同一篇文件
    private Map<Long, DownloadTask> mTasks = new LinkedHashMap<Long, DownloadTask>();

    /**
     * Set only by MSG_BIND from the client's replyTo. Until then it is null, and
     * sendMessageToActivity drops every message.
     */
    private Messenger mActivityMessenger;

    /**
     * Built with no Looper argument while the service is being constructed, so it runs on that
     * thread's Looper. onStartCommand, the OkHttp callbacks in InitThread and bound clients all
     * post to it, so mTasks changes happen on one thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandle = new Handler() {
        public void handleMessage(Message msg) {
            DownloadFileInfo fileInfo;
            Message message;
            switch (msg.what) {
                case DownloadTask.MSG_INIT:
                    fileInfo = (DownloadFileInfo) msg.obj;
                    // 创建下载任务
                    DownloadTask task = new DownloadTask(DownloadService.this,
                            mActivityMessenger, fileInfo, 1);
                    // download() only enqueues asynchronous requests and returns. The task is
                    // stored right after, so a later ACTION_STOP, ACTION_FAIL or ACTION_DELETE can
                    // find it by id.
                    task.download();
                    // Replaces any earlier task with the same id, such as a paused or ended one
                    // that ACTION_START chose to restart.
                    mTasks.put(fileInfo.getId(), task);
                    // 把初始化完成的任务通知Activity
                    message = new Message();
                    message.what = DownloadTask.MSG_START;
                    message.obj = fileInfo;
                    sendMessageToActivity(message);
                    break;
                case DownloadTask.MSG_BIND:
                    // The client's replyTo becomes the target for every later notification.
                    // Existing tasks are updated too, so their MSG_UPDATE progress reaches the new
                    // client.
                    mActivityMessenger = msg.replyTo;
                    for (DownloadTask t : mTasks.values()) {
                        t.setMessenger(mActivityMessenger);
                    }
                    break;
                case DownloadTask.MSG_FINISH:
                    fileInfo = (DownloadFileInfo) msg.obj;
                    // 刷新界面
                    message = new Message();
                    message.what = DownloadTask.MSG_FINISH;
                    message.obj = fileInfo;
                    sendMessageToActivity(message);
                    break;
                case DownloadTask.MSG_PAUSE:
                    // 刷新界面
                    fileInfo = (DownloadFileInfo) msg.obj;
                    message = new Message();
                    message.what = DownloadTask.MSG_PAUSE;
                    message.obj = fileInfo;
                    sendMessageToActivity(message);
                    break;
                case DownloadTask.MSG_FAIL:
                    // 刷新界面
                    fileInfo = (DownloadFileInfo) msg.obj;
                    // Status -1 marks the failure on the object sent to the client, whether the
                    // failure came from an intent or from InitThread.
                    fileInfo.setStatus(-1);
                    message = new Message();
                    message.what = DownloadTask.MSG_FAIL;
                    message.obj = fileInfo;
                    sendMessageToActivity(message);
                    break;
                case DownloadTask.MSG_DELETE:
                    // 刷新界面
                    fileInfo = (DownloadFileInfo) msg.obj;
                    message = new Message();
                    message.what = DownloadTask.MSG_DELETE;
                    message.obj = fileInfo;
                    sendMessageToActivity(message);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A RemoteException is only printed, so a message sent to a dead client is lost, not retried.
     */
    private void sendMessageToActivity(Message message) {
        try {
            if (mActivityMessenger != null) {
                mActivityMessenger.send(message);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a Messenger over the same mHandle, so all clients share one handler and
        // one mActivityMessenger slot.
        Messenger messenger = new Messenger(mHandle);
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent, nothing is dispatched and the superclass result is returned.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        if (ACTION_START.equals(intent.getAction())) {
            DownloadFileInfo fileInfo = (DownloadFileInfo) intent
                    .getSerializableExtra("FileInfo");
            DownloadManager.setDownloadStart(fileInfo);
            DownloadTask task = mTasks.get(fileInfo.getId());
            // A download is started only when no task is tracked for this id or the tracked one
            // has ended or been paused. A repeated ACTION_START for a running task only calls
            // setDownloadStart.
            if (task == null || task.end || task.isPause) {
                // A size of -1 means the length is unknown. InitThread then requests the URL,
                // stores the length and posts MSG_INIT itself.
                if (fileInfo.getFileSize() == -1){
                    new InitThread(fileInfo).httpConnection();
                } else {
                    mHandle.obtainMessage(DownloadTask.MSG_INIT, fileInfo)
                            .sendToTarget();
                }
            }
        } else if (ACTION_STOP.equals(intent.getAction())) {
            DownloadFileInfo fileInfo = (DownloadFileInfo) intent.getSerializableExtra("FileInfo");
            DownloadTask task = mTasks.get(fileInfo.getId());
            if (task != null) {
                // 暂停下载任务
                task.isPause = true;
                // Saves the task's byte total as the completed size before the pause is persisted.
                // Worker callbacks see isPause after their next chunk and save their own range
                // offsets.
                fileInfo.setCompleteSize(task.getFinishSize());
                DownloadManager.setDownloadPause(fileInfo);
                mHandle.obtainMessage(DownloadTask.MSG_PAUSE, fileInfo).sendToTarget();
            }
        } else if ("ACTION_FAIL".equals(intent.getAction())){
            DownloadFileInfo fileInfo = (DownloadFileInfo) intent.getSerializableExtra("FileInfo");
            DownloadTask task = mTasks.get(fileInfo.getId());
            if (task != null) {
                // 暂停下载任务
                task.isPause = true;
            }
            // Failure is recorded and reported even when no task is tracked for the id.
            DownloadManager.setDownloadFail(fileInfo);
            mHandle.obtainMessage(DownloadTask.MSG_FAIL, fileInfo).sendToTarget();
        } else if ("ACTION_SUCCESS".equals(intent.getAction())){
            DownloadFileInfo fileInfo = (DownloadFileInfo) intent.getSerializableExtra("FileInfo");
            DownloadManager.setDownloadSuccess(fileInfo);
            mHandle.obtainMessage(DownloadTask.MSG_FINISH, fileInfo).sendToTarget();
        } else if (DownloadTask.ACTION_DELETE.equals(intent.getAction())){
            DownloadFileInfo fileInfo = (DownloadFileInfo) intent.getSerializableExtra("FileInfo");
            DownloadTask task = mTasks.get(fileInfo.getId());
            if (task != null) {
                // 暂停下载任务
                task.isPause = true;
            }
            // Setting isPause above stops the task's callbacks after their next chunk. The task
            // stays in mTasks, and because isPause is set, a later ACTION_START creates a new one.
            DownloadManager.deleteDownload(fileInfo);
            mHandle.obtainMessage(DownloadTask.MSG_DELETE, fileInfo).sendToTarget();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 初始化网络数据线程
     *
     * 获取文件大小
     */
    public class InitThread {

        private DownloadFileInfo mFileInfo = null;

        public InitThread(DownloadFileInfo fileInfo) {
            mFileInfo = fileInfo;
        }

        // 连接网络不能在主线程运行
        public void httpConnection(){
            // enqueue keeps the request off the main thread. Results come back on an OkHttp worker
            // thread and are handed to mHandle by posting messages.
            OkHttpClient okhttp3Client = new OkHttpClient();
            final String cookie = CookieManager.getInstance().getCookie(mFileInfo.getUrlString());
            Request.Builder builder = new Request.Builder();
            builder.url(mFileInfo.getUrlString());
            if (cookie != null) {
                builder.addHeader("cookie", cookie);
            }
            // Asks for an uncompressed body, so contentLength counts the bytes that will actually
            // be downloaded.
            builder.addHeader("Accept-Encoding", "identity");
            okhttp3Client.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sendDownloadFail(mFileInfo);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    RandomAccessFile raf = null;
                    InputStream is = null;
                    try {
                        // The temp file sits under the external cache's download folder, in a
                        // per-user subfolder when the SDK reports a non-empty user name.
                        // DownloadTask builds the same path, so both must change together.
                        String filePath =BrowserSDK.api().getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/download/";
                        String cacheDirStr = BrowserSDK.userApi().getUserName();
                        if (!TextUtils.isEmpty(cacheDirStr)){
                            filePath =BrowserSDK.api().getApplicationContext().getExternalCacheDir().getAbsolutePath() + "/download/" + cacheDirStr + "/";
                        }
                        // The temp name is the decimal hashCode of file name plus URL, the same
                        // key DownloadTask and encryptFile use to find the file.
                        String fileName = (mFileInfo.getFileName() + mFileInfo.getUrlString()).hashCode() + "";
                        File file = BrowserSDK.MDMApi().newFile(filePath + fileName);
                        is = response.body().byteStream();
                        // Only a length of 0 is skipped below. Any other value, including -1 for
                        // an unknown length, is stored as the file size.
                        int fileSize = (int) response.body().contentLength();
                        File cacheFile = file.getParentFile();
                        if(!cacheFile.exists()){
                            cacheFile.mkdir();
                        }
                        // Opening in rwd mode creates the empty temp file and its parent path in
                        // advance. Nothing is written here, and the file is closed in finally.
                        raf = new RandomAccessFile(file, "rwd");
                        if (fileSize != 0) {
                            mFileInfo.setFileSize(fileSize);
                            DownloadManager.setDownloadFileSize(mFileInfo.getId(), mFileInfo.getFileSize());
                        }
                        // Hands the updated info to the handler thread, which builds and starts
                        // the DownloadTask.
                        mHandle.obtainMessage(DownloadTask.MSG_INIT, mFileInfo).sendToTarget();
                    } catch (IOException e) {
                        e.printStackTrace();
                        sendDownloadFail(mFileInfo);
                    }finally {
                        if (raf != null) {
                            raf.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    }
                }
            });
        }

        /**
         * Unlike DownloadTask, this reports failure directly: it marks the download failed and
         * posts MSG_FAIL, with no service intent.
         */
        private void sendDownloadFail(DownloadFileInfo mFileInfo) {
            DownloadManager.setDownloadFail(mFileInfo);
            mHandle.obtainMessage(DownloadTask.MSG_FAIL, mFileInfo).sendToTarget();
        }
    }

}
