/*
 * Handles requests arriving from WeChat through the ShareSDK handler activity. A plain request
 * relaunches this app through its launcher intent. A show request carrying an app-extend object
 * displays that object's extInfo as a toast, and other media types are ignored.
 */
package com.huawei.it.xinsheng.main.share.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.huawei.it.xinsheng.news.util.ToastUtil;

public class WXEntryActivity extends WechatHandlerActivity 
{
	//重写onGetMessageFromWXReq方法可以接收到微信端发送的请求
	//在该方法内启动本应用
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		 Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		 startActivity(iLaunchMyself);
	}
	
	//重写onShowMessageFromWXReq方法可以收到微信发送过来的对象
	//在该方法内对数据对象进行处理
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			ToastUtil.showToast((CharSequence) obj.extInfo);
		}
	}
}
