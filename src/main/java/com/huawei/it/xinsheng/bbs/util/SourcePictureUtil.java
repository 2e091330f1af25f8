/*
 * Opens a picture full screen by starting SourcePictureViewActivity from the given context, with
 * the image url and status as extras. The constructor also looks up the system DownloadManager
 * service.
 */
package com.huawei.it.xinsheng.bbs.util;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.bbs.activity.module.SourcePictureViewActivity;

@SuppressLint("NewApi")
public class SourcePictureUtil{
	
	private Context context;
	private DownloadManager downloadManager;
	
	public SourcePictureUtil(Context context){
		this.context = context;
		downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	public void openPictureView(String imageUrl, String imageStatus) {
		Intent intent = new Intent(context, SourcePictureViewActivity.class);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("imageStatus", imageStatus);
		context.startActivity(intent);
	}
	 
}
