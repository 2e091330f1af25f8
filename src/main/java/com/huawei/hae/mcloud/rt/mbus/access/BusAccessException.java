/*
 * Checked exception that carries an integer error code alongside its message; getErrorMessage
 * looks up its text from the code, not from the message.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

public class BusAccessException extends Exception implements MBusErrorCode {
    private static final long serialVersionUID = 6058661068428304831L;
    private final int mErrorCode;

    public static BusAccessException from(final Exception e) {
        // An existing BusAccessException is returned unchanged; any other exception is wrapped
        // with code -1 and keeps its own message.
        return e instanceof BusAccessException ? (BusAccessException)e : from(e, -1, null);
    }

    public static BusAccessException from(final Exception e, final int code, String message) {
        // Null input gives null. A non-null message overrides the cause's message.
        return (e == null) ? null : (e instanceof BusAccessException ? (BusAccessException)e : new BusAccessException(code, message == null ? e.getMessage() : message, e));
    }

    public BusAccessException(final int errorCode, final String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public BusAccessException(final int errorCode, final String message, final Throwable throwable) {
        super(message, throwable);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return MBusErrorUtils.getErrorMessage(mErrorCode);
    }
}
