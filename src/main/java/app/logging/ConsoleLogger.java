/*
 * Filters log calls against a minimum DebugLevel, copies each accepted message into the LogBuffer
 * singleton, and then writes it to Android's Log under one fixed tag. The minimum level is read
 * from LogConfig at construction and can be replaced through setLevel. Both paths rebuild the
 * LogLevelHolder that every filter check reads. Message calls, object-list calls and
 * caller-annotated calls all end in writeLog. writeLog first appends to the buffer, adding the
 * stack trace when a throwable is given, and then prints only if Android reports the fixed tag
 * loggable at that level.
 */
package app.logging;

import android.util.Log;

import com.microsoft.rightsmanagement.logger.interfaces.DebugLevel;

import app.logstore.Logger2;
import app.settings.LogConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class ConsoleLogger implements LogSink {

    /**
     * Holder-class singleton: INSTANCE is built when this nested class is first initialized, which
     * runs the ConsoleLogger constructor and so reads LogConfig at that moment.
     */
    public static abstract class InstanceHolder{
        public static final LogSink INSTANCE = new ConsoleLogger();

        public static LogSink getInstance(){
            return INSTANCE;
        }
    }

    public static LogSink getInstance(){
        return ConsoleLogger.InstanceHolder.getInstance();
    }

    /**
     * Read by every log method; the constructor fills it through initLevel, and setLevel replaces
     * it.
     */
    public LogLevelHolder levelHolder;

    /**
     * Kept in step with levelHolder by setLevel and initLevel, but the filter checks read
     * levelHolder, not this field.
     */
    public DebugLevel level;

    public ConsoleLogger(){
        initLevel();
    }

    @Override
    public int logWithCaller(String tag, Throwable throwable, String message) {
        // Logs only when the configured minimum's ordinal is at or below Info's; the entry is then
        // always written at Info level, whatever the caller's own level.
        if (levelHolder.getLevel().ordinal() <= DebugLevel.Info.ordinal())
        {
            String callerClass = null;
            String callerMethod = null;
            Thread currentThread = Thread.currentThread();
            // frame 4 is the code that called the LogUtil method
            if (currentThread != null && currentThread.getStackTrace().length > 4) {
                StackTraceElement stackTraceElement = currentThread.getStackTrace()[4];
                if (stackTraceElement != null) {
                    // The trailing spaces keep the labels apart: message "Starting" from method
                    // bar of class Foo gives "Starting from class:Foo from method:bar ".
                    callerClass = stackTraceElement.getClassName() + " ";
                    callerMethod = stackTraceElement.getMethodName() + " ";

                    StringBuilder sb = new StringBuilder();
                    if (message != null)
                    {
                        sb.append(message).append(" ");
                    }

                    sb.append("from class:").append(callerClass);
                    sb.append("from method:").append(callerMethod);
                    return writeLog(tag, throwable, DebugLevel.Info, sb.toString());
                }
            }
        }
        // Reached when filtered out or when no caller frame is found; in both cases nothing is
        // buffered or printed.
        return 0;
    }

    @Override
    public void setLevel(DebugLevel debugLevel) {
        this.level = debugLevel;
        this.levelHolder = new LogLevelHolder(level);
    }

    @Override
    public int logMessage(String tag, Throwable throwable, DebugLevel debugLevel, String message) {
        // Passes when the requested level's ordinal is not below the configured one; a filtered
        // call returns 0 without touching the buffer.
        if (levelHolder.getLevel().ordinal() <= debugLevel.ordinal()) {
            return writeLog(tag, throwable, debugLevel, message);
        }
        return 0;
    }

    @Override
    public int logObjects(String tag, Throwable throwable, DebugLevel debugLevel, Object... objects) {
        if (levelHolder.getLevel().ordinal() <= debugLevel.ordinal()) {
            StringBuilder builder = new StringBuilder(64);

            // Objects are joined with no separator, and a null becomes inline error text naming
            // its index, e.g. ("a", null) gives "aLogger Error Object number: 1 is equal to null".
            for (int i = 0; i < objects.length; ++i) {
                Object obj = objects[i];
                if (obj == null)
                {
                    builder.append("Logger Error Object number: ").append(i).append(" is equal to null");
                }
                else {
                    builder.append(obj.toString());
                }
            }
            return writeLog(tag, throwable, debugLevel, builder.toString());
        }
        return 0;
    }

    /**
     * The buffer is written even when Android will not print that level; the return value is the
     * Android Log call's result, or 0 when the level is not loggable or has no case.
     */
    public final int writeLog(String tag, Throwable throwable, DebugLevel debugLevel, String message){
        //persist to memory first before presenting to console

        Logger2 persistanceLogger = LogBuffer.getInstance();

        if (throwable == null) {
            persistanceLogger.append(debugLevel, message);
        }
        else{
            // With a throwable, the buffered entry holds the message and the fully printed stack
            // trace on separate lines.
            StringBuilder persistentEntry = new StringBuilder();
            persistentEntry.append("Message: " + message).append("\n");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            throwable.printStackTrace(new PrintStream(stream));
            String exceptionName = "Unavailable";
            // If decoding the captured trace throws, the finally block still appends the
            // placeholder text "Unavailable".
            try {
                exceptionName = stream.toString("UTF8");
            } catch (Exception e) {
                // keep the placeholder text
            } finally {
                persistentEntry.append("StackTrace: " + exceptionName).append("\n");
            }
            persistanceLogger.append(debugLevel, persistentEntry.toString());
        }

        // The caller's tag is put into the text because every Android call below uses the same
        // fixed tag.
        String logTag = tag + ": " + message;

        // Each level is checked against Android's loggability for the fixed tag; Fatal maps to
        // ASSERT and is written with wtf.
        switch (debugLevel) {
            case Verbose:
                if (Log.isLoggable("MSProtection", Log.VERBOSE))
                {
                    return throwable != null ? Log.v("MSProtection", logTag, throwable) : Log.v("MSProtection", logTag);
                } else{
                    return 0;
                }
            case Debug:
                if (Log.isLoggable("MSProtection", Log.DEBUG))
                {
                    return throwable != null ? Log.d("MSProtection", logTag, throwable) : Log.d("MSProtection", logTag);
                }
                else{
                    return 0;
                }
            case Info:
                if (Log.isLoggable("MSProtection", Log.INFO))
                {
                    return throwable != null ? Log.i("MSProtection", logTag, throwable) : Log.i("MSProtection", logTag);
                }
                else{
                    return 0;
                }
            case Error:
                if (Log.isLoggable("MSProtection", Log.ERROR))
                {
                    return throwable != null ? Log.e("MSProtection", logTag, throwable) : Log.e("MSProtection", logTag);
                }
                else{
                    return 0;
                }
            case Fatal:
                if (Log.isLoggable("MSProtection", Log.ASSERT))
                {
                    return throwable != null ? Log.wtf("MSProtection", logTag, throwable) : Log.wtf("MSProtection", logTag);
                }
                else{
                    return 0;
                }
            case Warning:
                if (Log.isLoggable("MSProtection", Log.WARN))
                {
                    return throwable != null ? Log.w("MSProtection", logTag, throwable) : Log.w("MSProtection", logTag);
                }
                else{
                    return 0;
                }
            default:
                return 0;
        }
    }

    /**
     * Called from the constructor; takes the level from LogConfig and wraps it in a fresh holder.
     */
    public final void initLevel(){
        level = LogConfig.getLogLevel();
        levelHolder = new LogLevelHolder(level);
    }
}
