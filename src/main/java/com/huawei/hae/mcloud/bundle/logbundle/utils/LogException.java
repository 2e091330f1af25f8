package com.huawei.hae.mcloud.bundle.logbundle.utils;

/**
 * 日志异常类
 */
public class LogException extends Exception
{
    
    /**
     * UID
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * 默认构造函数
     */
    public LogException()
    {
        super();
    }
    
    /**
     * 构造函数
     * @param message message
     */
    public LogException(String message)
    {
        super(message);
    }
    
    /**
     * 构造函数
     * @param exception exception
     */
    public LogException(Throwable exception)
    {
        // Keeps the cause, so its stack trace is reported with this exception.
        super(exception);
    }
    
}
