package com.garmevel.horizonSDK;

/**
 * Hears an HVTCamera's internal events, such as a preview frame that was dropped.
 */
public interface HVTCameraPrivateListener {
    void onFrameDropped();
}
