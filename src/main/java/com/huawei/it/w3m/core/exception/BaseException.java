/*
 * Carries an integer error code alongside an IOException. getMessage falls back step by step:
 * first the message given at construction, then a string resource looked up by the code, then the
 * cause's message. Codes of zero or below skip the resource lookup and yield an empty string
 * there.
 */
package com.huawei.it.w3m.core.exception;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.it.w3m.core.log.LogTool;
import com.huawei.it.w3m.core.system.SystemUtils;

import java.io.IOException;

public class BaseException extends IOException {

    private static final long serialVersionUID = 1L;


    /**
     * Stays 0 for the message-only constructor, so getExceptionMessage returns "" for such
     * exceptions.
     */
    private int errorCode;


    /**
     * Set only by the constructors that take both a code and a message; otherwise null.
     */
    private String detailMessage;


    public BaseException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }


    public BaseException(String detailMessage) {
        super(detailMessage);
    }


    public BaseException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
        this.detailMessage = detailMessage;
    }


    public BaseException(int errorCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.errorCode = errorCode;
        this.detailMessage = detailMessage;
    }


    public BaseException(int errorCode, Throwable throwable) {
        super(null, throwable);
        this.errorCode = errorCode;
    }


    public int getErrorCode() {
        return errorCode;
    }


    public String getDetailMessage() {
        return detailMessage;
    }

    /**
     * Example: new BaseException(404) has no super message, so the text of resource "err_404" is
     * returned. If that is empty too, the cause's message is used, and that may be null.
     */
    @Override
    public String getMessage() {
        String msg = super.getMessage();
        if (TextUtils.isEmpty(msg)) {
            msg = getExceptionMessage(errorCode);
        }
        if (TextUtils.isEmpty(msg)) {
            Throwable throwable = getCause();

            if (throwable != null) {
                msg = throwable.getMessage();
            }
        }

        return msg;
    }


    public static String getExceptionMessage(int exceptionCode) {
        return exceptionCode > 0 ? getStringResource(exceptionCode) : "";
    }


    // Looks up the string resource named "err_<code>" in the application package.
    private static String getStringResource(int exceptionCode) {
        Context context = SystemUtils.getAppContext();
        String exceptionString = "";
        try {
            // If no such resource exists, getIdentifier gives 0 and getString throws; the catch
            // logs it and "" is returned.
            int resId = getResourceId(context, "err_" + exceptionCode);
            exceptionString = context.getString(resId);
        } catch (Exception e) {
            LogTool.error("BaseException",
                    "[method:getStrings] exceptionCode: " + exceptionCode, e);
        }

        return exceptionString;
    }


    private static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

}
