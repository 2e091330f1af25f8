/*
 * Detects a yaw that stays near 0, +-PI/2 or PI for the hold time and, in FLEX crop mode, smooths
 * the yaw heavily while that holds. The ±PI/2 bands are 1.3 times wider than the threshold.
 * Entering a snap resets the smoother; leaving one eases from the last output back to the raw yaw.
 * isSnapped exposes the state so the scale filter can stop zooming.
 */
package com.garmevel.horizonSDK.hEngine;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.garmevel.horizonSDK.HVTVars;

public class SnapFilter {
    private LowPassFilter smoothing;
    private ValueInterpolator interpolator;
    private float threshold;

    private boolean snapped = false;
    private long holdMicros;
    private long snapStartTime = 0;

    public SnapFilter(float thresholdAngle, float holdTimeInMs, float smoothingDurationMs) {
        threshold = thresholdAngle;
        // The cast applies to holdTimeInMs before the multiplication, so fractional milliseconds
        // are dropped and the product is computed as a long.
        holdMicros = (long) holdTimeInMs * 1000000;
        interpolator = new ValueInterpolator(new AccelerateDecelerateInterpolator(), smoothingDurationMs);
        interpolator.setAreAngleData(true);
        smoothing = new LowPassFilter(1.5);
        smoothing.setAreAngleData(true);
    }

    /**
     * The result is -1 when no band matches; that value is distinct from every snap target. For
     * example, with an 8 degree threshold (about 0.14 rad, so t2 is about 0.18), yaw 1.45 lies
     * within 0.12 of PI/2 and snaps to PI/2.
     */
    private float nearestSnapAngle(float yaw) {
        yaw = MathUtils.normalizedAngle2(yaw);
        float snap = -1.0f;
        float t2 = 1.3f * threshold;

        if (yaw < threshold && yaw > -threshold) {
            snap = 0;
        } else if (yaw < MathUtils.M_PI_2 + t2 && yaw > MathUtils.M_PI_2 - t2) {
            snap = MathUtils.M_PI_2;
        } else if (yaw < -MathUtils.M_PI + threshold || yaw > MathUtils.M_PI - threshold) {
            snap = -MathUtils.M_PI;
        } else if (yaw > -MathUtils.M_PI_2 - t2 && yaw < -MathUtils.M_PI_2 + t2) {
            snap = -MathUtils.M_PI_2;
        }
        return snap;
    }

    public boolean isSnapped()
    {
        return snapped;
    }


    public float resultForInput(long timestamp, float yaw, float roll, HVTVars.HVTLevelerCropMode cropMode) {
        float snapAngle = nearestSnapAngle(yaw);
        boolean held = isHeld(timestamp, snapAngle);

        float result;

        // Only the yaw is smoothed here; snapAngle just decides whether the snap holds.
        if (cropMode == HVTVars.HVTLevelerCropMode.FLEX && held)
        {
            if (!snapped) {
                snapped = true;
                smoothing.reset();
            }
            yaw = (float)smoothing.filterInput(timestamp, yaw);
            result = interpolator.getValueForInput(yaw, timestamp);
        } else {
            // The blend starts from the last output, which is the smoothed value, so releasing the
            // snap does not jump.
            if (snapped) {
                snapped = false;
                interpolator.startInterpolating();
            }
            result = interpolator.getValueForInput(yaw, timestamp);
        }

        return result;
    }

    private boolean isHeld(long timestamp, float snapAngle) {
        if (timestamp == 0 || snapAngle == -1.0f) {
            snapStartTime = 0;
            return false;
        }

        if (snapStartTime == 0) {// start time is set only when a snap angle is first reached
            snapStartTime = timestamp;
        }

        if ((float) (timestamp - snapStartTime) > holdMicros) {
            return true;
        }
        return false;
    }
}
