/*
 * Produces a zoom factor that never drops below the current geometric crop factor and adds a
 * limited, smoothed extra step while the crop factor rises. A fit filter tracks the crop factor,
 * and the gap between the crop factor and that track is capped and smoothed. The gap is added back
 * onto the crop factor and smoothed again by a zoom filter that is bounded below by the crop
 * factor.
 */
package com.garmevel.horizonSDK.hEngine;

public class ScaleFilter {
    private LowPassFilter fitFilter;
    private LowPassFilter zoomFilter;
    private LowPassFilter rateFilter;

    private float cutoffHz;
    private float maxStep;

    public static long sharedTimestamp;

    public ScaleFilter(float cutoffHz) {
        this.cutoffHz = cutoffHz;

        fitFilter = new LowPassFilter(cutoffHz, false);
        zoomFilter = new LowPassFilter((cutoffHz / 1.5f), true);
        rateFilter = new LowPassFilter(4.5f, false);
        maxStep = 0.1f;
    }

    private float limitRate(long timestamp, float input, float prev) {
        float step = input - prev;
        // the step never rises above maxStep
        if (!(step <= maxStep)) {
            step = maxStep;
        }
        return (float)rateFilter.filterInput(timestamp, step, step);
    }

    public float resultForInput(long timestamp, float rotationAngle, float cropScaleFactor, boolean preventRotationAxisZoom) {
        float scaleFactor = (float)fitFilter.filterInput(timestamp, cropScaleFactor);
        scaleFactor = limitRate(timestamp, cropScaleFactor, scaleFactor);

        // The fit and rate filters have still advanced this call, so their state stays current
        // while the step is suppressed.
        if (preventRotationAxisZoom)
            scaleFactor = 0.0f;
        float zoom = (float)zoomFilter.filterInput(timestamp, scaleFactor + cropScaleFactor, cropScaleFactor);

        // The zoom filter's bound is skipped on its seeding call, so this check keeps even the
        // first result at or above the crop factor.
        if (zoom < cropScaleFactor) {
            zoom = cropScaleFactor;
        }
        return zoom;
    }
}
