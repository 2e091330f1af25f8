package com.huawei.it.support.usermanage.helper;

/** A JNDI lookup or secure login of ServiceLocator failed. */
public class ServiceLocatorException extends Exception {
    public ServiceLocatorException(String message) {
        super(message);
    }

    public ServiceLocatorException(Throwable cause) {
        super(cause);
    }
}
