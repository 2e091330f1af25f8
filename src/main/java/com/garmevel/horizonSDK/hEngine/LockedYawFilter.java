/*
 * Holds the output yaw at a quantized orientation and moves it to a new one only after the
 * quantized target has stayed the same for the hold time. A move is eased by the interpolator, and
 * a crop mode change switches at once. The first call locks to its own target with no blend. While
 * a snap is held, no new target is accepted and the stability timer is not advanced.
 */
package com.garmevel.horizonSDK.hEngine;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.garmevel.horizonSDK.HVTVars;

public class LockedYawFilter {
    private float holdDurationMicros;
    private ValueInterpolator interpolator;

    private float lastTarget = 0.0f;
    private long stableSince = 0;
    private float lastRaw = 0.0f;
    private boolean locked = false;
    private boolean initialized  = false;

    public LockedYawFilter(float holdDurationMs, float interpolationDurationMs) {
        lastRaw = 0.0f;
        // The millisecond value is multiplied by 1,000,000, giving the same units as the
        // timestamps it is compared against; ValueInterpolator divides those by 1,000,000 to get
        // milliseconds.
        holdDurationMicros = holdDurationMs * 1000000.0f;
        interpolator = new ValueInterpolator(new AccelerateDecelerateInterpolator(), interpolationDurationMs);
        interpolator.setAreAngleData(true);
    }

    /**
     * The yaw is first wrapped to [0, 2PI); the sector is then the integer quotient by a quarter
     * or eighth turn. Any sector not listed leaves orientation at 0.
     */
    private float quantizeOrientation(HVTVars.HVTLevelerLockedOrientation lockedOrientation, float yaw) {
        yaw = MathUtils.normalizedAngle(yaw);
        float orientation = 0.0f;
        switch (lockedOrientation) {
            case HORIZONTAL:
            {
                int sector = (int) (yaw / MathUtils.M_PI_2);
                // Quadrants 0 and 3, which lie around 0, map to 0, and the rest map to -PI. For
                // example, yaw 2.0 is in sector 1, giving -PI.
                if (sector == 0 || sector == 3) {
                    orientation = 0;
                } else {
                    orientation = -MathUtils.M_PI;
                }
                break;
            }
            case VERTICAL:
            {
                orientation = MathUtils.M_PI_2;
                int sector = (int) (yaw / orientation);
                if (!(sector == 0 || sector == 1)) {
                    orientation = -orientation;
                }
                break;
            }
            case AUTO:
            {
                // Octants pair up around each axis. For example, yaw -0.3 wraps to about 5.98,
                // which is octant 7 and gives 0, and yaw 2.5 is octant 3, giving -PI.
                int sector = (int) (yaw / MathUtils.M_PI_4);
                switch (sector) {
                    case 3:
                    case 4:
                        orientation = -MathUtils.M_PI;
                        break;
                    case 5:
                    case 6:
                        orientation = -MathUtils.M_PI_2;
                        break;
                    case 1:
                    case 2:
                        orientation = MathUtils.M_PI_2;
                        break;
                    case 0:
                    case 7:
                        orientation = 0;
                        break;
                }
                break;
            }
        }
        return orientation;
    }

    public float resultForInput(long timestamp, float yaw, HVTVars.HVTLevelerLockedOrientation lockedOrientation, boolean modeHasChanged, boolean isSnapHeld) {
        float target = quantizeOrientation(lockedOrientation, yaw);
        if (!initialized) {
            initialized = true; // initialized is false at the start of app
            lastTarget = target;
            lockTo(target); // locks only when some dataframe comes, so initializes on first reading
        }
        // On a mode change the target is adopted and marked locked, and any running blend is
        // stopped, so the output jumps.
        if (modeHasChanged) {
            lastTarget = target;
            lockTo(target);
            interpolator.stopInterpolating();
        }
        else if (!isSnapHeld && isStable(timestamp, target)) { //hold horizon orientation/ axis update in this case
            interpolator.startInterpolating();
            lastTarget = target;
        }
        float result = interpolator.getValueForInput(lastTarget, timestamp);
        return result;
    }

    private boolean isStable(long timestamp, float target) {// not stable when there is no timestamp yet or the axis is changing

        // A zero timestamp or a new quantized target restarts the timer and clears the lock.
        if (timestamp == 0 || lastRaw != target) {
            stableSince = 0;
            lastRaw = target;
            locked = false; // just changed horizon axis
            return false;
        }
        if (!locked) {
            if (stableSince == 0) {
                stableSince = timestamp;
            }
            // The comparison is strict and fires once; after this, locked makes later calls return
            // false until the target changes.
            if (timestamp - stableSince > holdDurationMicros) {
                locked = true; //its stable>lock
                return true;
            }
        }
        return false;
    }

    /**
     * Marking the target as already locked stops isStable from reporting it again as a new stable
     * target.
     */
    private void lockTo(float target) {
        lastRaw = target;
        locked = true;
    }
}
