/*
 * Turns download broadcasts into updates of the download manager screen. A broadcast whose type
 * extra is 1 carries one item's state and downloaded size. On the first page only a state of 1
 * reloads everything. On other pages a state of 1 also reloads everything, and any other state
 * patches the matching row and redraws the list. Any other broadcast type reloads everything.
 */
package com.huawei.it.xinsheng.bbs.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.bbs.activity.setting.DownLoadManagerActivity;
import com.huawei.it.xinsheng.bbs.adapter.DownloadAdapter;
import com.huawei.it.xinsheng.bbs.bean.DownloadInfo2;
import com.huawei.it.xinsheng.bbs.bean.DownloadItem;
import android.text.TextUtils;

public class DownloadBroadcastReceiver extends BroadcastReceiver {
	
	DownLoadManagerActivity activity;
	DownloadAdapter adapter;
	
	public DownloadBroadcastReceiver(Context context) {
		// The context must be a DownLoadManagerActivity, or this cast throws ClassCastException.
		activity = (DownLoadManagerActivity) context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Read on each broadcast, so the loop below sees the activity's current adapter.
		adapter = activity.downloadingAdapter;
		
		int type = intent.getIntExtra("type", 0);
		if(type == 1){
			boolean networdexcep = intent.getBooleanExtra("networdexcep", false);
			if (networdexcep) {
				activity.showNoConnectionToast();
			}
			String infoId = intent.getStringExtra("info_id");
			int videoType = intent.getIntExtra("video_type", -1);
			int videoState = intent.getIntExtra("state", 0);
			int videoDownloadSize = intent.getIntExtra("downloadsize", 0);
			
			//首先校验当前是哪个模块
			if(activity.viewPager.getCurrentItem() == 0){
				if(videoState == 1)
					activity.refreshAll();
			}else{
				final int stateErrorToWaiting = 2; 
				int stateAllToWaiting = 0;
				
				int ws;
				// Non-matching rows change only when videoState is 0, so ws is 2 whenever it is
				// applied.
				if (videoState == 2 && !networdexcep) {
					ws = stateAllToWaiting;
				} else {
					ws = stateErrorToWaiting;
				}
				//下载完成后刷新列表
				if(videoState != 1){
					int count = adapter.getCount();
					for(int i=0; i<count; i++){
						DownloadItem item = (DownloadItem) adapter.getItem(i);
						DownloadInfo2 work = item.getInfo();
						if(infoId.equals(work.getInfoId()) && videoType == work.getVideoType()){
							// A row with no file size yet cannot be patched, so the downloading
							// list is reloaded and the loop stops.
							if(TextUtils.isEmpty(work.getFileSize()) || "0".equals(work.getFileSize())){
								activity.refreshDownloadingList();
								return;
							}
							work.setState(videoState);
							work.setDownloadSize(""+videoDownloadSize);
						}else if(videoState == 0){
							//停止时，将全部重新加入下载队列项设置为暂停
							work.setState(ws);
						}
					}
					
					activity.redrawDownloadingList();
				}else if(videoState == 1){
					activity.refreshAll();
				}
					
			}
		}else{
			activity.refreshAll();
		}
	}

}
