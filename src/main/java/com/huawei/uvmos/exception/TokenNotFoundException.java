/*
 * Unchecked exception for a missing token; each constructor only passes its arguments to
 * RuntimeException, so callers need not declare it.
 */
package com.huawei.uvmos.exception;

public class TokenNotFoundException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public TokenNotFoundException() {
        super();

    }

    public TokenNotFoundException(String message, Throwable cause) {
        super(message, cause);

    }

    public TokenNotFoundException(String message) {
        super(message);

    }

    public TokenNotFoundException(Throwable cause) {
        super(cause);
    }
}
