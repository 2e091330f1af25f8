package com.huawei.it.xinsheng.video.Fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.UploadTrackAdapter;
import com.huawei.it.xinsheng.lib.publics.video.adapter.UploadAdapter;
import com.huawei.it.xinsheng.main.base.BaseFragment;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.video.broadcast.UploadBroadcastReceiver;

import java.util.List;

/**
 * The upload screen's "my uploads" tab: the current mask's uploads (the upload track table), kept
 * up to date by the upload service's broadcasts while it is shown.
 */
public class UploadListFragment extends BaseFragment {
    public UploadAdapter adapter;

    private ListView listView;

    private UploadBroadcastReceiver receiver;

    /** The file uid of the upload in progress (state 0), or "". */
    private String currentUid = "";

    @Override
    protected View createView(Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        adapter = new UploadAdapter(getActivity());
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected void setLoading(boolean night) {
        listView.setBackgroundResource(night ? R.color.night : R.color.white);
    }

    @Override
    protected void loadFiles() {
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (receiver == null) {
            receiver = new UploadBroadcastReceiver(this);
            ContextCompat.registerReceiver(getActivity(), receiver,
                new IntentFilter("com.huwei.it.xinsheng.video.broadcast.uploadbroadcastreceiver"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onPause() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onPause();
    }

    public void refreshList() {
        List<UploadTrackResult> rows = UploadTrackAdapter.qureyDataByNickID(NickInfo.getMaskId());
        currentUid = "";
        if (rows != null) {
            for (UploadTrackResult row : rows) {
                if (row.getState() == 0) {
                    currentUid = row.getFileUid();
                }
            }
        }
        adapter.setData(rows);
    }

    public String getCurrentUid() {
        return currentUid;
    }

    /** Binds row i again if it is on screen. */
    public void refreshItem(int i) {
        View row = listView.getChildAt(i - listView.getFirstVisiblePosition());
        if (row != null) {
            adapter.getView(i, row, listView);
        }
    }

    public void onUploadFinished() {
        ToastUtil.showToastById(R.string.release_success);
        refreshList();
    }

    public void setNetException() {
        ToastUtil.showToastById(R.string.network_error);
    }

    public void setUnknownException() {
        ToastUtil.showToastById(R.string.release_fail);
    }
}
