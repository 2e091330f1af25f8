/*
 * Plane geometry helpers that give the distance between two points and a vector's angle in
 * degrees.
 */
package com.huawei.it.xinsheng.xscomponent.utility;

public class MathUtil {
    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y1 - y2) * Math.abs(y1 - y2));
    }

    public static double pointTotoDegrees(double s0, double s1) {
        // atan2 takes s0 as the y part and s1 as the x part, so the result lies between -180 and
        // 180.
        return Math.toDegrees(Math.atan2(s0, s1));
    }
}
