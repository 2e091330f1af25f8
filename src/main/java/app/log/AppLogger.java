/*
 * Static logging entry points by severity, each taking a tag and a message; the error variant also
 * takes a Throwable.
 */
package app.log;

public abstract class AppLogger {

    public static void logVerbose(String tag, String msg) {
    }

    public static void logError(String tag, String msg, java.lang.Throwable e) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logWarning(String tag, String msg) {
    }

}
