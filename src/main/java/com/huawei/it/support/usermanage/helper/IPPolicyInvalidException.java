package com.huawei.it.support.usermanage.helper;

public class IPPolicyInvalidException extends UserManageException {
	
	/**
	 * Default constructor, create an new, empty exception without any detail message.
	 */
	public IPPolicyInvalidException() {
	}
	
	/**
	 * Constructs an new exception with the specified detail message.
	 * 
	 * @param s the detail message.
	 */
	public IPPolicyInvalidException(String s) {
		super(s);
	}
	
	/**
	 * Construct a new exception with the specified detail message; the cause is only printed.
	 * @param message the detail message.
	 * @param cause the throwable whose stack trace is printed.
	 */
	public IPPolicyInvalidException(String message, Throwable cause) {
		// The cause is not attached, so getCause() returns null. It is only printed, and a null
		// cause throws NullPointerException here.
		super(message);
		cause.printStackTrace();
	}
	
	/**
	 * Construct a new exception without detail message; the cause is only printed.
	 * @param cause the throwable whose stack trace is printed.
	 */
	public IPPolicyInvalidException(Throwable cause) {
		// Same as above: no message, no linked cause, and a null cause fails.
		cause.printStackTrace();
	}

}
