package com.garmevel.horizonSDK.events;

import android.hardware.Camera;

/**
 * The preview has been running for a while with these parameters.
 */
public class PreviewHasBeenRunningEvent {
    public final Camera.Parameters params;
    public final int facing;

    public PreviewHasBeenRunningEvent(Camera.Parameters params, int facing) {
        this.params = params;
        this.facing = facing;
    }
}
