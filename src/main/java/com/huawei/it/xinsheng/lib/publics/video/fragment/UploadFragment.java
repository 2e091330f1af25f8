package com.huawei.it.xinsheng.lib.publics.video.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.UploadTrackAdapter;
import com.huawei.it.xinsheng.lib.publics.video.adapter.UploadAdapter;
import com.huawei.it.xinsheng.lib.publics.video.receiver.UploadBroadcastReceiver;

import toast.ToastUtils;
import z.td.component.constant.Broadcast;

/**
 * The uploads of one mask (argument "maskId", else the current mask), newest first, read from the
 * upload track table. UploadService's progress broadcasts reach the rows through
 * UploadBroadcastReceiver while the list is shown.
 */
public class UploadFragment extends AppBaseFragment {
    public UploadAdapter adapter;
    private ListView listView;
    private UploadBroadcastReceiver receiver;

    /** The mask whose uploads are listed; broadcasts of other masks' uploads are ignored. */
    public String getKey() {
        String maskId = getArgumentValues("maskId", "");
        return TextUtils.isEmpty(maskId) ? NickInfo.getMaskId() : maskId;
    }

    @Override
    public View initContentView(Bundle bundle) {
        listView = new ListView(getContext());
        adapter = new UploadAdapter(getContext());
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void initViewData() {
        refreshList();
        if (receiver == null) {
            receiver = new UploadBroadcastReceiver(this);
            Broadcast.registerReceiver(receiver, Broadcast.UPLOAD);
        }
    }

    public void refresh() {
        refreshList();
    }

    /** Reads the list again, e.g. once an upload has finished. */
    public void refreshList() {
        adapter.setData(UploadTrackAdapter.qureyDataByNickID(getKey()));
    }

    /** Binds row position again if it is on screen. */
    public void refreshItem(int position) {
        int first = listView.getFirstVisiblePosition();
        View row = listView.getChildAt(position - first);
        if (row != null) {
            adapter.getView(position, row, listView);
        }
    }

    public void onNetworkException() {
        ToastUtils.showToast(R.string.error_network);
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            Broadcast.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
