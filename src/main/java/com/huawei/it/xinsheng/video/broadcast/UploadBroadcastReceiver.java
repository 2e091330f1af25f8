/*
 * Reacts to upload broadcasts in one of two modes, fixed by which constructor built it. With an
 * activity, only state 1 matters. With a fragment, broadcasts for other users are dropped, some
 * states end early, and the rest update the matching adapter row and refresh the other waiting or
 * uploading rows.
 */
package com.huawei.it.xinsheng.video.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.main.util.StringUtils2;
import com.huawei.it.xinsheng.video.Fragment.UploadListFragment;
import com.huawei.it.xinsheng.video.activity.UploadVideoActivity;
import com.huawei.it.xinsheng.lib.publics.video.adapter.UploadAdapter;

public class UploadBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Exactly one of activity and fragment is set; onReceive checks activity first and returns, so
	 * fragment is used only when activity is null.
	 */
	UploadListFragment fragment;
	UploadAdapter adapter;
	UploadVideoActivity activity;

	/** The upload list screen: a finished upload (state 1) reloads its list. */
	public UploadBroadcastReceiver(UploadVideoActivity activity) {
		this.activity = activity;
	}

	/**
	 * The argument must be an UploadListFragment, or this cast throws ClassCastException. The adapter
	 * is read again on every broadcast.
	 */
	public UploadBroadcastReceiver(Fragment fragment) {
		this.fragment = (UploadListFragment) fragment;
		adapter = this.fragment.adapter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String fileUid = intent.getStringExtra("fileuid");
		int state = intent.getIntExtra("state", 0);
		long uploadSize = intent.getLongExtra("uploadsize", 0);
		boolean excep = intent.getBooleanExtra("failexcep", false);
		if (activity != null) {
			if (state == 1) {
				activity.reflushCurrentView();
			}
			return;
		}
		if (!StringUtils2.valueOf(fileUid).equals(fragment.getCurrentUid())) {// 判断是不是同一个用户的广播
			return;
		}
		// States 1, 3, 4 and 5, or an empty fileUid, end handling here; only state 1 calls
		// onUploadFinished.
		if (state == 1 || state == 4 || state == 5 ||state==3||!StringUtils2.isNotEmpty(fileUid)) {
			if (state == 1) {
				fragment.onUploadFinished();
			}
			return;
		}
		boolean isNetException = intent.getBooleanExtra("networdexcep", false);
		if (isNetException) {
			fragment.setNetException();
		}
		if (excep) {
			fragment.setUnknownException();// 设置未知原因异常标记
		}
		
		// 其他等待中或上传中的条目要切换到的状态
		int otherState = isNetException ? 2 : (state == 2 ? 0 : 2);
		adapter = fragment.adapter;

		int index = 0;
		int count = adapter.getCount();
		UploadTrackResult transitem = null;
		while (index < count) {
			transitem = (UploadTrackResult) adapter.getItem(index);
			// The row for this upload takes the broadcast's state and size, with the size stored
			// as decimal text; for example, 2048 becomes "2048".
			if (fileUid.equals(transitem.getFileUid())) {
				transitem.setState(state);
				transitem.setUploadsize(uploadSize + "");
				fragment.refreshItem(index);
			} else if (transitem.getState() == 0
					|| transitem.getState() == 2) {
				// Rows in state 0 or 2 are always refreshed, but their state changes only when the
				// incoming state is 0.
				if (state == 0) {
					transitem.setState(otherState);
				}
				fragment.refreshItem(index);
			}
			index++;
		}

	}

}
