/*
 * Adds no members, so its static calls reach Logger's methods and its single shared appender.
 */
package com.selvalio.ucommon.xlog;

public class LoggerFacade extends Logger {

}
