/*
 * A subtype of UserManageException for an invalid account status; UserHandlerBean.authenticate
 * logs its message and rethrows it as is.
 */
package com.huawei.it.support.usermanage.helper;

public class AccountStatusInvalidException extends UserManageException {
	public AccountStatusInvalidException() {}
	public AccountStatusInvalidException(String message) {
		super(message);
	}
	public AccountStatusInvalidException(String message, Throwable cause) {
		super(message);
		cause.printStackTrace();
	}
	public AccountStatusInvalidException(Throwable cause) {
		cause.printStackTrace();
	}
}
