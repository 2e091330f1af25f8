package com.huawei.safebrowser.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.safebrowser.R;
import com.huawei.safebrowser.api.BrowserSDK;
import com.huawei.safebrowser.dlmanager.DownloadFileInfo;
import com.huawei.safebrowser.dlmanager.DownloadManager;
import com.huawei.safebrowser.dlmanager.DownloadService;
import com.huawei.safebrowser.dlmanager.FileRecycleAdapter;
import com.huawei.safebrowser.utils.Utils;
import com.huawei.safebrowser.view.SwipeItemLayout;
import com.huawei.safebrowser.view.TitlebarView;
import com.huawei.safebrowser.view.menu.MenuItemView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

/**
 * Lists recent downloads, shows live progress pushed by DownloadService, and opens per-category
 * file lists from the bottom menu.
 */
public class DownloadActivity extends Activity implements MenuItemView.OnClickListener {
    private TitlebarView mTitleView;

    private RecyclerView mRecyclerView;

    private FileRecycleAdapter mAdapter;

    private RelativeLayout mEmptyView;

    private MenuItemView documentButton; /**+ +文件+ +*/

    private MenuItemView imageButton; /**+ +图片+ +*/

    private MenuItemView videoButton; /**+ +视频+ +*/

    private MenuItemView audioButton; /**+ +音频+ +*/

    private MenuItemView zipButton; /**+ +其它+ +*/

    private Messenger mServiceMessenger;

    private LocalBroadcastManager localBroadcastManager;

    private LocalReceiver localReceiver;

    private ServiceConnection sc = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Replying with what=2 and a replyTo messenger is what lets the service report
            // download events to mHandler; without it the list never receives start, progress or
            // end updates.
            mServiceMessenger = new Messenger(service);

            Messenger replyMessenger = new Messenger(mHandler);
            Message msg = new Message();
            msg.what = 2;
            msg.replyTo = replyMessenger;
            try {
                if (mServiceMessenger != null) {
                    mServiceMessenger.send(msg);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DownloadFileInfo downloadFileInfo;
            long id;
            switch (msg.what) {
                case 3: // start
                    // For what 3 and 5 to 8 the service must put a DownloadFileInfo in msg.obj;
                    // any other object fails this cast.
                    downloadFileInfo = (DownloadFileInfo) msg.obj;
                    mAdapter.startDownload(downloadFileInfo.getId(), downloadFileInfo.getFileSize());
                    break;
                case 4: // progress
                    Bundle bundle = msg.getData();
                    // Both extras are unboxed straight from the bundle, so a missing "finished" or
                    // "id" throws NullPointerException here.
                    long finished =  (long)bundle.get("finished");
                    id =  (long)bundle.get("id");
                    mAdapter.updateProgress(id, finished);
                    break;
                case 5: // end
                    downloadFileInfo = (DownloadFileInfo) msg.obj;
                    long fileSize = downloadFileInfo.getFileSize();
                    // A size of zero or less means the total was not known, so the bytes received
                    // stand in as the final size, e.g. size -1 with 2048 bytes complete finishes
                    // with 2048.
                    if (fileSize <= 0) {
                        fileSize = downloadFileInfo.getCompleteSize();
                    }
                    mAdapter.finishDownload(downloadFileInfo.getId(), fileSize);
                    break;
                case 6: // pause
                    downloadFileInfo = (DownloadFileInfo) msg.obj;
                    mAdapter.pauseDownload(downloadFileInfo.getId());
                    break;
                case 7: // error
                    downloadFileInfo = (DownloadFileInfo) msg.obj;
                    id = downloadFileInfo.getId();
                    mAdapter.errorDownload(id);
                    break;
                case 8: // delete
                    downloadFileInfo = (DownloadFileInfo) msg.obj;
                    mAdapter.deleteDownload(downloadFileInfo.getId());
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without "delete_file_id" falls back to id 0, which is still passed to
            // deleteDownload.
            long id = intent.getLongExtra("delete_file_id", 0L);
            // The receiver may run before initView has built the adapter, so a delete is dropped
            // until then.
            if (mAdapter != null){
                mAdapter.deleteDownload(id);
            }

        }
    }

    private void initBroadCastReceiver(){
        localReceiver = new LocalReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dlmanager");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    /**+ +初始化view+ +*/
    private void initView() {
        mTitleView = findViewById(R.id.download_title);
        mTitleView.setOnTitleBarClickEvent(new TitlebarView.OnTitleBarClickEvent() {
            @Override
            public void onLeftClick(View view) {
                DownloadActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMoreClick(View view) {

            }
        });
        mEmptyView = findViewById(R.id.empty_view);

        List<DownloadFileInfo> downloadFiles = DownloadManager.getRecentDownloadList();
        mAdapter = new FileRecycleAdapter(this, downloadFiles);
        mAdapter.registerAdapterDataObserver(new RecyclerView.i_2() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Keeps the empty placeholder in step with the list whenever the adapter reports a
                // full data change.
                if (mAdapter.getItemCount() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }
        });
        mRecyclerView = findViewById(R.id.download_recycler_view);
        mRecyclerView.getItemAnimator().w(0L);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        mRecyclerView.setAdapter(mAdapter);
        // The observer only reacts to later changes, so the starting state of the empty
        // placeholder is set here.
        if(mAdapter.getItemCount() == 0){
            mEmptyView.setVisibility(View.VISIBLE);
        }else{
            mEmptyView.setVisibility(View.GONE);
        }
        documentButton = findViewById(R.id.menu_document);
        documentButton.setSpacing(4);
        documentButton.setTextColor(getResources().getColor(R.color.browser_color_FF343745));
        documentButton.setOnClickListener(this);
        imageButton = findViewById(R.id.menu_picture);
        imageButton.setSpacing(4);
        imageButton.setTextColor(getResources().getColor(R.color.browser_color_FF343745));
        imageButton.setOnClickListener(this);
        videoButton = findViewById(R.id.menu_video);
        videoButton.setSpacing(4);
        videoButton.setTextColor(getResources().getColor(R.color.browser_color_FF343745));
        videoButton.setOnClickListener(this);
        audioButton = findViewById(R.id.menu_audio);
        audioButton.setSpacing(4);
        audioButton.setTextColor(getResources().getColor(R.color.browser_color_FF343745));
        audioButton.setOnClickListener(this);
        zipButton = findViewById(R.id.menu_zip);
        zipButton.setSpacing(4);
        zipButton.setTextColor(getResources().getColor(R.color.browser_color_FF343745));
        zipButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent = new Intent();
        intent.setClass(this, CommonFileActivity.class);
        // file category passed to CommonFileActivity
        int type;
        // Category codes read by CommonFileActivity: 1 document, 2 picture, 3 video, 4 audio; any
        // other view, including the zip button, gives 5.
        if (id == R.id.menu_document) {
            type = 1;
        } else if (id == R.id.menu_picture) {
            type = 2;
        } else if (id == R.id.menu_video) {
            type = 3;
        } else if (id == R.id.menu_audio) {
            type = 4;
        } else {
            type = 5;
        }
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait; pads keep free rotation.
        if (!Utils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Utils.initStatusBar(this);
        // Screenshots are disabled before any content is shown.
        BrowserSDK.MDMApi().disableScreenShot(this);
        setContentView(R.layout.browser_download_activity);
        // initView must run before the service binds, because the first handler message already
        // uses mAdapter.
        initView();
        initBroadCastReceiver();
        Intent intent = new Intent(this, DownloadService.class);
        // Bound here and released in onDestroy; the two calls must stay paired.
        bindService(intent, sc, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate, so the service and receiver no longer reach
        // a destroyed activity.
        unbindService(sc);
        localBroadcastManager.unregisterReceiver(localReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
