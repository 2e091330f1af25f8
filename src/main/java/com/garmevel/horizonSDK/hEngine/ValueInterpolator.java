/*
 * Passes its input straight through, except after startInterpolating, when it blends from the last
 * output toward the live input along the easing curve for the set duration. The start of a blend
 * is the previous call's value and timestamp, so a caller must have produced at least one value
 * for the blend to start from a real output. Once the duration has elapsed, the input passes
 * through again.
 */
package com.garmevel.horizonSDK.hEngine;

import android.view.animation.Interpolator;

public class ValueInterpolator {
    private boolean interpolating = false;
    private Interpolator interpolator;
    private long startTime = 0;
    private float startValue = 0;
    private float duration;
    private float lastValue = 0;
    private long lastTime = 0;
    private boolean areAngleData;

    public ValueInterpolator(Interpolator interpolator, float durationInMs) {
        this.interpolator = interpolator;
        duration = durationInMs;
        areAngleData = false;
    }

    public float getValueForInput(float input, long timestamp) {
        float result;

        if (interpolating) {
            // Timestamps are divided by 1,000,000 to compare with the duration in milliseconds. If
            // no value has been produced yet, startTime is 0, so any real timestamp ends the blend
            // at once.
            float elapsedTime = (float) (timestamp - startTime) / 1000000;
            if (elapsedTime >= duration) {
                interpolating = false;
                result = input;
            } else {
                if (areAngleData) {
                    // The input is unwrapped toward startValue so that the blend takes the short
                    // way around the circle.
                    input = MathUtils.correctAngleToPreviousAngle(startValue, input);
                }
                // For example, with a 600 ms duration, 300 ms elapsed, start 0 and input 1, the
                // accelerate-decelerate curve gives 0.5, so the result is 0.5.
                result = startValue + (input - startValue) * interpolator.getInterpolation(elapsedTime / duration);
            }

        } else {
            result = input;
        }

        lastValue = result;
        lastTime = timestamp;

        return result;
    }

    public boolean isInterpolating() {
        return interpolating;
    }

    public void setAreAngleData(boolean areAngleData) {
        this.areAngleData = areAngleData;
    }

    public void setDuration(float durationInMs) {
        duration = durationInMs;
    }

    /**
     * The blend starts from the last call's output and time, not the current one, so the first
     * blended frame already counts one frame of elapsed time.
     */
    public void startInterpolating() {
        interpolating = true;
        startTime = lastTime;
        startValue = lastValue;
    }

    public void stopInterpolating() {
        interpolating = false;
    }
}
