/*
 * Receives download broadcasts for the download manager screen and updates that screen. A
 * broadcast whose type extra is 1 carries one download's progress and goes to
 * handleDownloadIntent; any other broadcast only reloads the downloading list. On page 0, and for
 * a finished download (state 1) on any page, the downloading and completed lists are reloaded. On
 * other pages, other states are written into the matching item of the activity's downloading
 * adapter, which is then refreshed.
 */
package com.huawei.it.xinsheng.app.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.list.AttachmentAdapter;

import com.huawei.it.xinsheng.app.mine.activity.DownLoadManagerActivity;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;

/**
 * 下载管理广播接收处理
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {
	public DownLoadManagerActivity activity;
	public AttachmentAdapter adapter;

	public DownloadBroadcastReceiver(Context context) {
		// The context must be the download manager activity; any other context fails this cast.
		this.activity = (DownLoadManagerActivity) context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Read again on each broadcast, so a replaced adapter in the activity is picked up.
		this.adapter = this.activity.downloadingAdapter;
		if (intent.getIntExtra("type", 0) == 1)
			handleDownloadIntent(intent);
		else {
			this.activity.reloadDownloading();
		}
	}

	public final void handleDownloadIntent(Intent intent) {
		boolean netWorkExcep = intent.getBooleanExtra(
				"networdexcep", false);
		if (netWorkExcep) {
			this.activity.onNetworkException();
		}
		String info_id = intent.getStringExtra("info_id");
		int video_type = intent.getIntExtra("video_type", -1);
		int state = intent.getIntExtra("state", 0);
		long downloadsize = intent.getLongExtra("downloadsize", 0);
		// On page 0 only state 1 matters. Other states are ignored there. A finished download
		// leaves the downloading list for the completed one.
		if (this.activity.viewPager.getCurrentItem() == 0) {
			if (state == 1) {
				this.activity.reloadDownloading();
				this.activity.reloadCompleted();
			}
		} else {
			// 其他条目在下载暂停时的状态
			int statu;
			// Example: state 2 with no network error gives statu 0; state 0 gives statu 2.
			if (!(netWorkExcep) && state == 2)
				statu = 0;
			else
				statu = 2;
			switch (state) {
			case 1:
				this.activity.reloadDownloading();
				this.activity.reloadCompleted();
				break;
			default:
				// Reached for every state except 1, including the default 0.
				updateDownloadState(info_id, video_type, state, downloadsize, statu);
			}
		}
	}

	public final void updateDownloadState(String id, int video_type, int state,
			long downloadsize, int statu) {
		// id must be non-null, since equals is called on it; an item matches only when both its
		// info ID and its video type are equal.
		int itemCount = this.adapter.getCount();

		// With state 0, every non-matching item is set to statu, which handleDownloadIntent makes
		// 2 in that case.
		for (int i = 0; i < itemCount; ++i) {
			TAttachResult tResult = (TAttachResult) this.adapter.getItem(i);
			if ((id.equals(tResult.getInfoID()))
					&& (video_type == tResult.getVideoType())) {
				// An unknown or zero size stops the update and returns before the refresh.
				if (TextUtils.isEmpty(tResult.getSize())
						|| ("0".equals(tResult.getSize()))) {
					this.activity.onDownloadSizeInvalid();
					return;
				}

				tResult.setState(state);
				tResult.setDownloadsize("" + downloadsize);
			} else if (state == 0)
				tResult.setState(statu);
		}
		this.activity.refreshDownloading();
	}
}
