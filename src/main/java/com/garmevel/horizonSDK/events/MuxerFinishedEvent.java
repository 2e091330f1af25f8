package com.garmevel.horizonSDK.events;

import java.io.File;

/**
 * The muxer has finished the recording in file.
 */
public class MuxerFinishedEvent {
    public final File file;

    public MuxerFinishedEvent(File file) {
        this.file = file;
    }
}
