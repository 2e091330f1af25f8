package com.garmevel.horizonSDK.events;

import java.io.File;

/**
 * A photo was taken into file, or failed.
 */
public class PhotoCapturedEvent {
    public final File file;
    public final boolean success;

    public PhotoCapturedEvent(File file, boolean success) {
        this.file = file;
        this.success = success;
    }
}
