/*
 * Keeps one process-wide SSO session in static fields: the account and passwords, the cookies from
 * the last login POST, two named cookies picked out of them, and the last failed credential pair.
 * Each login helper checks the failed-pair record, clears the cookie state, posts a form with the
 * credentials and the device IP, and refills sessionCookies; it reports success only when an
 * hwsso_login cookie arrives. w3CookiesAvail and w3CookiesExpiry judge whether that session is
 * still usable. setW3Cookies copies the cookies into the WebView CookieManager, getiDeskCookies
 * hands them to callers, and w3ClearSSO resets both stores.
 */
package com.huawei.byod.sdk.sso;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.huawei.idesk.sdk.webview.IDeskCookie;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class iDeskSSOUtils {

	private static final String LOGIN_PAGE_TYPE = "loginPageType";

	private static final String ACTION_FLAG = "actionFlag";

	private static final String VERIFY_CODE = "verifyCode";

	private static final String PASSWORD = "password";

	private static final String UID = "uid";

	private static final String LANG="lang";

	private static final String LOGIN_METHOD="loginMethod";

	private static final String URL_ENCODE_UTF_8 = "UTF-8";

	private static final String W3M_CLIENT_IP="w3mClientIp";

	private static String W3_SSO_POST_URL = "https://login.corp.example/login/login.do";

	private static final String w3Url = "http://w3.corp.example";

	private static final String _3msUrl = "http://3ms.corp.example";

	private static final String SCHEME_HTTP = "http";

	private static final int HTTP_PORT = 80;

	/** 保存从服务器获取的Cookies. */
	public static List<iDeskCookie> sessionCookies = new ArrayList<iDeskCookie>();

	/** 对外提供的Cookies. */
	public static List<IDeskCookie> sessionExternalCookies = new ArrayList<IDeskCookie>();

	/** W3 SSO Cookie hwsso_login. */
	private static iDeskCookie hwssoLoginCookie = null;

	/**
	 * Holds the hwssot3 cookie from the last login; its value is read as a digit string by
	 * w3CookiesExpiry, and it is reset with hwssoLoginCookie before each attempt and on clear.
	 */
	private static iDeskCookie hwssot3 = null;

	/**
	 * Passed to CookieSyncManager.createInstance before each WebView cookie sync or wipe.
	 */
	private static Context mContext = null;

	/** 保存当前的帐号密码. */
	private static String UserAccount = null;

	private static String W3Pwd = null;

	private static String ADPwd = null;

	/** Save last login result if login fail. */
	private static iDeskSSOLoginResult lastFailedLoginResult = null;

	/**
	 * Set SSO password.
	 * @param aName
	 *            :userName
	 * @param aPwd
	 *            :password
	 * @param adPwd ：pwd of ad
	 */
	public static void w3SSOSetPwd(String aName, String aPwd, String adPwd) {
		// A null or empty account makes the whole call a no-op, so the stored passwords stay
		// unchanged too.
		if (aName == null || "".equalsIgnoreCase(aName)) {
			return;
		}

		UserAccount = aName;
		// Null or empty passwords are skipped rather than stored, so an earlier value survives a
		// call that supplies only the account.
		if (aPwd != null && aPwd.length() > 0) {
			W3Pwd = aPwd;
		}
		if (adPwd != null && adPwd.length() > 0) {
			ADPwd = adPwd;
		}
	}

	/**
	 * W3 SSO login.
	 * 
	 * @param context
	 *            A context.
	 * @param account
	 *            w3 account.
	 * @return always 0
	 */
	public static int w3LoginSSO(final Context context, final String account) {
		return 0;

	}

	/**
	 * 清除登陆信息.
	 */
	public static void w3ClearSSO() {
		// In-memory state is cleared first, so w3CookiesExist reports false even if the WebView
		// step below fails.
		if (sessionCookies != null) {
			sessionCookies.clear();
		}

		if (hwssoLoginCookie != null) {
			hwssoLoginCookie = null;
		}

		if (hwssot3 != null) {
			hwssot3 = null;
		}

		try {
			// createInstance must run before CookieSyncManager.getInstance, which otherwise throws
			// IllegalStateException; removeAllCookie wipes every WebView cookie, not only the SSO
			// ones, and failures are only logged.
			CookieSyncManager.createInstance(mContext);
			CookieManager.getInstance().removeAllCookie();
			CookieSyncManager.getInstance().startSync();
		} catch (IllegalStateException ex) {
			Log.e("iDesk-SSO", " " + ex);
		} catch (Exception ex) {
			Log.e("iDesk-SSO", " " + ex);
		}
	}

	/**
	 * 判断是否已从服务器端拿到有效的Cookies.
	 * @return true if the SSO cookies are not available
	 */
	public static boolean w3SSOready() {
		// 所有的Cookies都存在且有效，则判断SSO是否准备好
		boolean noSSOCookie = true;

		if (w3CookiesAvail()) {
			noSSOCookie = false;
			Log.i("~", "jdoe test w3SSO is Ready !");
		}

		// Returns true when the cookies are not usable: noSSOCookie starts true and becomes false
		// only if w3CookiesAvail passes, so callers must read true as "not ready".
		return noSSOCookie;
	}

	/**
	 * 判断SSO Cookies是否存在且有效.
	 * @return 是否存在且有效
	 */
	private static boolean w3CookiesAvail() {
		boolean ret = false;

		// Usable means a non-blank hwsso_login value, a non-blank hwssot3 value, and
		// w3CookiesExpiry accepting that hwssot3 value; any failure or exception yields false.
		if (w3CookiesExist()) {
			String ssot3Value = "";
			try {
				if (hwssot3 != null) {
					ssot3Value = hwssot3.getValue();

					if (ssot3Value != null && !"".equals(ssot3Value.trim())) {
						if (w3CookiesExpiry(ssot3Value)) {
							ret = true;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * 判断SSO Cookies是否存在.
	 * 
	 * @return 是否存在
	 */
	private static boolean w3CookiesExist() {
		boolean isExist = false;
		try {
			// Only a non-blank hwsso_login value is checked here; hwssot3 and expiry are left to
			// w3CookiesAvail.
			if (hwssoLoginCookie != null) {

				String hwssoLoginValue = hwssoLoginCookie.getValue();

				if (hwssoLoginValue != null && !"".equals(hwssoLoginValue.trim())) {
					isExist = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isExist;
	}

	/**
	 * 获取Cookies.
	 * @param account
	 *            w3帐号
	 * @param psw
	 *            密码
	 * @return ret true 获取成功， false获取失败
	 * 
	 */
	@SuppressWarnings("deprecation")
	private static boolean getW3Cookies(String account, String psw) {
		HttpResponse response = null;
		boolean setCookie = false;
		Log.i("~", "jdoe test w3LoginSSO getW3Cookies Enter!");

		if (!"".equalsIgnoreCase(account) && !"".equalsIgnoreCase(psw)) {
			// 判断上次SSO登陆是否失败
			if (isLastLoginFailAccount(account, psw)) {
				// The same account and password as the last recorded failure return false without
				// any request, until a different failing pair replaces the record.
				return false;
			}

			if (sessionCookies != null) {
				sessionCookies.clear();
			}

			// Both references are dropped before the request, so a failed attempt leaves empty
			// state rather than stale cookies.
			hwssoLoginCookie = null;
			hwssot3 = null;

			String ip = getDeviceIp();

			SchemeRegistry supportedSchemes = new SchemeRegistry();

			BasicHttpParams params = new BasicHttpParams();

			ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(params,
					supportedSchemes) {
				@Override
				protected ClientConnectionOperator createConnectionOperator(
						SchemeRegistry sr) {
					return null;
				}
			};

			SvnHttpClient client = new SvnHttpClient(connManager, params);

			try {
				HttpPost httpPost = new HttpPost(W3_SSO_POST_URL);

				List<NameValuePair> postParams = new ArrayList<NameValuePair>();

				postParams.add(new BasicNameValuePair(UID, account));
				postParams.add(new BasicNameValuePair(PASSWORD, psw));
				// The verify code, lang, actionFlag, loginMethod and loginPageType are fixed
				// literals; only uid, password and the client IP vary per call.
				postParams.add(new BasicNameValuePair(VERIFY_CODE, "2345"));
				postParams.add(new BasicNameValuePair(ACTION_FLAG,
						"loginAuthenticate"));
				postParams.add(new BasicNameValuePair(LANG, "zh"));
				postParams.add(new BasicNameValuePair(LOGIN_METHOD, "login"));
				postParams.add(new BasicNameValuePair(LOGIN_PAGE_TYPE, "mix"));
				postParams.add(new BasicNameValuePair(W3M_CLIENT_IP, ip));

				// 构造HttpPost对象postParams用于向服务器发送请求
				httpPost.setEntity(new UrlEncodedFormEntity(postParams,
						URL_ENCODE_UTF_8));

				// 把HttpPost对象传给HttpClient对象做请求并返回响应对象
				HttpContext localContext = new BasicHttpContext();

				CookieStore cookieStore = new BasicCookieStore();
				localContext.setAttribute(ClientContext.COOKIE_STORE,
						cookieStore);

				response = client.execute(httpPost, localContext);

				// 状态行
				StatusLine status = response.getStatusLine();
				int sta = status.getStatusCode();

				// Only a 200 response is examined; any other status leaves setCookie false and the
				// cleared state in place.
				if (sta == HttpStatus.SC_OK) {
					// 客户端接收到cookie
					List<Cookie> cookies = cookieStore.getCookies();
					if (!cookies.isEmpty()) {
						// Walks the store from last to first, so when two cookies share a name the
						// earlier one is assigned last and wins: a store of [hwssot3=A, hwssot3=B]
						// leaves hwssot3 holding A. sessionCookies receives them in this reversed
						// order.
						for (int i = cookies.size(); i > 0; i--) {
							Cookie cook = cookies.get(i - 1);
							String cookieName = cook.getName();
							String cookieValue = cook.getValue();
							String domain = cook.getDomain();

							iDeskCookie cookie = new iDeskCookie();

							cookie.setName(cookieName);
							cookie.setValue(cookieValue);
							cookie.setDomain(domain);

							if (sessionCookies != null) {
								sessionCookies.add(cookie);
							}

							// Names match case-insensitively; only hwsso_login sets the success
							// flag, so a 200 without it returns false.
							if (cookieName.equalsIgnoreCase("hwsso_login")) {
								hwssoLoginCookie = cookie;
								setCookie = true;
							} else if (cookieName.equalsIgnoreCase("hwssot3")) {
								hwssot3 = cookie;
							} else if (cookieName.equalsIgnoreCase("login_failLoginCount")) {
								// Any login_failLoginCount other than the exact string "0" records
								// this pair as failed, blocking the next attempt with the same
								// credentials; setCookie can still be true if hwsso_login also
								// arrived.
								if (!"0".equals(cookieValue)) {
									recordSSOLoginFail(account, psw);
								}
							}
						}
						Log.i("~",
								"jdoe test w3LoginSSO getW3Cookies success, cookies.size="
										+ cookies.size());
					}

					if (setCookie) {
						System.out.println("get w3 cookies success!!");
					} else {
						System.out.println("get w3 cookies fail!!");
					}

				} else {

					System.out
							.println("get w3 cookies fail , statusCode:" + sta);
				}

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.toString());
				// Any exception forces false, but cookies added to sessionCookies before it stay
				// there.
				setCookie = false;
			} finally {
				// Shutdown runs on every path, so this client is never reused.
				client.getConnectionManager().shutdown();
			}
		} else {
			Log.d("~", "jdoe w3LoginSSO getW3Cookies Invalied param!");
		}
		return setCookie;
	}

	/**
	 * 通过HttpURLConnection获取Cookies.
	 * @param account
	 *            w3帐号
	 * @param psw
	 *            密码
	 * @return true 获取成功， false获取失败
	 */
	@SuppressLint("NewApi")
	private static boolean getW3Cookies2(String account, String psw) {
		HttpURLConnection conn = null;
		DataOutputStream out = null;
		boolean setCookie = false;
		Log.d("iDesk-SSO", "jdoe test w3LoginSSO getW3Cookies Enter!");

		// Same credential checks, failure short-circuit and state reset as getW3Cookies; only the
		// transport and cookie parsing differ.
		if (!"".equalsIgnoreCase(account) && !"".equalsIgnoreCase(psw)) {
			// 判断上次SSO登陆是否失败
			if (isLastLoginFailAccount(account, psw)) {
				return false;
			}

			if (sessionCookies != null) {
				sessionCookies.clear();
			}

			hwssoLoginCookie = null;
			hwssot3 = null;

			String ip = getDeviceIp();

			try {

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("uid", account);
				params.put("password", psw);
				params.put("verifyCode", "2345");
				params.put("actionFlag", "loginAuthenticate");
				params.put("lang", "zh");
				params.put("loginMethod", "login");
				params.put("loginPageType", "mix");
				params.put("w3mClientIp", ip);

				URL url = new URL(W3_SSO_POST_URL);

				conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("POST");

				conn.connect();
				out = new DataOutputStream(conn.getOutputStream());
				// writeBytes keeps only the low byte of each char, which suffices because the
				// getParams output here is ASCII.
				out.writeBytes(getParams(params));
				out.flush();

				int sta = conn.getResponseCode();

				if (sta == HttpStatus.SC_OK) {
					List<String> cookieList = conn.getHeaderFields().get(
							"Set-Cookie");
					if (cookieList != null && cookieList.size() > 0) {

						for (int i = 0; i < cookieList.size(); i++) {
							// Each Set-Cookie header is parsed on its own and its cookies walked
							// last to first with the same name handling as getW3Cookies; an
							// IllegalArgumentException from HttpCookie.parse is not caught and
							// leaves the method once finally has run.
							List<HttpCookie> cookies = HttpCookie
									.parse(cookieList.get(i));
							if (!cookies.isEmpty()) {
								for (int j = cookies.size(); j > 0; j--) {
									HttpCookie cook = cookies.get(j - 1);
									String cookieName = cook.getName();
									String cookieValue = cook.getValue();
									String domain = cook.getDomain();

									iDeskCookie cookie = new iDeskCookie();

									cookie.setName(cookieName);
									cookie.setValue(cookieValue);
									cookie.setDomain(domain);

									if (sessionCookies != null) {
										sessionCookies.add(cookie);
									}

									if (cookieName
											.equalsIgnoreCase("hwsso_login")) {
										hwssoLoginCookie = cookie;
										setCookie = true;
									} else if (cookieName
											.equalsIgnoreCase("hwssot3")) {
										hwssot3 = cookie;
									} else if (cookieName
											.equalsIgnoreCase("login_failLoginCount")) {
										if (!"0".equals(cookieValue)) {
											recordSSOLoginFail(account, psw);
										}
									}
								}
							}
						}
					}

					// The logged size counts Set-Cookie headers, not parsed cookies.
					Log.d("iDesk-SSO",
							"jdoe test w3LoginSSO getW3Cookies success, cookies.size="
									+ (cookieList != null ? cookieList.size() : 0));
				} else {
					Log.d("iDesk-SSO", "get w3 cookies fail , statusCode:"
							+ conn.getResponseCode());
				}

			} catch (MalformedURLException e) {
				// Only URL and I/O failures are caught, and they just print a trace.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// A close failure is only printed, so disconnect still runs.
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		} else {
			Log.d("iDesk-SSO", "jdoe w3LoginSSO getW3Cookies Invalied param!");
		}

		return setCookie;
	}

	/**
	 * 拼接表单参数.
	 */
	private static String getParams(HashMap<String, String> map) {
		// Joins key=value pairs with &, URL-encoding values with the platform default charset and
		// appending keys as is; HashMap order is undefined, so field order can vary. Example:
		// {uid="a b"} gives "uid=a+b&", and the final substring drops the trailing &.
		if (map != null) {
			Iterator<String> keys = map.keySet().iterator();
			StringBuffer sb = new StringBuffer();
			String key;

			while (keys.hasNext()) {
				// An entry whose encoding throws, such as one with a null value, is left out of
				// the body without notice.
				try {
					key = keys.next();
					sb.append(key + "="
							+ URLEncoder.encode(map.get(key)) + "&");
				} catch (Exception e) {
				}
			}
			return sb.toString()
					.substring(0, sb.toString().length() - 1);
		}
		return "";
	}

	/**
	 * 设置Cookies.
	 * 
	 * @param url
	 *            设置Cookies的地址
	 * @param otherUrl
	 *            设置Cookies的另一个地址
	 * @return ret true：设置Cookies成功， false：设置Cookie失败
	 */
	private static boolean setW3Cookies(String url, String otherUrl) {
		boolean ret = true;
		Log.d("iDesk-SSO", "jdoe test setW3Cookies Entered!");

		try {
			// More than one cached cookie is required; with zero or one, all SSO state is cleared
			// through w3ClearSSO and false is returned.
			if (sessionCookies != null && 1 < sessionCookies.size()) {

				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);

				for (iDeskCookie cookie : sessionCookies) {
					// Each cookie becomes "name=value;domain=d" with no expiry attribute, so the
					// WebView keeps it as a session cookie.
					String cookieString = cookie.getName() + "="
							+ cookie.getValue() + ";" + "domain="
							+ cookie.getDomain();

					try {
						// The same string goes to both given URLs and a third fixed host;
						// per-cookie failures, including UnsatisfiedLinkError, are only printed so
						// the remaining cookies still get set.
						cookieManager.setCookie(url, cookieString);
						cookieManager.setCookie(otherUrl, cookieString);
						cookieManager.setCookie("w3m.corp.example", cookieString);
					} catch (UnsatisfiedLinkError e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				CookieSyncManager.createInstance(mContext);
				CookieSyncManager.getInstance().startSync();
			} else {
				w3ClearSSO();
				ret = false;
				Log.d("iDesk-SSO",
						"jdoe test setW3Cookies sessionCookies = null???");
			}
		} catch (IllegalStateException ex) {
			// A failure outside the per-cookie calls, such as from CookieManager.getInstance,
			// clears all SSO state and returns false.
			w3ClearSSO();
			ret = false;
		} catch (Exception ex) {
			w3ClearSSO();
			ret = false;
		}
		Log.d("iDesk-SSO", "jdoe test setW3Cookies Finish!");
		return ret;
	}

	/**
	 * 当前时间的八进制字符串.
	 * 
	 * @return 八进制表示的当前毫秒时间
	 */
	private static String get8Time8Zone() {
		String time = "";
		try {
			// Gives the current millisecond time as base-8 digits, e.g. 8 ms gives "10";
			// w3CookiesExpiry reads those digits as a decimal number.
			time = Long.toOctalString(System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 判断SSO Cookies是否仍在有效期内.
	 * 
	 * @return 超过有效期返回false，在有效期内返回true
	 */
	private static boolean w3CookiesExpiry(String ssot) {
		boolean ret = false;

		// w3CookiesAvail passes only non-null, non-blank values here.
		if (!"".equals(ssot.trim())) {
			try {
				String get8Time8ZoneValue = get8Time8Zone();
				// Both operands are octal digit strings parsed as decimal, so the difference is
				// between those decimal readings, not milliseconds; a non-numeric cookie value
				// throws NumberFormatException, which is caught and leaves false.
				long time = Long.parseLong(get8Time8ZoneValue)
						- Long.parseLong(ssot);
				// 有效期换算为八进制时间值
				long validTime = Long.parseLong(Long.toOctalString(1500000L));

				// The difference must be strictly below the limit; a negative difference, from a
				// cookie value ahead of the clock, also passes.
				if (time < validTime) {
					ret = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * 获取设备IP.
	 * 
	 * @return 设备IP
	 */
	private static String getDeviceIp() {
		// This default is returned when there is no interface list, no non-loopback IPv4 address,
		// or enumeration throws.
		String ip = "10.96.4.88";
		Enumeration<NetworkInterface> networkInterfaces = null;
		try {
			networkInterfaces = NetworkInterface.getNetworkInterfaces();

			if (networkInterfaces == null)
				return ip;
			// Interfaces are scanned in platform order, and the labelled break leaves both loops
			// at the first non-loopback IPv4 address, so IPv6 and loopback addresses are never
			// chosen.
			outer:
			while (networkInterfaces.hasMoreElements()) {
				Enumeration<InetAddress> inetAddresses = networkInterfaces
						.nextElement().getInetAddresses();
				if (inetAddresses == null)
					continue;
				while (inetAddresses.hasMoreElements()) {
					InetAddress inetAddress = inetAddresses.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& (inetAddress instanceof Inet4Address)) {
						ip = inetAddress.getHostAddress().toString();
						break outer;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			ip = "10.96.4.88";
		}

		return ip;
	}

	/**
	 * 获取iDeskCookie列表.
	 * 
	 * @return Cookies
	 */
	public static List<IDeskCookie> getiDeskCookies() {
		// Fewer than two cached cookies return null rather than an empty list.
		if (sessionCookies != null && 1 < sessionCookies.size()) {
			// The shared static list is cleared, refilled with the same instances held in
			// sessionCookies, and returned itself, so an earlier result changes on the next call.
			sessionExternalCookies.clear();
			for (iDeskCookie cookie : sessionCookies) {
				try {
					sessionExternalCookies.add(cookie);
				} catch (UnsatisfiedLinkError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return sessionExternalCookies;
		}
		return null;
	}

	/**
	 * 判断帐号是否为上次登陆失败的帐号
	 * 
	 * @return true 为上次登陆错误的帐号和密码
	 */
	private static boolean isLastLoginFailAccount(String account,
			String password) {
		// A match needs the exact, case-sensitive account and password of the single stored record
		// plus status "failed"; null arguments or no record give false.
		if (account != null && password != null && lastFailedLoginResult != null) {
			if (account.equals(lastFailedLoginResult.getAccount())
					&& password.equals(lastFailedLoginResult.getPassword())) {
				if ("failed".equals(lastFailedLoginResult.getStatus())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 记录SSo登陆失败的帐号和密码
	 */
	private static void recordSSOLoginFail(String account, String password) {
		// Each call replaces the previous record, so only the most recent failing pair is blocked.
		lastFailedLoginResult = new iDeskSSOLoginResult();
		lastFailedLoginResult.setStatus("failed");
		lastFailedLoginResult.setAccount(account);
		lastFailedLoginResult.setPassword(password);
	}

}
