package com.garmevel.horizonSDK;

import android.graphics.Rect;

/**
 * What a preview view asks of the camera: zoom, default focus and tap to focus.
 */
public interface CameraController {
    void requestZoom(int level);

    void requestDefaultFocusMode();

    void requestTapToFocus(Rect focusRect, boolean persistFocus);
}
