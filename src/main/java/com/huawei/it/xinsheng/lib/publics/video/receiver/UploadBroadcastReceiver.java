/*
 * Receives upload progress broadcasts and mirrors them into the list shown by an UploadFragment. A
 * broadcast is handled only when UploadUtils.keyOf(fileuid) matches the fragment's key. Broadcasts
 * with state 1, 3, 4 or 5 are not applied item by item: state 1 reloads the whole list, and the
 * others are ignored. For any other state with a valid fileuid, the matching row takes the new
 * state and size, and other rows in state 0 or 2 are refreshed too.
 */
package com.huawei.it.xinsheng.lib.publics.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.video.adapter.UploadAdapter;
import com.huawei.it.xinsheng.lib.publics.video.fragment.UploadFragment;
import com.huawei.it.xinsheng.lib.publics.video.util.UploadUtils;

public class UploadBroadcastReceiver extends BroadcastReceiver {
    UploadFragment fragment;
	UploadAdapter adapter ;

	/**
	 * The argument must be an UploadFragment, or the cast throws ClassCastException. Its adapter
	 * is cached here, but onReceive reads it again before each use.
	 */
	public UploadBroadcastReceiver(Fragment fragment) {
		super();
		this.fragment = (UploadFragment) fragment;
		this.adapter =this.fragment.adapter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String kind = intent.getStringExtra("fileuid");
		int state = intent.getIntExtra("state", 0);
		long uploadsize = intent.getLongExtra("uploadsize", 0);
		intent.getBooleanExtra("failexcep",false);

		if (UploadUtils.keyOf((Object) kind).equals(fragment.getKey())){
			if (isRelevantState(kind, state)) {
				boolean noexcep = intent.getBooleanExtra("networdexcep", false);
				if (noexcep) {
					fragment.onNetworkException();
				}

				// Traced for incoming state 0 with no network exception: showstate stays 2, so
				// every other row in state 0 or 2 is set to 2. For incoming state 2, showstate
				// becomes 0, but it is applied only when state is 0, so other rows are refreshed
				// without changing.
				int showstate = 2;
				if (!noexcep && state == 2) {
					showstate = 0;
				}
				// The adapter is re-read because the fragment may have replaced it since
				// construction.
				adapter = fragment.adapter;
				int count = adapter.getCount();
				UploadTrackResult bean;
				for (int i = 0; i < count; i++) {
					bean = (UploadTrackResult) adapter.getItem(i);
					if (kind.equals(bean.getFileUid())) {
						bean.setState(state);
						bean.setUploadsize(uploadsize + "");
						fragment.refreshItem(i);
					} else if (bean.getState() == 0 || bean.getState() == 2) {
						if (state == 0) {
							bean.setState(showstate);
						}
						fragment.refreshItem(i);
					}
				}
			} else if (state == 1) {
				fragment.refreshList();
			}
		}
	}

	/**
	 * Returns true only for states other than 1, 3, 4 and 5, and only when UploadUtils.isValid
	 * accepts the file uid.
	 */
	private boolean isRelevantState(String kind, int state) {
		return ((state != 1) && (state != 4) && (state != 5) && (state != 3)
				&& UploadUtils.isValid(kind));
	}
}
