/* Stand-in for ADAL for Android (com.microsoft.aad.adal): Maven Central serves Microsoft's builds (com.microsoft.aad:adal), but the code calls members of a vendor fork that they lack, and the Azure AD sign-in service can't be had here: called members only. */
package com.microsoft.aad.adal;

/** The sign-in library's log, handed on to the logger that the app sets. */
public final class Logger {

    public enum LogLevel {
        Error, Warn, Info, Verbose, Debug
    }

    public interface ILogger {
        void Log(String tag, String message, String additionalMessage, LogLevel level, ADALError errorCode);
    }

    private static final Logger INSTANCE = new Logger();

    private ILogger externalLogger;

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void setExternalLogger(ILogger logger) {
        externalLogger = logger;
    }

    void log(String tag, String message, LogLevel level, ADALError errorCode) {
        if (externalLogger != null) {
            externalLogger.Log(tag, message, "", level, errorCode);
        }
    }
}
