/*
 * Holds a single sign-on token response as plain fields: a status, a message, and a nested data
 * object. That object carries an mtoken string and a TokenDTO of six strings. The accessors only
 * store and return values, with no checks, so any field left unset stays null.
 */
package com.huawei.it.xinsheng.app.login;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class SsoTokenBean extends BaseBean {

	private DataDTO data;
	private String message;
	private String status;

	public DataDTO getData() {
		return data;
	}

	public void setData(DataDTO data) {
		this.data = data;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Declared static, so a parser or caller can create it without an outer SsoTokenBean instance.
	 */
	public static class DataDTO extends BaseBean {

		private String mtoken;
		private TokenDTO token;

		public String getMtoken() {
			return mtoken;
		}

		public void setMtoken(String mtoken) {
			this.mtoken = mtoken;
		}

		public TokenDTO getToken() {
			return token;
		}

		public void setToken(TokenDTO token) {
			this.token = token;
		}

		/**
		 * Innermost level, also static, whose six strings are returned exactly as they were set.
		 */
		public static class TokenDTO extends BaseBean {

			private String hwssoLogin;
			private String hwssot3;
			private String hwssoAm;
			private String suid;
			private String loginSid;
			private String loginUid;

			public String getHwssoLogin() {
				return hwssoLogin;
			}

			public void setHwssoLogin(String hwssoLogin) {
				this.hwssoLogin = hwssoLogin;
			}

			public String getHwssot3() {
				return hwssot3;
			}

			public void setHwssot3(String hwssot3) {
				this.hwssot3 = hwssot3;
			}

			public String getHwssoAm() {
				return hwssoAm;
			}

			public void setHwssoAm(String hwssoAm) {
				this.hwssoAm = hwssoAm;
			}

			public String getSuid() {
				return suid;
			}

			public void setSuid(String suid) {
				this.suid = suid;
			}

			public String getLoginSid() {
				return loginSid;
			}

			public void setLoginSid(String loginSid) {
				this.loginSid = loginSid;
			}

			public String getLoginUid() {
				return loginUid;
			}

			public void setLoginUid(String loginUid) {
				this.loginUid = loginUid;
			}
		}
	}
}
