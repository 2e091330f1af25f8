package com.garmevel.horizonSDK;

import android.hardware.Camera;

/**
 * A view that shows the camera's preview: it gets the camera's controller and state and hands
 * out its renderer.
 */
public interface CameraViewListener {
    HVTRenderer getRenderer();

    void onViewAttached(CameraController controller);

    void onViewDetached();

    void setCameraParams(Camera.Parameters params);

    void onCameraReleased();

    void onFocusSetToDefault();

    void onAutoFocusSuccessful(boolean success);
}
