package com.huawei.byod.sdk;

import android.content.Context;

/**
 * Plain holder of SDK context settings; no setter validates, so null or empty values pass straight
 * to whoever reads them.
 */
public class IDeskSDKContextOption {

	private Context context = null;

	private String userName = null;

	private String workPath = "";

	private String gateWay = null;

	private boolean isSdkeyAuth = false;

	private boolean isAppAuthen = false;

	private String sanboxPath = null;

	private String deviceId = null;

	/**
	 * Set by the host app when it runs inside the company network; the web-app screens then show
	 * the tunnel details.
	 */
	public static boolean isHuaweiIT = false;

	/**
	 * Unlike the field initialisers, this enables app authentication and sets gateway to an empty
	 * string; user name and context stay null.
	 */
	public IDeskSDKContextOption() {
		userName = null;
		workPath = "";
		isSdkeyAuth = false;
		isAppAuthen = true;
		gateWay = "";
	}

	/**
	 * Context is not taken here and stays null until setContext is called.
	 */
	public IDeskSDKContextOption(String userName, String workPath,
			boolean isSdkeyAuth, boolean isAppAuthen, String gateWay) {

		this.userName = userName;
		this.workPath = workPath;
		this.isSdkeyAuth = isSdkeyAuth;
		this.isAppAuthen = isAppAuthen;
		this.gateWay = gateWay;
	}

	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * @param context
	 *            the context to set
	 */
	public void setContext(Context context) {
		// The option keeps this Context reference, so the context stays reachable as long as this
		// object is.
		this.context = context;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the workPath
	 */
	public String getWorkPath() {
		return workPath;
	}

	/**
	 * @param workPath
	 *            the workPath to set
	 */
	public void setWorkPath(String workPath) {
		this.workPath = workPath;
	}

	/**
	 * @return the isSdkeyAuth
	 */
	public boolean isSdkeyAuth() {
		return isSdkeyAuth;
	}

	/**
	 * @param isSdkeyAuth
	 *            the isSdkeyAuth to set
	 */
	public void setSdkeyAuth(boolean isSdkeyAuth) {
		this.isSdkeyAuth = isSdkeyAuth;
	}

	/**
	 * @return the gateWay
	 */
	public String getGateWay() {
		return gateWay;
	}

	/**
	 * @param gateWay
	 *            the gateWay to set
	 */
	public void setGateWay(String gateWay) {
		this.gateWay = gateWay;
	}

    /**
     * @return the isAppAuthen
     */
    public boolean isAppAuthen()
    {
        return isAppAuthen;
    }

    /**
     * @param isAppAuthen the isAppAuthen to set
     */
    public void setAppAuthen(boolean isAppAuthen)
    {
        this.isAppAuthen = isAppAuthen;
    }
    

	public String getSanboxPath() {
		return sanboxPath;
	}

	public void setSanboxPath(String sanboxPath) {
		this.sanboxPath = sanboxPath;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
