/*
 * An HTTP-layer subtype of BaseException that reuses its code and message handling and changes
 * only how stack traces print. When a cause is present, it prints its own one-line description and
 * then the cause's full trace, leaving out its own frames.
 */
package com.huawei.it.w3m.core.http.exception;

import com.huawei.it.w3m.core.exception.BaseException;

import java.io.PrintStream;
import java.io.PrintWriter;

public class HttpException extends BaseException {

    private static final long serialVersionUID = -3928451114441444507L;


    public HttpException(String detailMessage) {
        super(detailMessage);
    }


    public HttpException(int errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }


    public HttpException(int errorCode, String detailMessage, Throwable throwable) {
        super(errorCode, detailMessage, throwable);
    }


    public HttpException(int errorCode, Throwable throwable) {
        super(errorCode, throwable);
    }

    @Override
    public void printStackTrace(PrintStream s) {
        if (getCause() == null) {
            super.printStackTrace(s);
        } else {
            s.println(this);
            getCause().printStackTrace(s);
        }
    }

    @Override
    public void printStackTrace(PrintWriter s) {
        if (getCause() == null) {
            super.printStackTrace(s);
        } else {
            s.println(this);
            getCause().printStackTrace(s);
        }
    }

    @Override
    public void printStackTrace() {
        // Routes through the PrintStream overload so the cause handling above also applies to the
        // no-argument form.
        printStackTrace(System.err);
    }

}
