/*
 * Checked exception for user management failures; getMessage returns only the text given to the
 * String constructor, so an instance built from a cause or with no argument returns null.
 */
package com.huawei.it.support.usermanage.helper;

public class UserManageException extends Exception {
	private String message;

	public UserManageException(String value) {
		this.message = value;
	}

	@Override
	public String getMessage() {
		return message;
	}

	public UserManageException() {
		super();
	}

	public UserManageException(Throwable cause) {
		super(cause);
	}
}
