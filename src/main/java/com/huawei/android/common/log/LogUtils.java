/*
 * Logs info and error messages to Android logcat and appends warning and error entries to dated
 * text files on external storage. The public info and error overloads fill in a default tag and
 * check the level against minLevel. They then call printByLevel for logcat, and appendToFile or
 * appendExceptionToFile for the file. printByLevel prefixes each message with the caller found by
 * getCallerElement and splits it into 2048-character pieces. Both file writers are synchronized on
 * the class, so file appends and the shared date formatters are used by one thread at a time.
 */
package com.huawei.android.common.log;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {
    public static enum LogLevel {
        NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE;

        /**
         * Compares by declaration order and is true when this level is at or after other. With
         * minLevel VERBOSE every level passes; with WARNING, ERROR passes and INFO does not.
         */
        public boolean isSameOrLessThan(LogLevel other) {
            return this.compareTo(other) >= 0;
        }
    }

    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");
    /**
     * Both file writers create this directory on demand before opening their file.
     */
    private static String logDir = Environment.getExternalStorageDirectory()
            + File.separator + "huawei";
    private static int logLevelLimit = Log.DEBUG;

    private static String logFileName = "Log.txt";
    private static SimpleDateFormat timeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private static String defaultTag = "LogUtils";

    private static final int LOG_MAX_LENGTH = 2048;
    /**
     * Gate checked by info and error; setting it to NONE silences both, since NONE comes before
     * ERROR.
     */
    private static LogUtils.LogLevel minLevel = LogLevel.VERBOSE;

    private static String formatElement(StackTraceElement caller) {
        String path = caller.getClassName();
        int lastDot = path.lastIndexOf(".");
        String cls = path.substring(lastDot + 1);
        return String.format("%s.%s(L:%d)", cls, caller.getMethodName(),
                caller.getLineNumber());
    }

    public static void info(String message) {
        info(defaultTag, message, (Throwable) null);
    }

    public static void info(String tag, String info) {
        info(tag, info, (Throwable) null);
    }

    public static void info(String tag, String message, Throwable throwable) {
        // Exceptions raised while logging are swallowed here so they do not reach the caller.
        try {
            if (minLevel.isSameOrLessThan(LogLevel.INFO)) {
                if (throwable == null) {
                    printByLevel('i', tag, message);
                    // appendToFile writes only the w and e levels, so this call adds no file
                    // entry.
                    appendToFile("i", tag, message);
                } else {// 异常日志
                    // Only the throwable's message is logged, not its stack trace, and the message
                    // argument is ignored in this branch.
                    printByLevel('i', tag, throwable.getMessage());
                    appendToFile("i", tag, throwable.getMessage());
                }
            }
        } catch (Exception e) {

        }
    }

    public static void error(String message) {
        error(defaultTag, message, null);
    }

    public static void error(String tag, String info) {
        error(tag, info, null);
    }

    public static void error(String tag, String message, Throwable throwable) {
        try {
            if (minLevel.isSameOrLessThan(LogLevel.ERROR)) {
                if (throwable == null) {
                    printByLevel('e', tag, message);
                    // Messages under the default tag go to logcat only; only caller-supplied tags
                    // reach the log file.
                    if (!defaultTag.equals(tag)) {
                        appendToFile("e", tag, message);
                    }
                } else {// 异常日志
                    // Log.e with a throwable prints its stack trace to logcat, and the file then
                    // gets the full trace as well.
                    Log.e(tag, "", throwable);
                    if (!defaultTag.equals(tag)) {
                        appendExceptionToFile(tag, throwable);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private static synchronized void appendExceptionToFile(String tag, Throwable throwable) {
        Date now = new Date();
        String name = dateFormat.format(now);
        String subTxt = timeFormat.format(now) + "   " + tag;

        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Exceptions go to a file named from the day plus Log.txt, without the level suffix that
        // appendToFile adds.
        File file = new File(logDir, name + logFileName);
        // 追加记录
        PrintStream printStream = null;
        try {
            FileOutputStream out = new FileOutputStream(file, true);
            printStream = new PrintStream(out);
            printStream.print(subTxt);
            // The header is printed without a newline, so the first line of the trace follows the
            // time and tag on the same line.
            throwable.printStackTrace(printStream);
            printStream.flush();
        } catch (Exception e) {
        } finally {
            if (printStream != null) {
                printStream.close();
            }
        }
    }

    private static void printByLevel(char level, String tag, String info) {
        if (info != null) {
            try {
                // If finding the caller fails, the message stays without the prefix; when it
                // succeeds, the prefix counts toward the chunk length.
                info = "[" + formatElement(getCallerElement()) + "]" + info;
            } catch (Exception e) {
            }
            int logLength = info.length();
            // 2048 超过该长度的话就得分行显示
            int charCount = LOG_MAX_LENGTH;
            // Splits the message into pieces of at most 2048 characters. A 5000-character message
            // goes out as 0–2048, 2048–4096 and 4096–5000, each as a separate logcat entry with
            // the same tag.
            for (int i = 0; i < logLength; i += charCount) {
                int count;
                if (logLength > (i + charCount)) {
                    count = i + charCount;
                } else {
                    count = logLength;
                }
                String subStr = info.substring(i, count);

                // Unknown level characters produce no output.
                switch (level) {
                    case 'e':
                        Log.e(tag, subStr);
                        break;

                    case 'w':
                        Log.w(tag, subStr);
                        break;
                    case 'd':
                        Log.d(tag, subStr);
                        break;
                    case 'i':
                        Log.i(tag, subStr);
                        break;
                    case 'v':
                        Log.v(tag, subStr);
                        break;

                    default:
                        break;
                }
            }

        }
    }

    private static synchronized void appendToFile(String level, String tag, String info) {
        // Other levels return without touching the disk.
        if ("w".equals(level) || "e".equals(level)) {
            Date now = new Date();
            // Each day and level gets its own file, such as <date>_eLog.txt, opened in append
            // mode.
            String name = dateFormat.format(now) + "_" + level;
            String subTxt = timeFormat.format(now) + "    " + level + "    "
                    + tag + "    ";

            File dir = new File(logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(logDir, name + logFileName);
            // 追加记录
            FileOutputStream fos = null;
            BufferedWriter writer = null;
            try {
                fos = new FileOutputStream(file, true);
                writer = new BufferedWriter(new OutputStreamWriter(fos,
                        "UTF-8"));
                writer.write(subTxt);
                writer.write(info);
                writer.newLine();
                writer.flush();

            } catch (IOException e) {
                // Write failures are reported to logcat under the caller's tag instead of the
                // file.
                Log.e(tag, null, e);
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    public static StackTraceElement getCallerElement() {
        // 通过栈元素索引6得到调用者的className和methodName
        Thread.currentThread().getStackTrace();
        // Index 6 is a fixed depth in the stack, so the frame returned depends on how many calls
        // lie between the logging caller and here. A different call path returns a different
        // frame, or throws if the stack is shorter, and printByLevel catches that.
        return Thread.currentThread().getStackTrace()[6];
    }
}
