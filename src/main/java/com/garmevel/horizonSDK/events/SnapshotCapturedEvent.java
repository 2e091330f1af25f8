package com.garmevel.horizonSDK.events;

import java.io.File;

/**
 * A snapshot of the preview was saved to file.
 */
public class SnapshotCapturedEvent {
    public final File file;

    public SnapshotCapturedEvent(File file) {
        this.file = file;
    }
}
