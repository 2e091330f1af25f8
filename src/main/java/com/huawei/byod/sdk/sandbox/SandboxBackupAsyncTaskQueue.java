/*
 * A lazily created singleton that owns one HandlerThread and the BackupHandler bound to its
 * looper, so backups run off the caller's thread. Backup requests are posted as delayed messages,
 * while restore and clear run straight away on the caller's thread through the same handler.
 * quit() clears the singleton and stops the thread; any method later called on a quit instance
 * forwards to getInstance(), which starts a new queue.
 */
package com.huawei.byod.sdk.sandbox;

import android.content.Context;
import android.os.HandlerThread;

import com.huawei.anyoffice.sdk.log.Log;

public class SandboxBackupAsyncTaskQueue {
    
    private static SandboxBackupAsyncTaskQueue instance = null;
    
    private HandlerThread mThread;
    
    /**
     * Each method copies this into a local once, so a concurrent quit() that sets it to null
     * cannot null it between the check and the use.
     */
    private volatile BackupHandler mHandler;
    
    private static final int BACKUP_MASSAGE = 1;
    
    public static final String TAG = "SandboxManager";
    
    /**
     * 构造方法
     */
    private SandboxBackupAsyncTaskQueue(){
        mThread = new HandlerThread("SandboxBackupAsyncTaskQueue"); // 创建一个线程并命名
        mThread.start(); // 线程启动
        // getLooper waits until the started thread has prepared its looper, so the handler is
        // bound to the background thread.
        mHandler = new BackupHandler(mThread.getLooper()); // 初始化 Handler
        Log.d(TAG, "Start backup taskQueue!");
    }    
    
    /**
     * Synchronized on the class, which is the same lock quit() takes before it clears instance.
     */
    public static synchronized SandboxBackupAsyncTaskQueue getInstance(){
        if (instance == null){
            instance = new SandboxBackupAsyncTaskQueue();
        }

        return instance;
    }

    /**
     * 发送备份消息
     * @param delayMillis 延迟时间
     */
    public void sendBackupMessageDelay(long delayMillis){
        
        BackupHandler handler = mHandler;
        if (handler == null)
        {
            // quit() has run: the request goes to the queue getInstance() starts anew
            getInstance().sendBackupMessageDelay(delayMillis);
            return;
        }
        // Only one backup is ever pending, because a new request cancels the waiting one and
        // restarts the delay: calls at 0 s and 3 s with a 5 s delay give a single backup at about
        // 8 s.
        if(handler.hasMessages(BACKUP_MASSAGE))
        {
            //如果已存在消息 移除
            handler.removeMessages(BACKUP_MASSAGE);
            Log.d(TAG, "Has backup task in taskQueue,delete the task!");
        }
        Log.d(TAG, "Send backup task delay " + delayMillis/1000 + " s");
        //发送延迟消息
        handler.sendMessageDelayed(handler.obtainMessage(BACKUP_MASSAGE), delayMillis);
    }

    /**
     * 恢复sandbox
     * @param context 上下文
     * @param workDirPath 工作目录
     */
    public void restoreSandbox(Context context, String workDirPath) {
        BackupHandler handler = mHandler;
        if (handler == null) {
            getInstance().restoreSandbox(context, workDirPath);
            return;
        }
        // Runs at once on the caller's thread, not on the queue's thread.
        handler.restore(context, workDirPath);
    }
    
    /**
     * 清除备份数据
     */
    public void clearBackupData()
    {
        BackupHandler handler = mHandler;
        if (handler == null) {
            getInstance().clearBackupData();
            return;
        }
        handler.clearBackupData();
    }
    
    /**
     * 停止任务队列 
     */
    public synchronized void quit(){
        // cleared first, so getInstance() never hands out a queue whose handler is gone
        synchronized (SandboxBackupAsyncTaskQueue.class) {
            // The singleton is cleared only if it still points to this instance, so quitting an
            // old queue leaves a newer one running.
            if (instance == this){
                instance = null;
            }
        }
        if (mHandler != null){
            // The pending backup is removed before the looper stops, so it never runs.
            mHandler.removeMessages(BACKUP_MASSAGE);
            mHandler.getLooper().quit();
            mHandler = null;
        }
        if (mThread != null){
            mThread.quit();
            mThread = null;
        }        
        Log.d(TAG, "Quit backup taskQueue!");
    }
}
