/*
 * Static shortcuts that forward to one shared LogSink with a preset level. No throwable is passed
 * unless the method takes one. logEntry, logStart and logEnd go through logWithCaller, which adds
 * the caller's class and method and logs at Info. The remaining methods fix the level at Error,
 * Info, Verbose or Warning, or pass the given level through.
 */
package app.logging;

import com.microsoft.rightsmanagement.logger.interfaces.DebugLevel;

public abstract class LogUtil {

    /**
     * Public and non-final, so assigning another LogSink redirects every shortcut in this class.
     */
    public static LogSink logger = ConsoleLogger.getInstance();
    public static void logEntry(String tag, String entryName)
    {
        logger.logWithCaller(tag, null, entryName);
    }

    public static void logEnd(String tag)
    {
        logger.logWithCaller(tag, null, "Ending");
    }

    public static void logStart(String tag)
    {
        logger.logWithCaller(tag, null, "Starting");
    }

    public static int errorWithException(String tag, Exception exception, Object... objects){
        return logger.logObjects(tag, exception, DebugLevel.Error, objects);
    }

    public static int error(String tag, String message)
    {
        return logger.logMessage(tag, null, DebugLevel.Error, message);
    }

    public static int errorValues(String tag, Object... values)
    {
        return logger.logObjects(tag, null, DebugLevel.Error, values);
    }

    public static int info(String tag, Object...values)
    {
        return logger.logObjects(tag, null, DebugLevel.Info, values);
    }

    public static int log(String tag, Throwable throwable, DebugLevel level, String message) {
        return logger.logMessage(tag, throwable, level, message);
    }

    public static int verbose(String tag, String message)
    {
        return logger.logMessage(tag, null, DebugLevel.Verbose, message);
    }

    public static int verboseValues(String tag, Object...values)
    {
        return logger.logObjects(tag, null, DebugLevel.Verbose, values);
    }

    public static int warning(String tag, String message)
    {
        return logger.logMessage(tag, null, DebugLevel.Warning, message);
    }


}
