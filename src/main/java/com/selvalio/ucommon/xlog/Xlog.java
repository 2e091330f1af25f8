/*
 * Appender that writes log lines through native methods. Constructing an instance loads
 * stlport_shared and then ucommon once per process. An instance must therefore exist, or open()
 * must run with load true, before any native method here is called, or the JVM throws
 * UnsatisfiedLinkError. open() starts the native appender, and debug, warn and error pass levels
 * 1, 3 and 4 to logWrite2.
 */
package com.selvalio.ucommon.xlog;

public class Xlog implements Logger.Appender {

    public static interface LibraryLoader {
        public void loadLibrary(String name) throws UnsatisfiedLinkError, SecurityException;
    }

    private static final LibraryLoader loader;

    /**
     * Set only after both libraries have loaded, and checked and set under the class lock, so
     * concurrent constructors load them once.
     */
    private static volatile boolean mLibraryInitialized = false;

    static {
        loader = new SystemLibraryLoader();
    }

    public Xlog() {
        loadLibraries(loader);
    }

    /**
     * A failed load throws before the flag is set, so the next constructor tries again.
     */
    private static void loadLibraries(LibraryLoader libraryLoader) {
        synchronized (Xlog.class) {
            if (!mLibraryInitialized) {
                if (libraryLoader == null) {
                    libraryLoader = loader;
                }
                libraryLoader.loadLibrary("stlport_shared");
                libraryLoader.loadLibrary("ucommon");
                mLibraryInitialized = true;
            }
        }
    }

    /**
     * With load true the libraries are loaded here directly, outside the once-only flag the
     * constructor uses.
     */
    public static void open(boolean load, int level, int mode, String cacheDir, String logDir, String prefix) {
        if (load) {
            System.loadLibrary("stlport_shared");
            System.loadLibrary("ucommon");
        }
        appenderOpen(level, mode, cacheDir, logDir, prefix);
    }

    public static native void appenderOpen(int logLevel, int mode, String cacheDir, String logDir, String prefix);

    @Override
    public native void appenderClose();

    @Override
    public native void appenderFlush(boolean isSync);

    public static native void setConsoleLogOpen(boolean isOpen);

    public static native void logWrite2(int logLevel, final String tag, String tp, String fmt, int line, int pid, long tid, long mainTid, final String format);

    private static String normalizePath(String path) {
        return path;
    }

    @Override
    public void debug(String tag, String file, String func, int line, int pid, long tid, long mainTid, String msg) {
        logWrite2(1, normalizePath(tag), file, func, line, pid, tid, mainTid, msg);
    }

    @Override
    public void warn(String tag, String file, String func, int line, int pid, long tid, long mainTid, String msg) {
        logWrite2(3, normalizePath(tag), file, func, line, pid, tid, mainTid, msg);
    }

    @Override
    public void error(String tag, String file, String func, int line, int pid, long tid, long mainTid, String msg) {
        logWrite2(4, normalizePath(tag), file, func, line, pid, tid, mainTid, msg);
    }

}
