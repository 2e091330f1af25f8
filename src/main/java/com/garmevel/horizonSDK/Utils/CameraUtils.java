package com.garmevel.horizonSDK.Utils;

import android.hardware.Camera;

import java.util.List;

/**
 * Camera facts: angles between camera, sensor and screen, frame rates, focus and flash support.
 */
public class CameraUtils {
    private static Camera.CameraInfo info(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    /**
     * The angle (degrees, clockwise) that the camera's image is turned from the device's natural
     * orientation.
     */
    public static int getCameraToSensorAngle(int cameraId) {
        return info(cameraId).orientation;
    }

    /**
     * The angle to turn the camera's image by to show it upright on a screen turned by
     * screenAngle degrees; a front camera's image is mirrored.
     */
    public static int getCameraToScreenAngle(int cameraId, int screenAngle) {
        Camera.CameraInfo info = info(cameraId);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int angle = (info.orientation + screenAngle) % 360;
            return (360 - angle) % 360;
        }
        return (info.orientation - screenAngle + 360) % 360;
    }

    /**
     * The supported preview fps range (in fps*1000) with the highest maximum; for recording, the
     * narrowest such range, so the frame rate stays steady. Null when none is listed.
     */
    public static int[] getMaxSupportedPreviewFpsRange(Camera.Parameters params, boolean recordingHint) {
        List<int[]> ranges = params.getSupportedPreviewFpsRange();
        if (ranges == null || ranges.isEmpty()) {
            return null;
        }
        int[] best = null;
        for (int[] range : ranges) {
            int min = range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
            int max = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
            if (best == null || max > best[1]
                    || (max == best[1] && (recordingHint ? min > best[0] : min < best[0]))) {
                best = new int[] {min, max};
            }
        }
        return best;
    }

    public static boolean isTapToFocusSupported(Camera.Parameters params) {
        return params != null && params.getMaxNumFocusAreas() > 0;
    }

    public static boolean isValidFlashMode(List<String> flashModes, String flashMode) {
        return flashModes != null && flashMode != null && flashModes.contains(flashMode);
    }
}
