/*
 * Contract ConsoleLogger implements: three ways to log, each returning an int result, plus
 * setLevel to change the minimum level.
 */
package app.logging;

import com.microsoft.rightsmanagement.logger.interfaces.DebugLevel;

public interface LogSink {
    int logWithCaller(String tag, Throwable throwable, String message);
    void setLevel(DebugLevel debugLevel);
    int logMessage(String tag, Throwable throwable, DebugLevel debugLevel, String message);
    int logObjects(String tag, Throwable throwable, DebugLevel debugLevel, Object... objects);
}
