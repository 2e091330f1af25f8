package com.huawei.mjet.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.mjet.utility.Commons;
import com.huawei.hae.mcloud.bundle.log.LogTools;

/**
 * 欢迎界面的抽象类
 * 
 * @category 欢迎页
 */
public abstract class MPWelcomeActivity extends MPBaseActivity {

	/**
	 * 用户身份验证标识值
	 */
	public static final int NOTIFY_CHECK_USER_PERMISSION = 13;

	/**
	 * 匹配状态验证标识值
	 */
	public static final int NOTIFY_CHECK_MATCH_STATUS = 9;

	/**
	 * 升级客户端标识值
	 */
	public static final int NOTIFY_UPGRADE_CLIENT = 11;

	/**
	 * 通知升级前标识值
	 */
	public static final int NOTIFY_BEFORE_UPGRADE_CLIENT = 10;

	/**
	 * 通知用户身份验证前标识值
	 */
	public static final int NOTIFY_BEFORE_CHECK_USER_PERMISSION = 12;

	/**
	 * 跳转到下一个页面前标识值
	 */
	public static final int NOTIFY_BEFORE_START_NEXT_ACTIVITY = 14;

	/**
	 * 跳转到下一个页面标识值
	 */
	public static final int NOTIFY_START_NEXT_ACTIVITY = 15;

	/**
	 * 定义通知标识常量数组
	 */
	private int[] NOTIFY_FLAG_VALUES = { NOTIFY_CHECK_MATCH_STATUS,
			NOTIFY_BEFORE_UPGRADE_CLIENT, NOTIFY_UPGRADE_CLIENT,
			NOTIFY_BEFORE_CHECK_USER_PERMISSION, NOTIFY_CHECK_USER_PERMISSION,
			NOTIFY_BEFORE_START_NEXT_ACTIVITY, NOTIFY_START_NEXT_ACTIVITY };

	/**
	 * 通知标识常量数组中的当前索引
	 */
	private int notifyFlagIndex = 0;

	/**
	 * 通知句柄
	 */
	private Handler notifyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages run on the looper of the thread that created the activity, so each step
			// starts only after the step that sent it has returned.
			switch (msg.what) {
			case NOTIFY_CHECK_MATCH_STATUS:
				checkMatchStatus();
				break;
			case NOTIFY_UPGRADE_CLIENT:
				upgradeClient();
				break;
			case NOTIFY_CHECK_USER_PERMISSION:
				checkUserPermission();
				break;
			case NOTIFY_START_NEXT_ACTIVITY:
				startNextActivity();
				break;
			case NOTIFY_BEFORE_CHECK_USER_PERMISSION:
				beforeCheckUserPermission();
				break;
			case NOTIFY_BEFORE_START_NEXT_ACTIVITY:
				beforeStartNextActivity();
				break;
			case NOTIFY_BEFORE_UPGRADE_CLIENT:
				beforeUpgradeClient();
				break;
			default:
				break;

			}
		}
	};

	/**
	 * 用户身份验证前的准备工作
	 */
	public void beforeCheckUserPermission() {
		// The default steps only pass control on; an override must call moveToNext or the sequence
		// stops there.
		moveToNext();
	}

	/**
	 * 跳转下一页前的准备工作
	 */
	public void beforeStartNextActivity() {
		moveToNext();
	}

	/**
	 * 升级客户端前的准备工作
	 */
	public void beforeUpgradeClient() {
		LogTools.d("welcomStep", "beforeUpgradeClient");
		moveToNext();

	}

	/**
	 * 匹配状态验证，若匹配不成功则弹出匹配不成功的对话框
	 */
	public void checkMatchStatus() {
		/**
		 * 如果终端未匹配移动w3，则弹出标准匹配对话框，提示用户
		 */
		if (Commons.isMatchW3client(this) == Commons.W3CLIENT_MATCH_FALSE) {
			Commons.openW3NotMatchDialog(this);
		} else {
			moveToNext();
		}
	}

	/**
	 * 用户验证处理
	 */
	public void checkUserPermission() {
		moveToNext();
	}

	/**
	 * 返回获取认证用户的Url地址
	 * 
	 * @return String 返回认证Url
	 */
	public String getCheckUserPermissionUrl() {
		return "";
	}

	public int getNotifyFlagIndex() {
		return notifyFlagIndex;
	}

	/**
	 * 动态叠加NOTIFY_FLAG_VALUES通知索引，并发送消息
	 */
	public void moveToNext() {
		// Advances one entry per call. Example: at index 0 (value 9) a call
		// moves to index 1 and sends 10. No entry follows index 6, so a call there throws.
		++notifyFlagIndex;
		int flag = NOTIFY_FLAG_VALUES[notifyFlagIndex];
		notifyHandler.sendEmptyMessage(flag);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/**
		 * 设置ContentView
		 */
		setContentView();

		// Runs the step at index 0 directly rather than through the handler; the index is not
		// advanced before it runs.
		checkMatchStatus();
	}

	/**
	 * 升级客户端
	 */
	public void upgradeClient() {
		moveToNext();

	}

	/**
	 * 设置ContentView
	 */
	public abstract void setContentView();

	/**
	 * 跳转到下一个activity
	 */
	public abstract void startNextActivity();
}
