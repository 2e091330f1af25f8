/*
 * Base checked exception that turns an error code into its looked-up text and keeps the cause in
 * its own field. getCause, initCause, getMessage and the printStackTrace overloads all read that
 * field rather than Throwable's. getMessage adds the cause's message after this exception's own
 * text. The stack-trace methods print this exception's trace, then "Caused by: " and the cause's
 * trace.
 */
package com.huawei.it.support.encryption.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

public class SupportException extends Exception
{
    
    private static final long serialVersionUID = -7931753260551114952L;
    
    /**
     * The raw code, kept because the message holds only its looked-up text.
     */
    private String errCode;
    
    /**
     * Public, and separate from Throwable's own cause; the cause constructors and initCause write
     * here.
     */
    public Throwable cause;
    
    public SupportException(String errCode)
    {
        super(ErrorMessage.getErrorMessage(errCode));
        this.errCode = errCode;
    }
    
    /** The code's text followed by the detail, as "text: detail". */
    public SupportException(String errCode, String detail)
    {
        // A null detail gives the code's text alone, with no trailing colon.
        super(detail == null ? ErrorMessage.getErrorMessage(errCode)
                : ErrorMessage.getErrorMessage(errCode) + ": " + detail);
        this.errCode = errCode;
    }
    
    public SupportException(String errCode, Throwable cause)
    {
        // The message is fixed by the one-argument constructor; the cause is only set after it.
        this(errCode);
        this.cause = cause;
    }
    
    public SupportException(String errCode, String detail, Throwable cause)
    {
        this(errCode, detail);
        this.cause = cause;
    }
    
    public synchronized Throwable getCause()
    {
        return this.cause;
    }
    
    public String getErrCode()
    {
        return this.errCode;
    }
    
    public String getMessage()
    {
        String s = super.getMessage();
        Throwable nested = getNestedException(this);
        if (nested != null)
        {
            String n = nested.getMessage();
            if (n != null)
            {
                // Example: own text "Bad key" with a cause message "x" gives "Bad key: x"; with a
                // null own message only "x" is returned.
                if (s != null)
                {
                    s = s + ": " + n;
                }
                else
                {
                    s = n;
                }
            }
        }
        return s;
    }
    
    public Throwable getNestedException(SupportException se)
    {
        return se.getCause();
    }
    
    public synchronized Throwable initCause(Throwable cause)
    {
        this.cause = cause;
        return this;
    }
    
    public void printStackTrace()
    {
        // Wraps System.err in a new PrintStream so the output goes through the PrintStream
        // overload below.
        printStackTrace(new PrintStream(System.err));
    }
    
    public void printStackTrace(PrintStream ps)
    {
        super.printStackTrace(ps);
        Throwable nested = getNestedException(this);
        if (nested != null)
        {
            ps.print("Caused by: ");
            nested.printStackTrace(ps);
        }
    }
    
    public SupportException(Throwable cause)
    {
        // No message is passed to super, so getMessage gives only the cause's message, or null if
        // the cause has none.
        this.cause = cause;
    }
    
    /**
     * Prints the stack trace to the PrintWriter.
     * 
     */
    public void printStackTrace(PrintWriter pw)
    {
        // The nested trace is printed after this one, under a "Caused by: " prefix.
        super.printStackTrace(pw);
        Throwable nested = getNestedException(this);
        if (nested != null)
        {
            pw.print("Caused by: ");
            nested.printStackTrace(pw);
        }
    }
}
