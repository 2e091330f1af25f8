/*
 * Carries one login response: it extends MPHttpResult with success and bad-credential flags plus
 * four nested info objects (user, password expiry, client upgrade, error). The public constructors
 * fill each nested object with a fresh instance, and the second one also copies the entries of an
 * HTTP result. Parcelable support writes fields in a fixed order that the private Parcel
 * constructor reads back in the same order, mapping placeholder values back where needed.
 */
package com.huawei.mjet.login.multiform.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client login results
 *
 */
public class MPLoginResult extends MPHttpResult implements Parcelable {
	private static final long serialVersionUID = 1L;

	/**
	 * Whether the login is successful
	 */
	private boolean loginSuccuss = false;
	
	/**
	 * The user name or password is incorrect
	 */
	private boolean userNameOrPasswordError = false;
	
	/**
	 * Login server's user information
	 */
	private MPLoginUserInfo loginUserInfo;
	
	/**
	 * Whether the user password is expired
	 */
	private MPAccountExpiredInfo accountExpiredInfo;
	
	/**
	 * The client updates the prompt information
	 */
	private MPClientUpgradeInfo clientUpgradeInfo;
	
	/**
	 * Error information
	 */
	private MPLoginErrorInfo loginErrorInfo;
	
	/**
	 * Every nested info starts non-null, so a new result can be queried without null checks.
	 */
	public MPLoginResult() {
		super();
		
		setClientUpgradeInfo(new MPClientUpgradeInfo());
		setAccountExpiredInfo(new MPAccountExpiredInfo());
		setLoginUserInfo(new MPLoginUserInfo());
		setLoginErrorInfo(new MPLoginErrorInfo());
	}
	
	public MPLoginResult(MPHttpResult httpResult) {
		this();
		
		this.putAll(httpResult);
	}

	public MPAccountExpiredInfo getAccountExpiredInfo() {
		return accountExpiredInfo;
	}

	public MPClientUpgradeInfo getClientUpgradeInfo() {
		return clientUpgradeInfo;
	}

	public MPLoginErrorInfo getLoginErrorInfo() {
		return loginErrorInfo;
	}

	public MPLoginUserInfo getLoginUserInfo() {
		return loginUserInfo;
	}

	public boolean isLoginSuccuss() {
		return loginSuccuss;
	}
	
	/**
	 * Only upgrade type 1 counts here; a type of 2 makes isNeedUpgradeClientByForce true instead.
	 */
	public boolean isNeedUpgradeClient() {
		if (clientUpgradeInfo != null) {
			return (clientUpgradeInfo.getUpgradeType() == MPClientUpgradeInfo.CLIENT_UPGRADE_TYPE_NORMAL);
		}
		return false;
	}

	public boolean isNeedUpgradeClientByForce() {
		if (clientUpgradeInfo != null) {
			return (clientUpgradeInfo.getUpgradeType() == MPClientUpgradeInfo.CLIENT_UPGRADE_TYPE_FORCE);
		}
		return false;
	}

	public boolean isUserNameOrPasswordError() {
		return userNameOrPasswordError;
	}
	
	public void setAccountExpiredInfo(MPAccountExpiredInfo accountExpiredInfo) {
		this.accountExpiredInfo = accountExpiredInfo;
	}

	public void setClientUpgradeInfo(MPClientUpgradeInfo clientUpgradeInfo) {
		this.clientUpgradeInfo = clientUpgradeInfo;
	}

	public void setLoginErrorInfo(MPLoginErrorInfo loginErrorInfo) {
		this.loginErrorInfo = loginErrorInfo;
	}

	public void setLoginSuccuss(boolean loginSuccuss) {
		this.loginSuccuss = loginSuccuss;
	}

	public void setLoginUserInfo(MPLoginUserInfo loginUserInfo) {
		this.loginUserInfo = loginUserInfo;
	}

	public void setUserNameOrPasswordError(boolean userNameOrPasswordError) {
		this.userNameOrPasswordError = userNameOrPasswordError;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// The two flags go out as one array, read back by index 0 and 1.
		boolean[] params = { loginSuccuss, userNameOrPasswordError };
		dest.writeBooleanArray(params);
		// A Map under "headers" is turned into array form first, because the next line casts the
		// entry to String[][].
		if(get("headers") instanceof Map){
			this.changeHeaders2Array();
		}
		dest.writeArray((String[][]) get("headers"));
		dest.writeInt(getResponseCode());
		// Null is written as "" so the reader always gets a string.
		if (getResult() != null) {
			dest.writeString(getResult());
		}else {
			dest.writeString("");
		}
		// A null JSON result is written as "{}", so the reader's JSONObject parse yields an empty
		// object.
		if (getJSONResult() != null) {
			dest.writeString(getJSONResult().toString());
		} else {
			dest.writeString(new JSONObject().toString());
		}
		// A non-serializable object result is sent as an empty HashMap, which the reader turns
		// back into null; a real empty HashMap result also comes back as null.
		if (getObjectResult() instanceof Serializable) {
			dest.writeSerializable((Serializable) getObjectResult());
		} else {
			dest.writeSerializable(new HashMap<String, String>());
		}
		// These four writes must keep this order, matching the casts in the Parcel constructor;
		// null entries read back as null.
		if (loginUserInfo != null) {
			dest.writeSerializable(loginUserInfo);
		} else {
			dest.writeSerializable(null);
		}
		if (accountExpiredInfo != null) {
			dest.writeSerializable(accountExpiredInfo);
		} else {
			dest.writeSerializable(null);
		}
		if (clientUpgradeInfo != null) {
			dest.writeSerializable(clientUpgradeInfo);
		} else {
			dest.writeSerializable(null);
		}
		if (loginErrorInfo != null) {
			dest.writeSerializable(loginErrorInfo);
		} else {
			dest.writeSerializable(null);
		}
	}

	@Override
	public int describeContents() {
		// 0: the parcel holds no file descriptors.
		return 0;
	}

	/**
	 * Does not chain to this(), so the nested infos come only from the parcel and may be null.
	 */
	private MPLoginResult(Parcel source) {
		boolean[] params = new boolean[2];
		source.readBooleanArray(params);
		this.loginSuccuss = params[0];
		this.userNameOrPasswordError =params[1];
		this.put("headers", source.readArray(String[].class.getClassLoader()));
		this.changeHeaders2Map();
		setResponseCode(source.readInt());
		// read in the same order as writeToParcel: plain result first, then JSON
		setResult(source.readString());
		// On a JSONException the JSON result stays unset and the error is logged.
		try {
			setJSONResult(new JSONObject(source.readString()));
		} catch (JSONException e) {
			LogTools.e(getClass().getSimpleName(), e);
		}
		Serializable objectResult = source.readSerializable();
		if (objectResult instanceof HashMap && ((HashMap<?, ?>) objectResult).isEmpty()) {
			setObjectResult(null);
		} else {
			setObjectResult(objectResult);
		}
		loginUserInfo = (MPLoginUserInfo) source.readSerializable();
		accountExpiredInfo = (MPAccountExpiredInfo) source.readSerializable();
		clientUpgradeInfo = (MPClientUpgradeInfo) source.readSerializable();
		loginErrorInfo = (MPLoginErrorInfo) source.readSerializable();
	}
	
	/**
	 * Required by Parcelable to rebuild results and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<MPLoginResult> CREATOR = new Parcelable.Creator<MPLoginResult>() {
		@Override
		public MPLoginResult createFromParcel(Parcel source) {
			return new MPLoginResult(source);
		}
		@Override
		public MPLoginResult[] newArray(int size) {
			return new MPLoginResult[size];
		}
	};
}
