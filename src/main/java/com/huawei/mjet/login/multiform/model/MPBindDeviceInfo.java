package com.huawei.mjet.login.multiform.model;

/**
 * Device binding information
 *
 */
public class MPBindDeviceInfo {
	/**
	 * Whether the device has been bound to Exchange
	 */
	private boolean isBindExchange = false;
	
	/**
	 * Contact information
	 */
	private String contact;
	
	/**
	 * User mobile device binding has been successful
	 */
	private boolean isBindSuccess = false;
	
	/**
	 * Returns null until setContact is called. Both flags start false.
	 */
	public String getContact() {
		return contact;
	}
	
	/**
	 * Unlike the other login models, this class is not Serializable, so it cannot go into a parcel
	 * through writeSerializable.
	 */
	public boolean isBindExchange() {
		return isBindExchange;
	}

	public boolean isBindSuccess() {
		return isBindSuccess;
	}
	
	public void setBindExchange(boolean isBindExchange) {
		this.isBindExchange = isBindExchange;
	}

	public void setBindSuccess(boolean isBindSuccess) {
		this.isBindSuccess = isBindSuccess;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}
}
