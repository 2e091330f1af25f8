/*
 * Static angle helpers for wrapping, unwrapping, quantizing to quarter turns and linear
 * interpolation, plus integer rounding and clamping. Angles are in radians. normalizedAngle wraps
 * to [0, 2PI) and normalizedAngle2 to [-PI, PI); the quantizers cut the circle into eighths so
 * that each quarter-turn target covers a quarter turn centred on it.
 */
package com.garmevel.horizonSDK.hEngine;

public class MathUtils
{

    public static float M_2PI = 6.28318530718f;

    public static float M_PI = (float) Math.PI;

    public static float M_PI_2 = (float) (Math.PI / 2);

    public static float M_PI_4 = (float) (Math.PI / 4);

    /**
     * Returns the previous angle plus the wrapped difference, so the result lies within [-PI, PI)
     * of angleCorrected.
     */
    public static float correctAngleToPreviousAngle(float angleCorrected, float angleToCorrect)
    {
        return angleCorrected + normalizedAngle2(angleToCorrect - angleCorrected);
    }

    public static double correctAngleToPreviousAngle(double angleCorrected, double angleToCorrect)
    {
        double diff = angleToCorrect - angleCorrected;
        // Whole turns are removed with truncation toward zero, and at most one extra turn is
        // corrected afterwards. For example, with a previous angle of 0.1 and a new angle of 6.2,
        // the difference is 6.1 and there are 0 revolutions; 6.1 > PI, so the result is 6.2 - 2PI,
        // about -0.083.
        int revolutions = (int) truncate(diff / (2 * Math.PI));
        diff -= 2 * Math.PI * revolutions;

        if (diff < -Math.PI)
        {
            angleToCorrect += 2 * Math.PI;
        } else if (diff > Math.PI)
        {
            angleToCorrect -= 2 * Math.PI;
        }

        return angleToCorrect - 2 * Math.PI * revolutions;
    }

    public static double truncate(double value)
    {
        return value > 0 ? Math.floor(value) : Math.ceil(value);
    }

    /**
     * For example, -1 has 0 whole revolutions and is lifted to about 5.283.
     */
    public static float normalizedAngle(float angle)
    {
        int revolutions = (int) (angle / (2 * MathUtils.M_PI));
        angle -= 2f * MathUtils.M_PI * revolutions;

        if (angle < 0)
        {
            angle += 2f * MathUtils.M_PI;
        }
        return angle;
    }

    /**
     * For example, 4 has 0 revolutions and is at least PI, so it becomes about -2.283.
     */
    public static float normalizedAngle2(float angle)
    {
        int revolutions = (int) (angle / M_2PI);
        angle -= M_2PI * revolutions;

        if (angle < -M_PI)
        {
            angle += M_2PI;
        }
        else if (angle >= M_PI)
        {
            angle -= M_2PI;
        }
        return angle;
    }


    /**
     * If x1 equals x2, float division makes the slope infinite or NaN.
     */
    public static float calculateYLinear(float x, float x1, float y1, float x2, float y2)
    {
        float slope = (y2 - y1) / (x2 - x1);
        return slope * (x - x1) + y1;
    }


    /**
     * Returns 2 when the angle quantizes to 0 or PI and 1 otherwise. For example, 3.0 falls in
     * octant 3, quantizes to PI and gives 2.
     */
    public static int orientationFromAngle(float angle)
    {
        float normalizedAngle = quantizeAngle(angle);

        if (normalizedAngle == 0 || normalizedAngle == MathUtils.M_PI)
        {
            return 2;
        }
        return 1;
    }

    /**
     * Unlike LockedYawFilter's AUTO mode, this returns only non-negative targets: 0, PI/2, PI or
     * 3PI/2.
     */
    public static float quantizeAngle(float angle)
    {
        angle = MathUtils.normalizedAngle(angle);
        int sector = (int) (angle / MathUtils.M_PI_4);
        float result = 0;

        switch (sector)
        {
            case 0:
            case 7:
                break;
            case 1:
            case 2:
                result = MathUtils.M_PI_2;
                break;
            case 3:
            case 4:
                result = MathUtils.M_PI;
                break;
            case 5:
            case 6:
                result = MathUtils.M_PI_2 * 3;
                break;
        }
        return result;
    }

    /**
     * For non-negative values the result is the next multiple at or above value, for example
     * roundUp(10, 4) = 12. A multiple of 0 returns value unchanged.
     */
    public static int roundUp(int value, int multiple)
    {
        if (multiple == 0)
        {
            return value;
        }
        int remainder = value % multiple;
        return remainder == 0 ? value : value + multiple - remainder;
    }

    public static float clipToRange(float val, float min, float max) {
        if (val < min) {
            return min;
        }
        if (val > max) {
            return max;
        }
        return val;
    }
}
