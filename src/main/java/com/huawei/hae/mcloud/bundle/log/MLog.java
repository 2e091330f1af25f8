package com.huawei.hae.mcloud.bundle.log;

import android.content.Context;

import java.io.File;

/**
 * Static facade over the LogTools singleton. Messages reach a file only after init has supplied a
 * Context.
 */
public class MLog {
    private static final LogTools LOG_TOOL = LogTools.getInstance();

    /**
     * Writes an error-level message to the device's system log, and writes the
     * message to the Soul log file.</br>
     *
     * @param pTag The tag string.
     * @param pMessage The message string.
     */
    public static void e(String pTag, String pMessage) {

        LOG_TOOL.e(pTag,pMessage);
    }

    /**
     * Writes a warning-level message to the device's system log, and writes the
     * message to the Soul log file.</br>
     *
     * @param pTag The tag string.
     * @param pMessage The message string.
     */
    public static void w(String pTag, String pMessage) {
        LOG_TOOL.w(pTag, pMessage);
    }

    /**
     * Writes an error-level message to the device's system log, and writes the
     * message to the Soul log file.</br>
     *
     * @param pTag The tag string.
     * @param pMessage The message string.
     * @param pThrowable A Throwable object to include in the log file.
     */
    public static void e(String pTag, String pMessage, Throwable pThrowable) {

        LOG_TOOL.e(pTag, pMessage, pThrowable);

    }

    /**
     * Writes a warning-level message to the device's system log, and writes the
     * message to the Soul log file.</br>
     *
     * @param pTag The tag string.
     * @param pMessage The message string.
     * @param pThrowable A Throwable object to include in the log file.
     */
    public static void w(String pTag, String pMessage, Throwable pThrowable) {
        LOG_TOOL.w(pTag, pMessage, pThrowable);
    }

    /**
     * Print a debug-level message via the device's system log.</br>
     *
     * @param pTag The tag string.
     * @param pMessage The message string.
     */
    public static void d(String pTag, String pMessage) {

        LOG_TOOL.d(pTag,pMessage);
    }


    /**
     * Get the Context object.
     *
     * @return The Context object.
     */
    public static Context getContext() {

        return LOG_TOOL.getContext();
    }

    /**
     * Get the debug level.
     *
     * @return The debug-level.
     */
    public static DebugLevel getLevel() {

        return LOG_TOOL.getDebugLevel();
    }

    public static File getLogDir(){
        // Creates the directory if it is missing; returns null if that fails.
        return LOG_TOOL.makeSystemLogDir();
    }

    /**
     * Get the Oid set by MLog.setOid().
     *
     * @return The Oid.
     */
    public static String getOid() {

        return OidManager.getInstance().get();
    }

    /**
     * Print an info-level message via the device's system log.</br>
     *
     * @param pTag The tag string.
     * @param pMessage The message string.
     */
    public static void i(String pTag, String pMessage) {
        LOG_TOOL.i(pTag, pMessage);
    }


    /**
     * Initialize the Log instance with a Context object.</br>
     *
     * @param pContext The Context object.
     */
    public static void init(Context pContext) {

        // Only the first call has an effect; see LogTools.init.
        LOG_TOOL.init(pContext);
    }

    /**
     * Print a process-level message to the Log file and, as an info-level
     * message, to the device's system log.</br>
     *
     * @param pTag The tag string.
     * @param pMessage The message string.
     */
    public static void p(String pTag, String pMessage) {

        LOG_TOOL.p(pTag, pMessage);
    }

    /**
     * Remove the Oid.
     */
    public static void removeOid() {
        OidManager.getInstance().remove();
    }

    /**
     * Set the Soul Log debug level. Messages whose level comes at or before the
     * set level in the order ERROR, PROCESS, WARNING, INFO, DEBUG, VERBOSE are
     * logged; error-level messages are always logged.
     *
     * @param pLevel The DebugLevel object.
     */
    public static void setLevel(DebugLevel pLevel) {
        // Null is ignored here, whereas LogTools.setDebugLevel throws on null.
        if (null != pLevel){

            LOG_TOOL.setDebugLevel(pLevel);
        }
    }

    /**
     * Set an Oid specific to a thread.
     *
     * @param pOid The Oid string.
     */
    public static void setOid(String pOid) {
        // Null is ignored, so use removeOid to clear the value. The oid is consumed by the next
        // message written to a file.
        if (null != pOid){
            OidManager.getInstance().put(pOid);
        }
    }

    /**
     * Applies to later writes; set it before init so the initial directory is created there too.
     */
    public static void setParentPath(String parentPath){
        LOG_TOOL.parentPath(parentPath);
    }

    /**
     * @param writerLister listener for writing log
     */
    public static void setWriteListener(IWriterLister writerLister) {
        // Null is ignored, so a listener, once set, cannot be cleared through this method.
        if (null != writerLister){
            LOG_TOOL.setWriterLister(writerLister);
        }
    }

    /**
     * Open or close the controller that outputs the log to the console.</br>
     *
     * @param isLoggable true, log to the console; false, do not output to the
     *            console.
     */
    public static void togglePrintConsole(boolean isLoggable) {
        if (isLoggable) {
            LOG_TOOL.printConsoleOn();
        } else {
            LOG_TOOL.printConsoleOff();
        }
    }

    /**
     * Open or close the controller that outputs the log to a Log file.</br>
     *
     * @param isLoggable true, output to the Log file, false, not to output to
     *            the Log file.
     */
    public static void togglePrintFile(boolean isLoggable) {
        if (isLoggable) {
            LOG_TOOL.printFileOn();
        } else {
            LOG_TOOL.printFileOff();
        }
    }

    /**
     * Print a verbose-Level message via the device's system log.</br>
     *
     * @param pTag The tag string.
     * @param pMessage The message string.
     */
    public static void v(String pTag, String pMessage) {

        LOG_TOOL.v(pTag, pMessage);
    }



    /**
     * Declaration order is the verbosity scale: a configured level enables every message level
     * declared at or before it.
     */
    public enum DebugLevel implements Comparable<DebugLevel> {

        /**
         * ERROR comes first, and LogTools.e does not check the level at all.
         */
        ERROR, PROCESS, WARNING, INFO, DEBUG, VERBOSE, NONE;

        public static final DebugLevel ALL = VERBOSE;

        public boolean isSameOrLessThan(DebugLevel target) {
            // True when this level's ordinal is at or after target's, e.g.
            // VERBOSE.isSameOrLessThan(DEBUG) is true and PROCESS.isSameOrLessThan(WARNING) is
            // false.
            return this.compareTo(target) >= 0;
        }
    }



}
