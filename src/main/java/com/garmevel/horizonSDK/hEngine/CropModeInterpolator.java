package com.garmevel.horizonSDK.hEngine;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.garmevel.horizonSDK.HVTVars;

/**
 * Computes scale and rotation angle for the current crop mode, interpolating when the crop mode changes
 */
public class CropModeInterpolator {

    /**
     * Current crop mode, null until it is first set
     */
    private HVTVars.HVTLevelerCropMode cropMode = null;

    /**
     * Interpolates the scale whenever the crop mode changes
     */
    private ValueInterpolator scaleInterpolator;
    /**
     * Interpolates the yaw angle when switching to or from the locked crop mode
     */
    private ValueInterpolator yawInterpolator;

    /**
     * Yaw values are flagged as angle data to the interpolator; scale values are not.
     */
    public CropModeInterpolator() {
        yawInterpolator = new ValueInterpolator(new AccelerateDecelerateInterpolator(), 800.0f);
        yawInterpolator.setAreAngleData(true);
        scaleInterpolator = new ValueInterpolator(new AccelerateDecelerateInterpolator(), 700.0f);
    }

    public boolean setCropMode(HVTVars.HVTLevelerCropMode cropMode) {
        boolean changed = false;
        // The first call only records the mode and starts nothing. Yaw animates only when entering
        // or leaving LOCKED, since ROTATE and FLEX use the same angle.
        if (this.cropMode != null && this.cropMode != cropMode) {
            changed = true;
            if (this.cropMode == HVTVars.HVTLevelerCropMode.LOCKED || cropMode == HVTVars.HVTLevelerCropMode.LOCKED) {
                yawInterpolator.startInterpolating();
            }
            scaleInterpolator.startInterpolating();
        }
        this.cropMode = cropMode;
        return changed;
    }


    /**
     * Computes the angle to rotate to according to the current crop-mode
     * @param timeStamp time of the frame
     * @param angle angle used in the flex and rotate crop modes
     * @param lockedCropYawAngle angle used in the locked crop mode
     * @return the interpolated angle
     */
    public float yawForInput(long timeStamp, float angle, float rotateCropDeviationAngle, float lockedCropYawAngle) {
        // setCropMode must be called first; a switch on a null mode throws NullPointerException.
        switch (cropMode){
            case ROTATE:
            case FLEX:
                break;
            case LOCKED:
                angle = lockedCropYawAngle;
                break;
            // Any other mode targets an unrotated frame.
            default:
                angle = 0;
                break;
        }
        return yawInterpolator.getValueForInput(angle, timeStamp);
    }

    /**
     * Unlike scaleForInput, this returns the target directly, with no interpolation and no
     * minimum.
     */
    public float photoScaleForInput(long timeStamp, float flexCameraToMaxScaleRatio, float rotatePhotoScaleFactor,
                               float lockedPhotoScaleFactor) {
        float scale;
        switch (cropMode){
            case ROTATE:
                scale = rotatePhotoScaleFactor;
                break;
            case FLEX:
                scale = flexCameraToMaxScaleRatio;
                break;
            case LOCKED:
                scale = lockedPhotoScaleFactor;
                break;
            default:
                scale = 1;
                break;
        }
        return scale;
    }

    public float scaleForInput(long timeStamp, float flexCameraToMaxScaleRatio, float rotateCropScaleFactor,
                               float lockedPhotoScaleFactor, float minScaleFactor) {
        float scale;
        switch (cropMode){
            case ROTATE:
                scale = rotateCropScaleFactor;
                break;
            case FLEX:
                scale = flexCameraToMaxScaleRatio;
                break;
            case LOCKED:
                scale = lockedPhotoScaleFactor;
                break;
            default:
                scale = 1;
                break;
        }
        // The interpolated value is clamped from below, e.g. 0.9 with minScaleFactor 1.0 returns
        // 1.0.
        float interpolateScale = scaleInterpolator.getValueForInput(scale, timeStamp);
        // never go below minScaleFactor
        return interpolateScale > minScaleFactor ? interpolateScale : minScaleFactor;
    }

}
