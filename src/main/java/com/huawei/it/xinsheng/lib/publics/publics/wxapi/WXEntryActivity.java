/*
 * Handles WeChat callbacks through the ShareSDK handler activity. A message request brings this
 * app up through its own launcher intent. A show-message request that carries app-extend content
 * displays its extInfo in a short toast, and any other content is ignored.
 */
package com.huawei.it.xinsheng.lib.publics.publics.wxapi;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 处理向微信分享回调相应
 *
 */

public class WXEntryActivity extends WechatHandlerActivity {
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null) {
			// The launch intent comes from the package manager for this app's own package name, so
			// it starts whatever activity the launcher would open.
			Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
			startActivity(iLaunchMyself);
		}
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

}
