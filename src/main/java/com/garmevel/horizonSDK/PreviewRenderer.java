package com.garmevel.horizonSDK;

import android.graphics.Point;

/**
 * The renderer of a preview view: it also tells where the frame lies in the view and maps a touch
 * to camera coordinates.
 */
public interface PreviewRenderer extends HVTRenderer {
    float[] getOutputFramePlacement();

    boolean mapTouchToCamera(Point touchPoint, Point resultOut);
}
