/*
 * Checked exception for the encryption code, built from an error code or a wrapped cause.
 */
package com.huawei.it.support.encryption.exception;

public class AppException extends SupportException
{    
    public AppException(Throwable cause)
    {
        super(cause);
    }
    
    public AppException(String errCode)
    {
        super(errCode);
    }
}
