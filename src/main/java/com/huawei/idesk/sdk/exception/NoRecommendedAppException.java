/*
 * Checked iDeskException subtype declared only by IFileViewUtil.openDocWithSDK; it adds no fields,
 * and its four constructors forward message and cause to the parent unchanged.
 */
package com.huawei.idesk.sdk.exception;

/**
 * APP推荐列表为空异常
 */
public class NoRecommendedAppException extends iDeskException {

    public NoRecommendedAppException() {
        super();
    }

    public NoRecommendedAppException(String message) {
        super(message);
    }

    public NoRecommendedAppException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoRecommendedAppException(Throwable cause) {
        super(cause);
    }
}
