package com.garmevel.horizonSDK.av;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A Muxer on the platform's MediaMuxer, for a video and an audio track.
 */
public class AndroidMuxer extends Muxer {
    private final MediaMuxer muxer;

    private AndroidMuxer(String outputPath, FORMAT format) throws IOException {
        super(outputPath, format, 2);
        muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public static AndroidMuxer create(String outputPath, FORMAT format) {
        try {
            return new AndroidMuxer(outputPath, format);
        } catch (IOException e) {
            throw new RuntimeException("Can't create muxer for " + outputPath, e);
        }
    }

    @Override
    protected int onAddTrack(MediaFormat trackFormat) {
        return muxer.addTrack(trackFormat);
    }

    @Override
    protected void onStart() {
        muxer.start();
    }

    @Override
    protected void onWriteSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info) {
        muxer.writeSampleData(trackIndex, data, info);
    }

    @Override
    protected void onStop() {
        muxer.stop();
    }

    @Override
    protected void onRelease() {
        muxer.release();
    }
}
