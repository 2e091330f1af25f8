package com.garmevel.horizonSDK.av;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;

/**
 * An H.264 encoder fed through its input surface (frames drawn with GL); its output goes to the
 * muxer's video track from a drain thread.
 */
public class VideoEncoderCore {
    private static final String MIME_TYPE = "video/avc";
    private final MediaCodec encoder;
    private final Surface inputSurface;
    private final Thread drainThread;
    private volatile boolean eos;

    public VideoEncoderCore(int width, int height, int frameRate, int bitRate, int iFrameInterval, Muxer muxer) {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate > 0 ? frameRate : 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval > 0 ? iFrameInterval : 1);
        try {
            encoder = MediaCodec.createEncoderByType(MIME_TYPE);
        } catch (IOException e) {
            throw new RuntimeException("No video encoder", e);
        }
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        inputSurface = encoder.createInputSurface();
        encoder.start();
        final EncoderDrain drain = new EncoderDrain(encoder, muxer);
        drainThread = new Thread(() -> {
            boolean ended = false;
            while (!ended) {
                ended = drain.drain(eos);
            }
            encoder.stop();
            encoder.release();
            inputSurface.release();
        }, "VideoEncoderCore");
        drainThread.start();
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    /**
     * No more frames will be drawn: the encoder finishes the stream.
     */
    public void signalEOS() {
        encoder.signalEndOfInputStream();
        eos = true;
    }

    public void waitUntilReleased() {
        try {
            drainThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
