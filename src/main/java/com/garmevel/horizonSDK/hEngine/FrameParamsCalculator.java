/*
 * Turns each gimbal reading into a frame rotation in radians and a scale factor, returned as the
 * two-element array {yaw, scale}. Each call runs the filters in a fixed order: the gimbal hold
 * filter, the optional snap filter, the locked-yaw filter and the crop-mode interpolator for yaw.
 * The crop scale is then computed geometrically from that yaw and the two ratios, and is smoothed
 * and blended afterwards. Every filter keeps state between calls, so calls must come in timestamp
 * order, and the video and photo methods advance the same filter instances. Values that depend
 * only on the ratios are cached and rebuilt when either ratio changes.
 */
package com.garmevel.horizonSDK.hEngine;

import com.garmevel.horizonSDK.HVTVars;

//need to create an instance of this class for each processor/serie of output frames

public class FrameParamsCalculator
{
    /**
     * Result of pickCropAxis, which selects the formula pair that computeCropScale uses.
     */
    public enum CropSplit {TOP_BOTTOM, LEFT_RIGHT};

    private CropModeInterpolator cropModeInterpolator;
    private GimbalFilter gimbalFilter;
    private LockedYawFilter lockedYawFilter;
    private SnapFilter snapFilter;
    private ScaleFilter scaleFilter;

    /**
     * The cached fields start at 0, so the first call with nonzero ratios fills them;
     * updateCachedParams always sets all six together.
     */
    public float cachedRatioA;
    public float cachedRatioB;
    public float cachedAngleOffset;
    public float cachedAtan;
    public float cachedInverseAtan;
    public float cachedScale;


    /**
     * Only the scale filter cutoff is configurable. 0.9 is GimbalFilter's base limit, the snap
     * threshold is 8 degrees converted to the radians that SnapFilter compares against, and the
     * other numbers are hold and blend times in milliseconds.
     */
    public FrameParamsCalculator(float scaleFilterCutoffFrequency)
    {
        cropModeInterpolator = new CropModeInterpolator();

        gimbalFilter = new GimbalFilter(0.9f, 600.0f);

        lockedYawFilter = new LockedYawFilter(500, 600);

        snapFilter = new SnapFilter((float)Math.toRadians(8), 500, 700.0f);

        scaleFilter = new ScaleFilter(scaleFilterCutoffFrequency);
    }

    public float[] getFrameParamsForData(long timestamp, float fGimbalAngle, float fNonHorizonGimbalAngle, float ratioA, float ratioB, HVTVars.HVTLevelerCropMode cropMode, HVTVars.HVTLevelerLockedOrientation lockedOrientation, boolean shouldSnap, boolean shouldDynamicZoom, boolean isSnapHeld) {
        // update cached values if horizon ratios have changed
        if ((ratioA != cachedRatioA) || (ratioB != cachedRatioB)) {
            updateCachedParams(ratioA, ratioB);
        }

        float gimbal = gimbalFilter.resultForInput(timestamp, fGimbalAngle, fNonHorizonGimbalAngle);

        if (shouldSnap) {
           gimbal = snapFilter.resultForInput(timestamp, gimbal, fNonHorizonGimbalAngle, cropMode);
        }
        // This must run before the locked-yaw filter, because its return value tells that filter
        // to jump straight to the new target.
        boolean modeHasChanged = cropModeInterpolator.setCropMode(cropMode);

        float lockedYaw = lockedYawFilter.resultForInput(timestamp, gimbal, lockedOrientation, modeHasChanged, isSnapHeld);

        float yawAngleRad = cropModeInterpolator.yawForInput(timestamp, gimbal, gimbal, lockedYaw);


        // The geometric crop uses the final yaw, so locking and crop-mode blending both affect the
        // zoom.
        float cropScaleFactor = computeCropScale(yawAngleRad, ratioA, ratioB, cachedAngleOffset, cachedAtan, cachedInverseAtan);
        float scaleFactor = cachedScale;
        if (shouldDynamicZoom) {
            // While the snap filter holds, the scale filter drops its extra zoom step and tracks
            // the crop factor alone.
            boolean isSnappedAxis = shouldSnap && snapFilter.isSnapped();
            scaleFactor = scaleFilter.resultForInput(timestamp, yawAngleRad, cropScaleFactor, isSnappedAxis);
        } else {
            scaleFactor = cropScaleFactor;
        }

        float cropScaleFactorVideo = cropScaleFactor;
        float cropScaleFactorPhoto = cropScaleFactor;

        scaleFactor = cropModeInterpolator.scaleForInput(timestamp, scaleFactor, cachedScale, cropScaleFactorVideo, cropScaleFactorPhoto);

        return new float[] {yawAngleRad, scaleFactor};
    }


    public float[] getPhotoFrameParamsForData(long timestamp, float fGimbalAngle, float fNonHorizonGimbalAngle, float ratioA, float ratioB, HVTVars.HVTLevelerCropMode cropMode, HVTVars.HVTLevelerLockedOrientation lockedOrientation, boolean shouldSnap, boolean shouldDynamicZoom, boolean isSnapHeld) {

        // update cached values if horizon ratios have changed
        if ((ratioA != cachedRatioA) || (ratioB != cachedRatioB)) {
            updateCachedParams(ratioA, ratioB);
        }

        float gimbal = gimbalFilter.resultForInput(timestamp, fGimbalAngle, fNonHorizonGimbalAngle);

        if (shouldSnap) {
            gimbal = snapFilter.resultForInput(timestamp, gimbal, fNonHorizonGimbalAngle, cropMode);
        }


        // The photo path never calls setCropMode and passes false here, so a photo frame cannot
        // make the locked-yaw filter jump.
        boolean modeHasChanged = false;
        float lockedYaw = lockedYawFilter.resultForInput(timestamp, gimbal, lockedOrientation, modeHasChanged, isSnapHeld);
        float yawAngleRad = cropModeInterpolator.yawForInput(timestamp, gimbal, gimbal, lockedYaw);


        float cropScaleFactor = computeCropScale(yawAngleRad, ratioA, ratioB, cachedAngleOffset, cachedAtan, cachedInverseAtan);
        float scaleFactor = cachedScale;

        float cropScaleFactorPhoto = cropScaleFactor;
        // Dynamic zoom is never applied on this path; the geometric crop goes straight to the
        // photo blend.
        scaleFactor = cropModeInterpolator.photoScaleForInput(timestamp, cropScaleFactorPhoto, cachedScale, cropScaleFactor);

        return new float[] {yawAngleRad, scaleFactor};
    }

    /**
     * The default split comes from the ratio order and is swapped when hk > 0 and the angle lies
     * strictly between hk and PI - hk. For example, with hk = PI/4 an angle of PI/2 flips the
     * split, while 0.1 keeps it.
     */
    private static CropSplit pickCropAxis(float angle, float ratioA, float ratioB, float hk) {
        CropSplit cs = (ratioA > ratioB) ? CropSplit.LEFT_RIGHT : CropSplit.TOP_BOTTOM;
        if (hk > 0 && Math.abs(angle - MathUtils.M_PI_2) < MathUtils.M_PI_2 - hk)
        {
            cs = (cs == CropSplit.LEFT_RIGHT) ? CropSplit.TOP_BOTTOM : CropSplit.LEFT_RIGHT;
        }
        return cs;
    }


    private void updateCachedParams(float ratioA, float ratioB) {
        this.cachedRatioA = ratioA;
        this.cachedRatioB = ratioB;
        // Float division by zero gives infinity here: for ratioA = 2 and ratioB = 0.5 the
        // denominator is 0, so the offset is atan(+inf) = PI/2. For ratioA = 2 and ratioB = 1 it
        // is atan(1) = PI/4.
        cachedAngleOffset = (float)Math.atan((ratioA - ratioB) / (ratioA*ratioB - 1.0f));
        cachedAtan = (float)Math.atan(ratioA);
        cachedInverseAtan = (float)Math.atan(1.0 / ratioA);
        cachedScale = computeScaleFactor(ratioA, ratioB);
    }

    private static float computeCropScale(float angle, float ratioA, float ratioB, float hk, float atan, float invAtan) {
        // Java's float % keeps the dividend's sign, so abs folds any angle into [0, PI). For
        // example, -0.5 gives 0.5 and 4.0 gives about 0.858.
        float a = Math.abs(angle % MathUtils.M_PI);
        CropSplit cs = pickCropAxis(a, ratioA, ratioB, hk);
        float res;
        if (cs == CropSplit.TOP_BOTTOM) {
            // The first branch covers angles within atan of 0 or PI. At a = 0 it yields 1/cos(0) +
            // 0 = 1, whereas the LEFT_RIGHT counterpart yields ratioA / ratioB.
            if (Math.abs(a - MathUtils.M_PI_2) > MathUtils.M_PI_2 - atan) {
                res = (float)(1.0 / Math.abs(Math.cos(a)) + Math.abs(Math.sin(a)) * (ratioA - Math.abs(Math.tan(a))));
            } else {
                res = (float)((double)ratioA * 1.0 / Math.abs(Math.sin(a)) + Math.abs(Math.cos(a)) * (1.0 - Math.abs(Math.tan(a - MathUtils.M_PI_2)) * (double)ratioA));
            }
        } else {
            if (Math.abs(a - MathUtils.M_PI_2) > MathUtils.M_PI_2 - invAtan) {
                res = (float)((ratioA / ratioB) * (1.0 / Math.abs(Math.cos(a)) + Math.abs(Math.sin(a)) * (1.0 / (double)ratioA - Math.abs(Math.tan(a)))));
            } else {
                res = (float)((1.0 / (double)ratioB) * (1.0 / Math.abs(Math.sin(a)) + Math.abs(Math.cos(a)) * (ratioA - Math.abs(Math.tan(a - MathUtils.M_PI_2)))));
            }
        }
        return res;
    }

    /**
     * For ratioB > 1 the result is sqrt(ratioA^2 + 1), for example 2.236 for ratioA = 2. Otherwise
     * that value is divided by ratioB: ratioA = 1 and ratioB = 1 give 1.414.
     */
    private static float computeScaleFactor(float ratioA, float ratioB) {
        return (ratioB > 1.0)
                ? (float)Math.sqrt(ratioA*ratioA + 1.0)
                : (float)(1.0f / ratioB * Math.sqrt(ratioA*ratioA + 1.0f));
    }
}
