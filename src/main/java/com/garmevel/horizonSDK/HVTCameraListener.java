package com.garmevel.horizonSDK;

import android.hardware.Camera;

import java.io.File;

/**
 * Hears what an HVTCamera does: preview start and stop, recording, photos and snapshots, the
 * horizon angle and the motion sensor's state.
 */
public interface HVTCameraListener {
    void onAngleUpdated(float x, float y);

    void onFailedToStart();

    void onPhotoCaptured(File file, boolean success);

    void onPreviewHasBeenRunning(Camera.Parameters params, int facing);

    void onRecordingFinished(File file, boolean success);

    void onRecordingHasStarted();

    void onRecordingWillStop();

    void onSensorNotResponding();

    void onSensorResponded();

    void onSnapshotCaptured(File file);

    void onStartedRunning(Camera.Parameters params, int facing);

    void onStoppedRunning();

    void onWillStopRunning();
}
