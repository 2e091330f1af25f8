/*
 * Tests whether a point lies strictly inside a circle, so a point exactly on the edge returns
 * false.
 */
package com.huawei.it.xinsheng.xscomponent.utility;

public class RoundUtil {
    public static boolean checkInRound(float x, float y, float r, float centerX, float centerY) {
        double f = Math.sqrt((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY));
        return f < r ? true : false;
    }
}
