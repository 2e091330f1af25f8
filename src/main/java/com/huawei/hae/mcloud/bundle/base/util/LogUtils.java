/*
 * Thin wrappers that prefix each message with "ClassName.method " and pass it to MLog at the
 * matching level. i and info are the exceptions: i writes straight to android.util.Log and info to
 * MLog.i, both without a prefix.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.util.Log;

import com.huawei.hae.mcloud.bundle.log.MLog;

public class LogUtils {

	public static void e(String tag, Object caller, String methodName, String errMsg) {
        MLog.e(tag, generateMessage(caller, methodName, errMsg));
	}

    public static void w(String tag, Object caller, String methodName, String warnMsg) {
        MLog.w(tag, generateMessage(caller, methodName, warnMsg));
    }

	/**
	 * The Throwable overloads pass no message parts, so the text is just "Class.method " and the
	 * exception is logged alongside.
	 */
	public static void e(String tag, Object caller, String methodName, Throwable e) {
		MLog.e(tag, generateMessage(caller, methodName), e);
	}

    public static void w(String tag, Object caller, String methodName, Throwable e) {
        MLog.w(tag, generateMessage(caller, methodName), e);
    }

    /**
     * The varargs parts are appended in order with nothing between them.
     */
    public static void d(String tag, Object caller, String methodName, Object... msg) {
        MLog.d(tag, generateMessage(caller, methodName, msg));
    }

	/**
	 * caller may be a Class (from static callers) or an instance; a null caller throws. Parts are joined
	 * without separators, e.g. (CookieUtils.class, "save", "a", 1) gives "CookieUtils.save a1".
	 */
	private static String generateMessage(Object caller, String methodName, Object... msg) {
		StringBuilder sb = new StringBuilder();
        Class clazz = caller instanceof Class ? (Class) caller : caller.getClass();
        sb.append(clazz.getSimpleName());
		sb.append(".");
		sb.append(methodName);
		sb.append(" ");
		if (msg != null && msg.length > 0) {
			for (Object o : msg) {
				sb.append(o);
			}
		}
		return sb.toString();
	}

	/**
	 * 打印信息
	 * @param tag tag
	 * @param msg 消息
	 */
	public static void i(String tag, String msg) {
		// Bypasses MLog entirely and goes to the platform log.
		Log.i(tag, msg);
	}

    public static void info(String tag, String msg){
        MLog.i(tag, msg);
    }

	/**
	 * 自定义模块的log方法
	 */
	public static void p(String tag, Object caller, String methodName, Object... msg) {
        // DeviceUtils and EncryptUtils send their "Login" traces through this method.
        MLog.p(tag, generateMessage(caller, methodName, msg));
	}
}
