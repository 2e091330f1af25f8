/*
 * Swallows a caught exception by writing only its message to the debug log, without its stack
 * trace.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.exception;

import z.td.component.utils.Logger2;

/**
 * Description: 捕获异常工具类
 */
public class ExceptionUtil {
    //统一的处理异常处方法
    public static void handle(Exception e) {
        Logger2.debug("---Exception---" + e.getMessage());
    }
}
