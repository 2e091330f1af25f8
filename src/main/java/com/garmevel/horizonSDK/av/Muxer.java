package com.garmevel.horizonSDK.av;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.google.common.eventbus.EventBus;
import com.garmevel.horizonSDK.events.MuxerFinishedEvent;
import com.garmevel.horizonSDK.events.MuxerStartedAllTracksEvent;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Writes the encoded tracks of one recording (video and audio) into a file. It starts once every
 * expected track is added and finishes once every track has ended, and posts
 * MuxerStartedAllTracksEvent and MuxerFinishedEvent on its event bus.
 */
public abstract class Muxer {
    public enum FORMAT {
        MPEG4
    }

    protected final String outputPath;
    protected final FORMAT format;
    private final int expectedTracks;
    private int addedTracks;
    private int endedTracks;
    private boolean started;
    private EventBus eventBus;

    protected Muxer(String outputPath, FORMAT format, int expectedTracks) {
        this.outputPath = outputPath;
        this.format = format;
        this.expectedTracks = expectedTracks;
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public String getOutputPath() {
        return outputPath;
    }

    /**
     * Adds a track and gives its index; the muxer starts when the last expected track is added.
     */
    public synchronized int addTrack(MediaFormat trackFormat) {
        int index = onAddTrack(trackFormat);
        addedTracks++;
        if (addedTracks == expectedTracks) {
            onStart();
            started = true;
            notifyAll();
            if (eventBus != null) {
                eventBus.post(new MuxerStartedAllTracksEvent());
            }
        }
        return index;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /**
     * Writes a sample; samples that come before all tracks are added are dropped, except that a
     * track's config data is never written as a sample.
     */
    public synchronized void writeSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (!started || (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 || info.size == 0) {
            return;
        }
        onWriteSampleData(trackIndex, data, info);
    }

    /**
     * A track has ended; when all have, the file is finished.
     */
    public synchronized void signalEndOfTrack() {
        endedTracks++;
        if (endedTracks == expectedTracks) {
            if (started) {
                onStop();
            }
            onRelease();
            if (eventBus != null) {
                eventBus.post(new MuxerFinishedEvent(new File(outputPath)));
            }
        }
    }

    protected abstract int onAddTrack(MediaFormat trackFormat);

    protected abstract void onStart();

    protected abstract void onWriteSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info);

    protected abstract void onStop();

    protected abstract void onRelease();
}
