/*
 * Builds the request URLs the login module uses. The password-recovery address is a fixed string.
 * The login-statistics, guest-login and forum-class URLs are assembled by UrlManager from a path
 * or route plus query parameters. All members are static.
 */
package com.huawei.it.xinsheng.app.login.config;

import android.content.Context;
import android.os.Build;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import app.utils.AndroidUtils;
import app.utils.StringUtils2;

public final class LoginUrlSet {
	/**
	 * The private constructor stops instantiation, so the class is used only through its static
	 * methods.
	 */
	private LoginUrlSet() {
	}

	/**
	 * 获取帐号密码找回地址
	 */
	public static String getHwGetPWDUrl() {
		return "https://sso.example/uniportal/modifyInfo.do?actionFlag=toGetPassword&getPwdMethod=byUid";
	}

	/**
	 * 统计登录
	 */
	public static String getLoginCountUrl(Context context, String flag) {
		// Query parameters are passed as alternating name and value entries. Only the version name
		// is URL-encoded; the device flag is always "4".
		String url= UrlManager.phpUrlSpecial("public/mobileStats/stats.php?action=mobilelogin",
				new String[] { "isok", flag, "uname", UserInfo.getUserName(), "phoneCode", AndroidUtils.getDeviceId(context),
						"systemCode", Build.VERSION.RELEASE,
						"versionCode", "" + AndroidUtils.getVersionCode(), "versionName",
						StringUtils2.encodeUrl(AndroidUtils.getVersionName(context)), "device", "4" });
		return url;
	}

	public static String getGuestInfoUrl(Context context) {
		return UrlManager.phpUrl("mobile", "Public", "gustlogin", new String[0]);
	}

	public static String getTForumClassUrl(Context context) {
		return UrlManager.phpUrl("mobile", "forum", "forumClass", new String[0]);
	}
}
