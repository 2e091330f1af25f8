/*
 * Welcome-screen base whose upgrade step does nothing, so the inherited step chain halts there
 * unless a subclass calls moveToNext.
 */
package com.huawei.mjet.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 简单的欢迎界面的抽象类
 * 
 * @category 欢迎页
 */
public abstract class SimpleWelcomeActivity extends MPWelcomeActivity {

	/**
	 * 客户端更新通知处理句柄
	 */
	private Handler clientUpgradeHanlder = new Handler() {
		@Override
		public void handleMessage(final Message p_msg) {
		}
	};

	/**
	 * 重载父类的升级处理函数：升级客户端
	 */
	@Override
	public void upgradeClient() {
	}

}
