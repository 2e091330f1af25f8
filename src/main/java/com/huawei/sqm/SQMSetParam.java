/*
 * Lists settable parameters, and getValue returns each constant's fixed integer code; the codes
 * are distinct, and no setting logic lives here.
 */
package com.huawei.sqm;

/**
 * SDK设置参数名
 */

public enum SQMSetParam {
    /**
     * SDK设置参数名
     */
    SQM_USER_NAME(26), SQM_USER_PASSWORD(27), SQM_USE_HTTPS(28),
	SQM_USE_HTTPS_CERT(29), SQM_HTTPS_CERT_FULLPATH(30),
	SQM_USE_DIGEST_AUTH(31), SQM_SUBSCIBER_SWITCH(34),
	SQM_WIFI_RSSI(42);

	private int value;

	private SQMSetParam(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
