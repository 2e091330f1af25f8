/*
 * Turns a login reply into an MPLoginResult. It first reads the login status and user fields from
 * the JSON. Unless the status is "failed", it then attaches the saved SSO cookie, reads the AES
 * key and upgrade flag from the response headers, and records the account-expiry text. A
 * JSONException stops parsing where it occurs, and the partly filled result is still returned.
 */
package com.huawei.mjet.login.multiform.multi;

import android.content.Context;

import com.huawei.mjet.login.multiform.model.MPClientUpgradeInfo;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.upgrade.http.MPUpgradeTask;
import com.huawei.mjet.utility.Commons;
import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录请求结果解析类，解析服务器所返回的登录参数
 */
public class MPMultiRoleLoginRequestParser {


	private static void dealResponseHeaders(Context context, Map<String, List<String>> headers,
			MPLoginResult loginResult, JSONObject jsonObject) throws JSONException {
		List<String> cookies = null;

		//解析登陆成功返回的AES KEY
		cookies = headers.get("ms_login_flag");
		// The first value of the "ms_login_flag" header is the AES key. It is saved and put into
		// the user info only when non-empty.
		if (cookies != null && cookies.size() >= 1) {
			//AES KEY 保存
			String aesKey = cookies.get(0);
			if (aesKey != null && !"".equals(aesKey)) {
				Commons.saveAESKey(context, aesKey);
				loginResult.getLoginUserInfo().setUserAESKey(aesKey);
			}

		}

		//是否升级Http头信息中
		cookies = headers.get("MS_LATEST_VERSION");
		if (cookies != null && cookies.size() >= 1) {
			String latestVersionFlag = cookies.get(0);

			//如果取不到值或值为1则为0,无需升级
			boolean isLatestVer = false;
			// Any non-null flag other than "1" sets upgrade type 1, while "1" sets 0. For example,
			// "0" gives 1 and "1" gives 0.
			if (latestVersionFlag != null && !"1".equals(latestVersionFlag.toString())) {
				isLatestVer = true;
			}
			
			MPClientUpgradeInfo clientUpgradeInfo = loginResult.getClientUpgradeInfo();
			
				 if(isLatestVer){
					clientUpgradeInfo.setUpgradeType(1);
				}else {
					clientUpgradeInfo.setUpgradeType(0);	
				}
			
			if (jsonObject.has("LatestVerContent")) {
				clientUpgradeInfo.setUpgradeInfo(jsonObject
						.getString("LatestVerContent"));
			}
			// Validity checking is switched on only when "valid" is exactly "1".
			if (jsonObject.has("valid") && "1".equals(jsonObject.getString("valid"))) {
			    clientUpgradeInfo.setNeedCheckValid(true);
           }
			if (jsonObject.has("clientMD5")) {
           clientUpgradeInfo.setClientMD5(jsonObject.getString("clientMD5"));
			}
			if(jsonObject.has("isUploadLog")){
				// getBoolean throws when "isUploadLog" is not a boolean, which ends parsing before
				// the version fields are set.
				Commons.setIsUploadLog(context, jsonObject.getBoolean("isUploadLog"));
			}
			// optString gives "" for a missing key. The version code is also written to the static
			// MPUpgradeTask.latestVersionCode.
			clientUpgradeInfo.setLatestVersion(jsonObject.optString("latestVersion"));
			clientUpgradeInfo.setLatestVersionCode(jsonObject.optString("latestVersionCode"));
			MPUpgradeTask.latestVersionCode = jsonObject.optString("latestVersionCode");
		}
	}

	
	private static boolean getLoginUserInfo(MPLoginResult loginResult,JSONObject jsonObject) throws JSONException {
		// getString throws when "login" is absent. The exception is caught in parseRequestResult.
		String login = jsonObject.getString("login");
		if (login != null) {
			// A status other than "successed" or "failed" leaves the success flag unset, but the
			// user fields are still read and true is returned.
			if ("successed".equals(login)) {
				loginResult.setLoginSuccuss(true);
			} else if ("failed".equals(login)) {
				loginResult.setUserNameOrPasswordError(true);
				return false;
			}
			if (jsonObject.has("userType")) {
				loginResult.getLoginUserInfo().setUserType(jsonObject.getString("userType"));
			}
			if (jsonObject.has("userNameEN")) {
				loginResult.getLoginUserInfo().setUserNameEN(jsonObject.getString("userNameEN"));
			}
			if (jsonObject.has("userNameZH")) {
				loginResult.getLoginUserInfo().setUserNameZH(jsonObject.getString("userNameZH"));
			}
			if (jsonObject.has("userCN")) {
				loginResult.getLoginUserInfo().setUserCN(jsonObject.getString("userCN"));
			}
			if (jsonObject.has("userScope")) {
				loginResult.getLoginUserInfo().setUserScope(jsonObject.getString("userScope"));
			}
			
			if (jsonObject.has("dynamicPublicRSAKey")) {
				String rsaKey = jsonObject.getString("dynamicPublicRSAKey");
				if (rsaKey != null && !"".equals(rsaKey)) {
				loginResult.getLoginUserInfo().setDynamicPublicRSAKey(rsaKey);
				}
			}
		} else {
			return false;
		}
		
		
		return true;
	}
	
	private static void getExpireInfo(MPLoginResult loginResult,JSONObject json) throws JSONException {
		if (json.has("expired")) {
			String expired = json.getString("expired");
			// The expired flag is set whenever the key exists. The stored text keeps only what
			// follows the last ")", so "abc(1)def" becomes "def".
			loginResult.getAccountExpiredInfo().setExpired(true);
			loginResult.getAccountExpiredInfo().setExpiredInfo(expired);
			if (expired.indexOf(")")!=-1) {
				String away = expired.substring(expired.lastIndexOf(")")+1);
				loginResult.getAccountExpiredInfo().setExpiredInfo(away);
			}
		}
	}
	
	public static MPLoginResult parseRequestResult(Context context,
			MPHttpResult httpResult, JSONObject jsonObject) {
		MPLoginResult loginResult = new MPLoginResult(httpResult);

		// A null JSON body yields a result holding only the HTTP result.
		if (jsonObject == null) {
			return loginResult;
		}
		try {

			if (!getLoginUserInfo(loginResult, jsonObject)) {
				return loginResult;
			}

			// Headers are read only after the status check passes, so a "failed" login skips
			// cookie, AES key, upgrade and expiry handling.
			Map<String, List<String>> headers = httpResult.getHeaders();
			
			loginResult.getLoginUserInfo()
					.setUserCookie(Commons.getSSOCookie(context));
			
			dealResponseHeaders(context, headers, loginResult, jsonObject);
			
			getExpireInfo(loginResult, jsonObject);
			
		} catch (JSONException e) {
			LogTools.e(e);
		}
		return loginResult;
	}
}
