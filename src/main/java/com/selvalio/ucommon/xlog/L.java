package com.selvalio.ucommon.xlog;

/**
 * Short names for the player's log calls, which go to LoggerFacade.
 */
public class L {
    public static void d(String tag, String msg) {
        LoggerFacade.debug(tag, msg);
    }

    public static void w(String tag, String msg) {
        LoggerFacade.warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        LoggerFacade.error(tag, msg);
    }
}
