package com.huawei.it.xinsheng.video.db;

import android.content.Context;

import com.huawei.it.xinsheng.db.DBAdapter;

public class VideoHistoryAdapter extends DBAdapter {
	private Context context;
	/**
	 * This constructor only keeps the context.
	 */
	public VideoHistoryAdapter(Context context) {
		this.context = context;
	}

}
