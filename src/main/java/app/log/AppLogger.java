package app.log;

/**
 * Every method is empty, so calls here never produce any output.
 */
public abstract class AppLogger {

    public static void logVerbose(String str, String str2) {
    }

    public static void logError(String str, String str2, java.lang.Throwable e) {
    }

    public static void logInfo(String str, String str2) {
    }

    public static void logDebug(String str, String str2) {
    }

    public static void logWarning(String str, String str2) {
    }

}
