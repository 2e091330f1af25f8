/*
 * Unchecked exception for a failed authorization; like RuntimeException it takes a message, a
 * cause, both or neither, and adds no state of its own.
 */
package com.huawei.uvmos.exception;

public class UnauthorizedException extends RuntimeException {

    private static final long serialVersionUID = 843384954536337838L;

    public UnauthorizedException() {
        super();

    }

    public UnauthorizedException(String message, Throwable cause) {
        super(message, cause);

    }

    public UnauthorizedException(String message) {
        super(message);

    }

    public UnauthorizedException(Throwable cause) {
        super(cause);
    }

}
