/*
 * Freezes the output while the unfiltered angle is beyond a limit, then eases back to live values.
 * On entry it captures the filtered input and lowers the limit by decayStep, so leaving the hold
 * takes a smaller angle than entering it. With a base limit of 0.9, holding starts above 0.9 and
 * ends only at 0.85 or below. On exit the interpolator blends from the held output to the live
 * input.
 */
package com.garmevel.horizonSDK.hEngine;

import android.view.animation.AccelerateDecelerateInterpolator;

public class GimbalFilter {
    private float baseLimit;
    private float currentLimit;
    private ValueInterpolator interpolator;
    private boolean holding = false;
    private float heldInput;
    private float decayStep = 0.05f;

    public GimbalFilter(float baseLimit, float interpolationDurationInMs) {
        this.baseLimit = baseLimit;
        currentLimit = baseLimit;
        interpolator = new ValueInterpolator(new AccelerateDecelerateInterpolator(), interpolationDurationInMs);
        interpolator.setAreAngleData(true);
    }

    public float resultForInput(long timestamp, float filteredInput, float unfilteredInput) {
        float result;

        if (Math.abs(unfilteredInput) > currentLimit) {
            if (!holding) {
                holding = true;
                heldInput = filteredInput;
                currentLimit = baseLimit - decayStep;
            }
            result = interpolator.getValueForInput(heldInput, timestamp);

        } else {
            if (holding) {
                holding = false;
                // The blend starts from the last output, which is the held value, so the release
                // does not jump.
                interpolator.startInterpolating();
                currentLimit = baseLimit;
            }
            result = interpolator.getValueForInput(filteredInput, timestamp);
        }

        return result;
    }
}
