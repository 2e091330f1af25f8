/*
 * Reads the default display's size through the window service and returns it as a two-element
 * array, with width at index 0 and height at index 1.
 */
package com.huawei.it.xinsheng.xscomponent.utility;

import android.content.Context;
import android.view.WindowManager;

/**
 * 
 * 功能描述：屏幕工具类
 * 
 * 
 */
public class ScreenUtils {

    public static int[] getScreenDispaly(Context mContext) {
        int wh[] = new int[2];
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // 窗口的宽度
        wh[0] = wm.getDefaultDisplay().getWidth();
        // 窗口高度
        wh[1] = wm.getDefaultDisplay().getHeight();
        return wh;
    }
}
