package com.garmevel.horizonSDK.av;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Moves a MediaCodec encoder's output into a Muxer track, until end of stream.
 */
final class EncoderDrain {
    private final MediaCodec encoder;
    private final Muxer muxer;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private int trackIndex = -1;

    EncoderDrain(MediaCodec encoder, Muxer muxer) {
        this.encoder = encoder;
        this.muxer = muxer;
    }

    /**
     * Drains what the encoder has; with endOfStream it waits until the encoder's end of stream.
     * Returns true once end of stream was seen.
     */
    boolean drain(boolean endOfStream) {
        while (true) {
            int index = encoder.dequeueOutputBuffer(info, 10000);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return false;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                trackIndex = muxer.addTrack(encoder.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer data = encoder.getOutputBuffer(index);
                if (data != null && trackIndex >= 0) {
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    muxer.writeSampleData(trackIndex, data, info);
                }
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    muxer.signalEndOfTrack();
                    return true;
                }
            }
        }
    }
}
