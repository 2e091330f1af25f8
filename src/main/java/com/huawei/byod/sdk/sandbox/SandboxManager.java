/*
 * Static entry points for sandbox backup, restore and clearing, each passed on to the singleton
 * task queue. A backup request waits BACKUP_DELAY, which is 5000 ms, and a second request within
 * that time replaces the one that is waiting.
 */
package com.huawei.byod.sdk.sandbox;

import android.content.Context;

public class SandboxManager {
    
    public static final String TAG = "SandboxManager";
    
    //备份延迟时间 5秒
    private static final int BACKUP_DELAY = 5000;
    
    /**
     * 备份sandbox 
     * 启动异步线程，延迟备份
     */
    public static void backUpSandbox(){
        // getInstance() starts a new queue here if an earlier backup has already quit the last
        // one.
        SandboxBackupAsyncTaskQueue.getInstance().sendBackupMessageDelay(BACKUP_DELAY);
    }
    
    /**
     * 恢复sandbox 
     * @param context 上下文
     * @param workDirPath 工作目录
     */
    public static void restoreSandbox(Context context, String workDirPath)
    {
        SandboxBackupAsyncTaskQueue.getInstance().restoreSandbox(context, workDirPath);
    }
    
    /**
     * 清空备份数据
     */
    public static void clearSandboxBackupData()
    {
        SandboxBackupAsyncTaskQueue.getInstance().clearBackupData();
    }

}
