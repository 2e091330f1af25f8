/*
 * Forwards the "type" and "spm" string extras of each received intent to HwaTracker.post, one
 * intent at a time on the IntentService worker thread.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.hwa;

import android.app.IntentService;
import android.content.Intent;

/**
 * 文件说明：上报数据服务
 * @category 公共组件::上报数据管理::上报数据服务[HwaPostService]
 */
public class HwaPostService extends IntentService {

	public HwaPostService() {
		super("no name");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		HwaTracker.post(intent.getStringExtra("type"),intent.getStringExtra("spm"));
	}

}
