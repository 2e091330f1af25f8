package camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Camera helpers of the QR scanner.
 */
public final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * Degrees to turn the preview of camera cameraId clockwise so that it shows upright on the
     * screen in its current rotation (the value Camera.setDisplayOrientation takes).
     */
    public static int getDisplayOrientation(Context context, int cameraId) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, info);
        } catch (RuntimeException e) {
            // no such camera: treat it as a back camera mounted the usual way
            info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            info.orientation = 90;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int result = (info.orientation + degrees) % 360;
            return (360 - result) % 360; // the front camera's preview is mirrored
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
