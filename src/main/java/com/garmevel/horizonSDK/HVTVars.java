package com.garmevel.horizonSDK;

/**
 * The SDK's settings values.
 */
public class HVTVars {
    /** What the shutter takes: AUTO takes pictures, and video while recording. */
    public enum CameraMode {
        AUTO,
        PICTURE,
        VIDEO
    }

    /** How the levelled frame is cropped: rotated only, a flexible crop, or a locked crop. */
    public enum HVTLevelerCropMode {
        ROTATE,
        FLEX,
        LOCKED
    }

    /** How fast the flexible crop follows the camera. */
    public enum HVTLevelerFlexSpeed {
        SMOOTH,
        RELAXED
    }

    /** The orientation that the locked crop keeps. */
    public enum HVTLevelerLockedOrientation {
        AUTO,
        HORIZONTAL,
        VERTICAL
    }
}
