/*
 * Turns an incoming Intent into a stored "op type" plus payload in UserInfo, then opens the
 * matching screen. handleExternalSkip is the entry point: it first calls handleExternalSkipData,
 * which checks the intent's extras and data in a fixed priority order and saves the first one
 * present. It then dispatches on the stored op type to one of six handlers, each reading its
 * payload back from UserInfo. Most handlers clear their stored payload once used, and the op type
 * itself is reset to 0 after every dispatch. The link data (w3 magnet JSON or the 3G query string)
 * ends in handleSkipByMagnetDataBean, which picks a screen by the bean's data type.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.publics.bean.FromShareDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.bean.MagnetDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.stub.XsUtils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.utils.JsonUtils;
import toast.ToastUtils;

import z.td.component.utils.Logger2;

/**
 * 外部跳转
 */
public class XsExternalIntentHelper {
	private static final String TAG = "XsExternalIntentHelper";


	/**
	 * 3G端分享数据
	 */
	private static boolean handle3GShareData(String data) {
		// Starting from an empty string means empty input, or a decode that throws, makes the
		// method return false.
		String urlStr = "";
		try {
			if (!TextUtils.isEmpty(data)) {
				// String.valueOf on the charset yields its name "UTF-8", which is the form this
				// URLDecoder.decode overload takes.
				urlStr = URLDecoder.decode(data, String.valueOf(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
		}
		// Uses contains rather than startsWith, so either of the two scheme-and-host prefixes
		// followed by "?" matches anywhere in the decoded text.
		return !TextUtils.isEmpty(urlStr) && (urlStr.contains("openxinsheng://com.huawei.xinsheng.android?")
				|| urlStr.contains("openxinshengen://com.huawei.xinshengen.android?"));
	}

	/**
	 * 3G分享智能跳转.
	 */
	private static void handle3GShareSkip(Activity mActivity) {
		// Holds the still-encoded query part saved by handleExternalSkipData; it is URL-decoded
		// here before being parsed as magnet JSON.
		String from3G = UserInfo.getFrom3G();
		if (!TextUtils.isEmpty(from3G)) {
			try {
				MagnetDataBean magnetDataBean = MagnetDataBean.parseMagnetDataJson(URLDecoder.decode(from3G,
						String.valueOf(StandardCharsets.UTF_8)));
				handleSkipByMagnetDataBean(mActivity, magnetDataBean, UserInfo.getUserName());
			} catch (Exception e) {
				// Unlike handleW3Skip, a failure here is only logged: no toast is shown and the
				// stored value is not removed.
				Logger2.error(TAG, "handle3GShareSkip---Exception---" + e.getMessage());
			}
		}
	}

	/**
	 * 跳转新生
	 */
	public static void handleExternalSkip(Activity mActivity) {

		// Must run before getOpType below, because the dispatch reads the op type and payloads
		// from UserInfo, not from the intent.
		handleExternalSkipData(XsUtils.getWrapIntent(mActivity));

		// 1 = w3 magnet data, 2 = QR code mark id, 3 = 3G share link, 4 = inside URL, 5 =
		// shortcut, 6 = shared media; any other value does nothing.
		int opType = UserInfo.getOpType();
		switch (opType) {
			case 1:
				handleW3Skip(mActivity);
				break;
			case 2:
				handleQrcodeSkip(mActivity);
				break;
			case 3:
				handle3GShareSkip(mActivity);
				break;
			case 4:
				handleInsideUrlSkip(mActivity);
				break;
			case 5:
				handleShortcutSkip();
				break;
			case 6:
				handleShareSkip(mActivity);
				break;
			default:
				break;
		}
		Logger2.info(TAG, opType + " --> handleExternalSkip");
		// Reset so the same stored op type is not dispatched again on a later call.
		UserInfo.putOpType(0);
	}

	/**
	 * 保存intent相关的数据
	 */
	private static void handleExternalSkipData(Intent intent) {
		if (intent == null) {
			return;
		}
		//新生的MagnetData
		String magnetData =
				intent.getStringExtra("magnetData");
		//说明是一个二维码形式的跳转
		String myQRCodeMarkId =
				intent.getStringExtra("myQRCodeMarkId");
		//3G端分享过来的URL的dataString
		String dataString =
				intent.getDataString();
		//快捷方式
		String shortcutData =
				intent.getStringExtra("shortcutData");

		//分享的数据
		String shareDataType = intent.getStringExtra("shareDataType");
		ArrayList<Uri> shareData = intent.getParcelableArrayListExtra("shareData");

		//内部URL跳转
		String insideUrl = intent.getStringExtra("url");
		insideUrl = com.huawei.it.xinsheng.lib.publics.publics.config.TextUtils.specialCharReplace(insideUrl);

		// Starts from the stored value, so if no branch matches, the existing op type is written
		// back unchanged. Branch order sets the priority: url, then magnetData, then QR id, then a
		// 3G link, then shortcut, then share data.
		int opType = UserInfo.getOpType();
		if (!TextUtils.isEmpty(insideUrl)) {
			opType = 4;
			UserInfo.putInsideUrl(insideUrl);
		} else if (!TextUtils.isEmpty(magnetData)) {
			opType = 1;
			UserInfo.putMagnetData(magnetData);
		} else if (!TextUtils.isEmpty(myQRCodeMarkId)) {//二维码分享跳转
			opType = 2;
			UserInfo.putMyQRCodeMarkId(myQRCodeMarkId);
		} else if (handle3GShareData(dataString)) {//如果是3G端的跳转
			opType = 3;
			String encodeMagnetData = dataString.substring(dataString.indexOf("?") + 1, dataString.length());
			UserInfo.putFrom3G(encodeMagnetData);
		} else if (!TextUtils.isEmpty(shortcutData)) {
			opType = 5;
			UserInfo.putShortcutData(shortcutData);
		} else if (!TextUtils.isEmpty(shareDataType)) {
			// The Uri list is turned into strings and JSON so it can be stored as one string and
			// parsed back by handleShareSkip.
			FromShareDataBean fromShareDataBean = new FromShareDataBean();
			fromShareDataBean.dataType = shareDataType;
			for (Uri uri : shareData) {
				fromShareDataBean.uriList.add(uri.toString());
			}
			String shareDataJson = JsonUtils.toJsonFast(fromShareDataBean);
			UserInfo.putShareData(shareDataJson);
			opType = 6;
		}
		UserInfo.putOpType(opType);
	}

	/**
	 * 快捷方式
	 */
	private static void handleShortcutSkip() {
		// Only clears the stored shortcut data; no screen is opened for op type 5.
		UserInfo.putShortcutData("");
	}

	/**
	 * 内部URL跳转
	 */
	private static void handleInsideUrlSkip(Activity mActivity) {
		String insideUrl = UserInfo.getInsideUrl();
		if (!TextUtils.isEmpty(insideUrl)) {
			XsPage.Companion.skip(mActivity, insideUrl);
			// Cleared only after a non-empty URL was opened, so the same URL is not opened twice.
			UserInfo.putInsideUrl("");
		}
	}

	/**
	 * 二维码
	 */
	private static void handleQrcodeSkip(Activity mActivity) {
		String myQRCodeMarkId = UserInfo.getMyQRCodeMarkId();
		if (TextUtils.isEmpty(myQRCodeMarkId)) {
			// With no stored mark id, the user gets an error toast and no screen opens.
			ToastUtils.showToast(R.string.link_open_qrcode_error);
			return;
		}
		ActivitySkipUtils.friendSpaceSkip(mActivity, myQRCodeMarkId);
	}


	/**
	 * 分享跳转.
	 */
	private static void handleShareSkip(Activity activity) {
		String shareDataJson = UserInfo.getShareData();
		// Reads back the JSON written in handleExternalSkipData. Image data opens a normal post,
		// and video data opens a video post. Any other type opens nothing, but the stored share
		// data is still cleared below.
		FromShareDataBean fromShareDataBean = JsonUtils.parseObject(shareDataJson, FromShareDataBean.class);
		if (fromShareDataBean.isImgType()) {//图片类型
			ThreadActivity.postNormal(activity, fromShareDataBean);
		} else if (fromShareDataBean.isVideoType()) {//视频类型

			ThreadActivity.postVideo(activity, fromShareDataBean);
		}
		UserInfo.putShareData("");
	}

	/**
	 * w3智能跳转
	 */
	private static void handleW3Skip(Activity mActivity) {
		String magnetDataJson = UserInfo.getMagnetData();
		if (!TextUtils.isEmpty(magnetDataJson)) {
			try {
				MagnetDataBean magnetDataBean = MagnetDataBean.parseMagnetDataJson(magnetDataJson);
				handleSkipByMagnetDataBean(mActivity, magnetDataBean, UserInfo.getUserName());
			} catch (Exception e) {
				ToastUtils.showToast(R.string.link_open_failed);
				Logger2.error(TAG, "handleW3Skip---Exception---" + e.getMessage());
			}
			// Removed whether parsing succeeded or failed, so a bad payload is not retried.
			UserInfo.removeMagnetData();
		}
	}

	/**
	 * 根据MagnetDataBean的数据类型跳转
	 */
	private static void handleSkipByMagnetDataBean(Activity mActivity, MagnetDataBean magnetDataBean, String userName) {
		// "group" with info type "1" (any case) opens the URL in the web page, otherwise a
		// group-sourced thread. "paper" without an info id opens the journal list by sort and
		// category id, otherwise the paper detail. Unknown types fall through to XsPage with the
		// bean's URL.
		switch (magnetDataBean.getDataType()) {
			case "forum":
				new ThreadParams(magnetDataBean.getInfoId())
						.setGid(magnetDataBean.getGroupId())
						.setUrl(magnetDataBean.getUrl())
						.open(mActivity);
				break;
			case "special":
				ShowWebActivity.start(mActivity, magnetDataBean.getUrl());
				break;
			case "group":
				if (magnetDataBean.getInfoType().equalsIgnoreCase("1")) {
					ShowWebActivity.start(mActivity, magnetDataBean.getUrl());
				} else {
					new ThreadParams(magnetDataBean.getInfoId())
							.setSyncType(ThreadSource.GROUP.value)
							.open(mActivity);
				}
				break;
			case "paper":
				if (TextUtils.isEmpty(magnetDataBean.getInfoId())) {
					ActivitySkipUtils.paperJournalSkip(mActivity, magnetDataBean.getSortId(), ParseUtils.parseInt(magnetDataBean.getCateId()));
				} else {
					ActivitySkipUtils.paperCardDetailSkip(mActivity, magnetDataBean.getSortId(),
							ParseUtils.parseInt(magnetDataBean.getInfoId())
							, ParseUtils.parseInt(magnetDataBean.getCateId()),
							false);
				}
				break;
			default:
				XsPage.Companion.skip(mActivity, magnetDataBean.getUrl());
				break;
		}
	}

}
