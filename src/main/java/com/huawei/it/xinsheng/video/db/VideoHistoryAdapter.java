package com.huawei.it.xinsheng.video.db;

import android.content.Context;

import com.huawei.it.xinsheng.main.db.AppDatabase;

public class VideoHistoryAdapter extends AppDatabase {
	private Context context;
	/**
	 * This constructor only keeps the context.
	 */
	public VideoHistoryAdapter(Context context) {
		this.context = context;
	}

}
