/*
 * Shows an app update screen and starts the APK download on a separate thread. onCreate reads the
 * version, force-update flag and URL from the intent. A non-empty URL leads to downloadUpdate,
 * which checks external storage, prepares the xinsheng/app folder and hands the free byte count to
 * a DownloadRunnable. onStart and onStop show and hide an UpdateNotifier, passing whether finish
 * has been called, and the back key opens a confirmation dialog whose wording depends on the force
 * flag.
 */
package com.huawei.it.xinsheng.main.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.util.StorageUtil;

import java.io.File;

public class MulThreadDownloader extends Activity{
    
    TextView progressText;
    ProgressBar progressBar;
    UpdateTask worker;
    /**
     * Set by finish(); onStop passes it to UpdateNotifier.hide and, while it is false, sets
     * cancelPending.
     */
    private boolean finished;
    private boolean cancelPending;
    /**
     * Raw extra; only the exact string "1" selects the forced-update dialog text.
     */
    private String forceUpdate;
    @SuppressLint("HandlerLeak")
    Handler updateHandler = new UpdateHandler(this);
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
            w.setFormat(PixelFormat.TRANSLUCENT);
            setContentView(R.layout.download);
            progressBar=(ProgressBar) findViewById(R.id.downloadbar);
        progressText = (TextView)findViewById(R.id.progressNumber);
        TextView verinfo=(TextView)findViewById(R.id.verInfo);
        String version=getIntent().getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPDATE_VERSION");
        // Without the extra the version label keeps its layout text.
        if(version!=null){
         verinfo.setText("Version "+version);
        }
        forceUpdate = getIntent().getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_IS_FORCE_UPDATE");
        String path=getIntent().getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPDATE_URL");
        // A missing or empty URL starts nothing, so the screen just shows the layout.
        if(path!=null&&path.length()>0){
            downloadUpdate(path);
        }
        else{
        finished = false;
        cancelPending = false;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        UpdateNotifier.show(this);
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        UpdateNotifier.hide(this, finished);
        // Leaving the screen without finish() having been called marks cancelPending.
        if(!finished) {
            cancelPending = true;
        }
    }
    
    public void finish() {
        super.finish();
        // Set after super.finish(), which only requests closing, so the later onStop already sees
        // true.
        finished = true;
    }
    
    protected void onDestroy() {
        if(cancelPending) {
        }
        super.onDestroy();
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Only the first back-key event opens the dialog; repeats and every other key return false
        // without calling super, so Activity's own back handling never runs.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showDialog(1030);
            consumed = true;
        }
        return consumed;
    }
    
    /**
     * Managed dialogs are created once per id, so the text picked from forceUpdate stays fixed
     * after the first show.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch(id) {
            case 1030: {
                AlertDialog.Builder alertDialog = null;
                String alertText = null;
                String yesMessage = null;
                String noMessage = null;
                if ("1".equals(forceUpdate)) {
                	alertText = getString(R.string.upgrad_cancel_must);
                    yesMessage = getString(R.string.upgrad_cancel_must_yes);
                    noMessage = getString(R.string.upgrad_cancel_must_no);
                } else {
                	alertText = getString(R.string.upgrad_cancel_confirm);
                    yesMessage = getString(R.string.upgrad_cancel_confirm_yes);
                    noMessage = getString(R.string.upgrad_cancel_confirm_no);
                }
                alertDialog =
                    new AlertDialog.Builder(MulThreadDownloader.this).setTitle(getString(R.string.prompt_title)).setMessage(
                    		alertText).setPositiveButton(yesMessage, new YesClickListener(this)).setNegativeButton(
                    				noMessage, new NoClickListener(this));
                
                dialog = alertDialog.create();
                break;
            }
            default:
                dialog = null;
        }
        return dialog;
    }
    //下载APK
    public void downloadUpdate(String apkUrl) {
        //如果有SD卡，那就往SD中下载
        if (StorageUtil.hasSdCard() && android.os.Environment.getExternalStorageDirectory().exists()) {
            // Target folder is external storage root/xinsheng/app.
            File apkPath = new File(android.os.Environment.getExternalStorageDirectory()
                    .getAbsolutePath(), "xinsheng" + File.separator + "app");
            if (!apkPath.exists() && !apkPath.isDirectory()) {
                apkPath.mkdirs(); // 创建文件夹
            }
            // If mkdirs failed, no thread starts and the activity stays open with nothing
            // downloading.
            if(apkPath.exists()){
                StatFs statfs = new StatFs(apkPath.getPath());
                long blockSize = statfs.getBlockSize();
                long blockCounts = statfs.getAvailableBlocks();
                // Free space in bytes; both factors are held as long before multiplying, so 4096 ×
                // 600000 = 2,457,600,000 does not overflow int.
                long size = blockSize*blockCounts;
                startDownloadThread(apkUrl,apkPath,size);
            }
           
        }else{
        	// No usable storage: a long toast, then finish(), which also sets finished.
        	Toast.makeText(MulThreadDownloader.this, R.string.sdcarderror,Toast.LENGTH_LONG).show();
        	MulThreadDownloader.this.finish();
        }
    }
    
    public void startDownloadThread(String apkUrl,File apkPath,long sizeSD){
        // Each call starts its own thread; the runnable receives this activity, the URL, the
        // folder and the free byte count.
        DownloadRunnable run = new DownloadRunnable(this, apkUrl, apkPath,sizeSD);
        Thread t = new Thread(run);
        t.start();
    }
}
