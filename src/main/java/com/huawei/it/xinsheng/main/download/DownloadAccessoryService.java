/*
 * Runs attachment downloads one at a time as a started service. Each start intent becomes an
 * AttachResult plus a mask/user id pair, and these go onto two parallel queues. The head of the
 * queue is downloaded on its own thread into a per-user folder on external storage.
 * ServiceHandler's post methods build DownloadInfo2 records and queue them as messages;
 * handleMessage turns those into database rows, toasts and broadcasts. Success and failure drop
 * the queue head and post msgNext, which starts the next item.
 */
package com.huawei.it.xinsheng.main.download;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.bbs.bean.DownloadInfo2;
import com.huawei.it.xinsheng.main.db.TAttachAdapter;
import com.huawei.it.xinsheng.main.util.StorageUtil;
import com.huawei.it.xinsheng.main.util.TimeUtil;
import com.huawei.it.xinsheng.main.util.StringUtils2;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class DownloadAccessoryService extends Service{
    
    /**
     * Binding is refused, so clients reach this service only through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    /**
     * Opened for each save and closed right after it; onDestroy also closes it.
     */
    TAttachAdapter adapter;
    
    public final int startId = 1;
    /**
     * Mask and user ids of the item being downloaded, copied from the head of pendingIds by
     * startDownload and stamped onto each DownloadInfo2 the post methods build.
     */
    String maskId="";
    String userId="";
    ServiceHandler handler;
    /**
     * Parallel queues whose index 0 is the item being downloaded: parseIntent and onStartCommand
     * add one entry to each, and removeFirstAndNext removes one from each, so order and size stay
     * in step.
     */
    ArrayList<AttachResult> pendingAttaches=new ArrayList<AttachResult>();
    ArrayList<String[]> pendingIds=new ArrayList<String[]>();
    
    public DownloadAccessoryService() {
        super();
        // The no-argument Handler constructor binds to the constructing thread's looper, so all
        // messages, including the startDownload run by msgNext, are handled on that thread.
        handler = new ServiceHandler();
    }
    
    
    
    @Override
    public void onDestroy() {
        releaseAdapter();
        super.onDestroy();
    }
    
    //解析intent，并存放在列表中，执行下载
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart of the service can deliver a null intent; such a call queues nothing and just
        // returns the default start mode.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        AttachResult attach = parseIntent(intent);
        pendingAttaches.add(attach);
        // A size of one right after the add means no download was running, so this one starts now;
        // otherwise it waits until removeFirstAndNext makes it the head.
        if (pendingAttaches.size() == 1) {
            startDownload();
        } else {
            ToastUtil.showToast("等待下载");
        }
        return super.onStartCommand(intent, flags, startId);
    }
    
    /** 设置附件信息*/
    private AttachResult parseIntent(Intent intent) {
        // Pushes the id pair as a side effect, so the caller must add the returned attach to
        // pendingAttaches right away to keep both queues aligned. The downloadpath extra is stored
        // as the download URL, from which the handler later derives file name, extension and base
        // name.
        pendingIds.add(new String[]{intent.getStringExtra("mask_id"), intent.getStringExtra("uid")});
        String path = intent.getStringExtra("downloadpath");
        String attachId = intent.getStringExtra("attachid");
        String extension = intent.getStringExtra("extension");
        String size = intent.getStringExtra("size");
        AttachResult attachResult = new AttachResult();
        attachResult.setAttachId(attachId);
        attachResult.setDownload(path);
        attachResult.setExtension(extension);
        attachResult.setSize(size);
        attachResult.setThumb_url("");
        attachResult.setUrl("");
        return attachResult;
    }
    
    private void initAdapter() {
        // An existing adapter is reused and opened again; a new one is made only after
        // releaseAdapter has cleared the field.
        if (adapter == null) {
            adapter = new TAttachAdapter(this);
        }
        adapter.open();
    }
    
    private void releaseAdapter() {
        if (adapter != null) {
            adapter.closeDb();
        }
        // Clearing the field makes the next initAdapter build a fresh adapter.
        adapter = null;
    }
    
    //保存附件信息
    public void saveAttach(DownloadInfo2 downloadInfo) {
        // Open, write and close all happen in this one call, so the database is held only while
        // one record is written.
        initAdapter();
        if(adapter!=null){
        	Logger.d("print service attach",downloadInfo.getDownloadTime());
    		Logger.d("print attach",downloadInfo.getSavePath());
    		Logger.d("print attach",downloadInfo.getUrl());
    		Logger.d("print attach",downloadInfo.getExtension());
    		Logger.d("print attach",downloadInfo.getFileName());
    		Logger.d("print attach",downloadInfo.getMaskId());
    		Logger.d("print attach",downloadInfo.getUserId());
    		Logger.d("print attach",downloadInfo.getDownloadId());
    		Logger.d("print attach",downloadInfo.getProgress()+"");
    		Logger.d("print attach",downloadInfo.getCompleteFlag()+"");
    		    // Deleting by save path, mask id and user id before inserting keeps one row per
    		    // file and user: the start record (completeFlag 0) is replaced by the success
    		    // record (completeFlag 1) for the same path.
    		    adapter.deleteByPath(downloadInfo.getSavePath(), downloadInfo.getMaskId(), downloadInfo.getUserId());
        		adapter.insertAttach(downloadInfo);
        }
        releaseAdapter();
    }
    
    //启动下载附件的线程
    public void startDownload() {
        // Reached after the last item is removed; msgNext then ends here and the service idles
        // until the next intent.
        if(pendingAttaches.size()==0){
            return;
        }
        AttachResult attach = pendingAttaches.get(0);
        // The next startDownload overwrites these fields, so post methods build their record from
        // them before dropping the head.
        maskId = pendingIds.get(0)[0];
        userId = pendingIds.get(0)[1];
        if (StorageUtil.hasSdCard()) {
            File sdDir = Environment.getExternalStorageDirectory();
            StringBuilder sb = new StringBuilder(sdDir.getPath());
            sb.append(File.separator).append("xinsheng").append(File.separator).append("download").append(File.separator).append("forum");
            // The folder is external root/xinsheng/download/forum/user_ plus the user id's hash
            // code; string hash codes can be negative, giving names like user_-1234, and all
            // attachments of one user share the folder.
            sb.append(File.separator).append(TextUtils.concat("user", "_", StringUtils2.valueOf(userId).hashCode() + ""));
            String path = sb.toString();
            File savePath = new File(path);
            // The mkdirs result is not checked; the thread starts with this path either way.
            if (!savePath.exists() && !savePath.isDirectory()) {
                savePath.mkdirs(); // 创建文件夹
            }
            startDownloadThread(attach, savePath);
        } else {
        	// Without external storage the head is dropped and msgNext runs startDownload again,
        	// so each remaining item gets this toast and is dropped in turn until the queue is
        	// empty.
        	ToastUtil.showToast(R.string.space_is_lessed);
        	handler.removeFirstAndNext();
        }
    }
    
    //发起下载线程
    public void startDownloadThread(AttachResult attach, File savePath){
        // A new thread is started only from an idle queue in onStartCommand or after the head was
        // removed, so normally one download runs at a time.
        AttachDownloadRunnable run = new AttachDownloadRunnable(this, attach, savePath);
        Thread t= new Thread(run);
        t.start();
    }
    
    /**
     * Owns the message protocol: post methods build DownloadInfo2 records and enqueue them, and
     * handleMessage turns them into database writes, toasts and broadcasts.
     */
    @SuppressLint("HandlerLeak")
    class ServiceHandler extends Handler{
        
        /**
         * handleMessage switches on msgSuccess 0, msgBroadcast 1, msgStart 2, msgFailed -1,
         * msgNetworkError -2 and msgNext 10.
         */
        private final int msgSuccess = 0;
        private final int msgFailed = -1;
        private final int msgNetworkError = -2;
        private final int msgBroadcast =1;
        private final int msgStart = 2;
        private final int msgPause = 0;
        private final int msgCancel = 0;
        private final int msgReady = 1;
        
        public final int msgNext = 10;
        
        public void postBroadcast(DownloadInfo2 downloadInfo) {
            // Posting a new msgBroadcast message means the broadcast is sent after the current
            // message has finished handling, not inside it.
            DownloadAccessoryService.this.handler.obtainMessage(msgBroadcast, downloadInfo).sendToTarget();
        }
        
        //发通知
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgFailed: {
                    Object obj = msg.obj;
                    if (obj != null && obj instanceof DownloadInfo2) {
                        DownloadInfo2 downloadInfo = (DownloadInfo2) obj;
                        // Status values written here and below are 0 started, 1 succeeded and 2
                        // failed; they travel in the broadcast's status extra.
                        downloadInfo.setStatus(2);
                        postBroadcast(downloadInfo);
                        showToast("下载附件失败");
                    }
                }
                break;
                case msgNetworkError:
                    // Only a toast; no record is built or broadcast for this code.
                    showToast("网络异常,下载附件失败");
                    break;
                case msgStart: {
                    Object obj = msg.obj;
                    if (obj != null && obj instanceof DownloadInfo2) {
                        DownloadInfo2 downloadInfo = (DownloadInfo2) obj;
                        downloadInfo.setStatus(0);
                        // The row is saved before the broadcast message is queued, so a receiver
                        // reacting to status 0 can already find it.
                        DownloadAccessoryService.this.saveAttach(downloadInfo);
                        showToast("开始下载"+downloadInfo.getFileName());
                        postBroadcast((DownloadInfo2) obj);
                    }
                }
                break;
                case msgSuccess: {
                    Object obj = msg.obj;
                    if (obj != null && obj instanceof DownloadInfo2) {
                        DownloadInfo2 downloadInfo = (DownloadInfo2) obj;
                        downloadInfo.setStatus(1);
                        DownloadAccessoryService.this.saveAttach(downloadInfo);
                        showToast("下载附件成功");
                        postBroadcast((DownloadInfo2) obj);
                    }
                }
                break;
                case msgNext: {
                    // Starts the new head left by removeFirstAndNext.
                    startDownload();
                }
                break;
                case msgBroadcast:
                	Object obj = msg.obj;
                    if (obj != null && obj instanceof DownloadInfo2) {
                    	 // Receivers must register for this exact action string and read the
                    	 // attachId, status and Downloadpath extras.
                    	 Intent intent = new Intent("com.huwei.it.xinsheng.broadcast.downloadbroadcastreceiver");
                         intent.putExtra("attachId", ((DownloadInfo2) obj).getAttachId());
                         intent.putExtra("status", ((DownloadInfo2) obj).getStatus());
                         intent.putExtra("Downloadpath", ((DownloadInfo2) obj).getSavePath());
                        sendBroadcast(intent);
                    }
                    break;
                default:
                break;
            }
            super.handleMessage(msg);
        }
        
        public void postStart(int attachId, AttachResult attach, String path) {
            if (attach == null) {
                // A null attach only shows a toast; no message is sent and the queue is unchanged.
                showToast("下载失败，无效资源");
                return;
            }
            String url = attach.getDownload();
            StringBuilder sb = new StringBuilder(path);
            sb.append(File.separator).append(getFileName(url));
            DownloadInfo2 downloadInfo = new DownloadInfo2();
            downloadInfo.setDownloadTime(TimeUtil.getCurrentTime());
            downloadInfo.setUrl(url);
            downloadInfo.setThumbUrl("");
            downloadInfo.setExtension(getExtension(url));
            downloadInfo.setFileName(getBaseName(url));
            downloadInfo.setSavePath(sb.toString());
            downloadInfo.setDescription("");
            downloadInfo.setDownloadId(String.valueOf(attachId));
            downloadInfo.setProgress(0);
            downloadInfo.setCompleteFlag(0);
            downloadInfo.setRemark("");
            downloadInfo.setAttachId(Integer.valueOf(attach.getAttachId()));
            downloadInfo.setMaskId(maskId);
            downloadInfo.setUserId(userId);
            Message msg = DownloadAccessoryService.this.handler.obtainMessage();
            msg.what = msgStart;
            msg.obj = downloadInfo;
            DownloadAccessoryService.this.handler.sendMessage(msg);
        }
        
        /**
         * Drops index 0 of both queues; on an empty queue remove(0) throws
         * IndexOutOfBoundsException, so this must run only while an item is active.
         */
        private void removeFirstAndNext() {
            pendingAttaches.remove(0);
            pendingIds.remove(0);
            DownloadAccessoryService.this.handler.sendEmptyMessage(msgNext);
        }
        
        /**
         * Same record as postStart but with completeFlag 1, built before the head is dropped so it
         * still carries the finished item's mask and user ids.
         */
        public void postSuccess(int attachId, AttachResult attach, String path) {
            if (attach == null) {
                showToast("下载失败，无效资源");
                return;
            }
            String url = attach.getDownload();
            StringBuilder sb = new StringBuilder(path);
            sb.append(File.separator).append(getFileName(url));
            DownloadInfo2 downloadInfo = new DownloadInfo2();
            downloadInfo.setDownloadTime(TimeUtil.getCurrentTime());
            downloadInfo.setUrl(url);
            downloadInfo.setThumbUrl("");
            downloadInfo.setExtension(getExtension(url));
            downloadInfo.setFileName(getBaseName(url));
            downloadInfo.setSavePath(sb.toString());
            downloadInfo.setDescription("");
            downloadInfo.setDownloadId(String.valueOf(attachId));
            downloadInfo.setProgress(0);
            downloadInfo.setCompleteFlag(1);
            downloadInfo.setRemark("");
            downloadInfo.setAttachId(Integer.valueOf(attach.getAttachId()));
            downloadInfo.setMaskId(maskId);
            downloadInfo.setUserId(userId);
            Message msg = DownloadAccessoryService.this.handler.obtainMessage();
            msg.what = msgSuccess;
            msg.obj = downloadInfo;
            DownloadAccessoryService.this.handler.sendMessage(msg);
            // msgSuccess is queued before removeFirstAndNext queues msgNext, so the handler saves
            // and reports this file before the next download starts.
            removeFirstAndNext();
        }
        
        /**
         * Builds a completeFlag 0 record without a download id, queues msgFailed, then drops the
         * head and moves on; attach must be non-null because getDownload is called on it directly.
         */
        public void postFailure(AttachResult attach, String path) {
            String url = attach.getDownload();
            StringBuilder sb = new StringBuilder(path);
            sb.append(File.separator).append(getFileName(url));
            DownloadInfo2 downloadInfo = new DownloadInfo2();
            downloadInfo.setDownloadTime(TimeUtil.getCurrentTime());
            downloadInfo.setUrl(url);
            downloadInfo.setThumbUrl("");
            downloadInfo.setExtension(getExtension(url));
            downloadInfo.setFileName(getBaseName(url));
            downloadInfo.setSavePath(sb.toString());
            downloadInfo.setDescription("");
            downloadInfo.setProgress(0);
            downloadInfo.setCompleteFlag(0);
            downloadInfo.setRemark("");
            downloadInfo.setAttachId(Integer.valueOf(attach.getAttachId()));
            downloadInfo.setMaskId(maskId);
            downloadInfo.setUserId(userId);
            Message msg = DownloadAccessoryService.this.handler.obtainMessage();
            msg.what = msgFailed;
            msg.obj = downloadInfo;
            DownloadAccessoryService.this.handler.sendMessage(msg);
            removeFirstAndNext();
        }
        
        private void showToast(CharSequence cs) {
            ToastUtil.showToast(cs);
        }
        
        private String getFileName(String pathandname) {
            if (pathandname == null) { return ""; }
            int start = pathandname.lastIndexOf("/");
            int end = pathandname.length();
            String filename = pathandname.substring(start + 1, end);
            return filename;
        }
        
        private String getExtension(String filePath) {
            if (filePath == null) { return ""; }
            int start = filePath.lastIndexOf(".");
            int end = filePath.length();
            String filename = filePath.substring(start + 1, end);
            return filename;
        }
        
        /**
         * Takes the part after the last slash and cuts it at its last dot, so report.v1.pdf gives
         * report.v1. With no slash it returns an empty string; with no dot substring(0, -1)
         * throws, which is caught, logged and also yields an empty string.
         */
        private String getBaseName(String filepath) {
            try {
                if (filepath == null) { return ""; }
                int start = filepath.lastIndexOf("/");
                if (start != -1) {
                    String filename = filepath.substring(start + 1, filepath.length());
                    int sp = filename.lastIndexOf(".");
                    filename = filename.substring(0, sp);
                    return filename;
                }
            } catch (Exception e) {
                Logger.e("DownloadAccessoryService", "getFileName error:" + e.toString());
            }
            return "";
        }
    }
}
