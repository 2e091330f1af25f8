/*
 * Copies the sandbox folder on external storage into a backup folder under the SDK work path, and
 * can copy it back again. Any message that reaches handleMessage runs backup(). Both backup and
 * restore first compare the .ver files in the two places and skip the work when they match. After
 * a good copy, backup writes one timestamp to both .ver files and sets a preference flag that
 * restore needs, while clearBackupData resets that flag before it deletes. backup() ends on every
 * path by quitting the queue that getInstance() returns.
 */
package com.huawei.byod.sdk.sandbox;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.byod.util.PreferenceUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BackupHandler extends Handler {
    
    public static final String TAG = "SandboxManager";
    
    private static final String BACKUP_FILE = "backup_file";
    private static final String BACKUP_FINISH_KEY = "backup_finish";
    
    /**
     * Read once per instance; when it is empty, each method below falls back to /mnt/sdcard before
     * it builds a path.
     */
    String mSdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    
    /**
     * The filter accepts every plain file, but only directories with one of these names, and
     * copyDir passes it to every depth: for sandbox/AnyOfficeSDK/user/docs, user is copied but
     * docs and everything in it are skipped.
     */
    private List<String> mSandboxDirs = new ArrayList<String>(Arrays.asList("common", "sdk", "user"));    
    private FileFilter mSandboxFileFilter = new FileFilter() {
        
        @Override
        public boolean accept(File file){
            String filePath = file.getAbsolutePath();
            // Takes the last path segment, so /x/sandbox/user gives user.
            String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1 ,filePath.length());
            
            if ((file.isDirectory()) && (!mSandboxDirs.contains(fileName))){
                return false;
            }
            
            return true;
        }           
    };
    
    /**
     * The no-argument form binds the handler to the looper of the thread that creates it.
     */
    public BackupHandler(){}
    
    public BackupHandler(Looper looper)
    {
        super(looper);
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        // The message's what and its data are not read, so every message runs a full backup.
        backup();
    }

    /**
     * 备份sandbox
     */
    private void backup(){
        
        //版本一致不需要备份
        if(checkVersion(SDKContext.getInstance().workPath))
        {
            // Matching versions mean the backup already mirrors the sandbox, but the queue is
            // still quit, just as on the copy path.
            Log.d(TAG, "No need to backup sandbox");
            SandboxBackupAsyncTaskQueue.getInstance().quit();
            return;
        }
        
        //算出sandbox路径
        if(TextUtils.isEmpty(mSdcardPath))
        {
            mSdcardPath = "/mnt/sdcard";
        }
        // For example, an external root of /storage/emulated/0 gives
        // /storage/emulated/0/sandbox/AnyOfficeSDK, and the backup goes to <workPath>/backup.
        String strSandboxPath = mSdcardPath + File.separator + "sandbox/AnyOfficeSDK";   
        String strBackupPath = SDKContext.getInstance().workPath + File.separator + "backup";

        // Clearing first also resets the finish flag, so if the copy throws, the flag stays false
        // and restore will refuse the partial backup.
        try
        {
            //清空备份目录
            clearBackupData();
            //备份sandbox
            FileUtil.copyDir(strSandboxPath, strBackupPath, mSandboxFileFilter);
            
            // The same timestamp string goes into both .ver files, and that is what makes
            // checkVersion find them equal afterwards.
            long time = System.currentTimeMillis();
            //保存sandbox版本号
            FileUtil.saveFile(strSandboxPath + File.separator + ".ver", time + "");
            //保存备份版本号
            FileUtil.saveFile(strBackupPath + File.separator + ".ver", time + "");
            //备份完成
            PreferenceUtil.getInstance(SDKContext.getInstance().getAppContext(), BACKUP_FILE).commitBoolean(BACKUP_FINISH_KEY, true);
            Log.d(TAG, "sandbox backup success!");
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
            Log.d(TAG, "sandbox backup fail,exception:" + ex.getMessage());
        }
        finally
        {
            // Runs after success, after an IOException or after any other exception, and stops the
            // queue thread once the current message has finished.
            SandboxBackupAsyncTaskQueue.getInstance().quit();
        }
        
    }
    
    /*
     * 检查版本
     */
    private boolean checkVersion(String workPath)
    {
        // Returns true only when both .ver files can be read and their contents are exactly equal;
        // a missing file makes getFileContent throw, which is logged and counted as a mismatch.
        if(TextUtils.isEmpty(mSdcardPath))
        {
            mSdcardPath = "/mnt/sdcard";
        }
        String strSandboxVersionFileName = mSdcardPath + File.separator + "sandbox/AnyOfficeSDK/.ver";
        String strBackupVersionFileName = workPath + File.separator + "backup/.ver";
        
        try
        {
            if(FileUtil.getFileContent(strBackupVersionFileName).equals(FileUtil.getFileContent(strSandboxVersionFileName)))
            {
                //sandbox 版本与备份一致
                Log.d(TAG, "sandbox and backup version are the same!");
                return true;
            }
        }
        catch(IOException ex)
        {
            Log.e(TAG, ex.getMessage());
            ex.printStackTrace();
        }
        
        Log.d(TAG, "sandbox and backup version are not the same!");
        return false;
    }
    
    /**
     * 清空备份目录
     */
    public void clearBackupData()
    {
        // The flag is dropped before the delete starts, so a delete that stops part way never
        // leaves a flag that claims a complete backup.
        PreferenceUtil.getInstance(SDKContext.getInstance().getAppContext(), BACKUP_FILE).commitBoolean(BACKUP_FINISH_KEY, false);
        Log.d(TAG, "Begin delete backup datas!");
        String strBackupPath = SDKContext.getInstance().workPath + File.separator + "backup";
        FileUtil.deleteDir(strBackupPath);
    }
    
    /**
     * 恢复sandbox
     */
    public void restore(Context context, String workDirPath){
        
        // Restore goes ahead only after backup() has set the finish flag and clearBackupData has
        // not reset it since.
        if (!PreferenceUtil.getInstance(context, BACKUP_FILE).getBoolean(BACKUP_FINISH_KEY, false)) {
            Log.d(TAG, "Backup data is not ok,no need to restore");
            return;
        }
        
        //版本一致不需要恢复
        if(checkVersion(workDirPath))
        {
            // Equal versions mean the sandbox still matches the backup, so copying back would
            // change nothing.
            Log.d(TAG, "No need to restore sandbox");
            return;
        }
        
        //算出sandbox路径
        if(TextUtils.isEmpty(mSdcardPath))
        {
            mSdcardPath = "/mnt/sdcard";
        }
        String strSandboxPath = mSdcardPath + File.separator + "sandbox/AnyOfficeSDK";
        // The backup path is built from workDirPath here, while backup() and clearBackupData build
        // it from SDKContext's workPath.
        String strBackupPath = workDirPath + File.separator + "backup";
        try
        {
            //恢复备份
            FileUtil.copyDir(strBackupPath, strSandboxPath, mSandboxFileFilter);
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
            Log.e(TAG, "Restore fail,exception:" + ex.getMessage());
            // After a failed copy, the files in the partly restored sandbox are deleted so they do
            // not stay mixed with older files.
            FileUtil.deleteDir(strSandboxPath);
        }
    }

}
