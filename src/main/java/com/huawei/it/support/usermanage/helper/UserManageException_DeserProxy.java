package com.huawei.it.support.usermanage.helper;

/**
 * Holds the fields of a UserManageException while a fault is read (the exception itself has no
 * setters), then builds the exception from them.
 */
public class UserManageException_DeserProxy {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public UserManageException convert() {
		return new UserManageException(message);
	}
}
