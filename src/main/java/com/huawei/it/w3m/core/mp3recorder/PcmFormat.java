/*
 * Pairs each supported PCM sample width with its byte count and the matching AudioFormat encoding
 * constant, so one value gives both.
 */
package com.huawei.it.w3m.core.mp3recorder;

import android.media.AudioFormat;

/**
 * PcmFormat
 *
 */
public enum PcmFormat {
    /**
     * PCM_8BIT 8位
     */
    PCM_8BIT(1, AudioFormat.ENCODING_PCM_8BIT),
    /**
     * PCM_16BIT 16位
     */
    PCM_16BIT(2, AudioFormat.ENCODING_PCM_16BIT);

    /**
     * 1 for 8-bit and 2 for 16-bit.
     */
    private int bytesPerFrame;

    private int audioFormat;

    PcmFormat(int bytesPerFrame, int audioFormat) {
        this.bytesPerFrame = bytesPerFrame;
        this.audioFormat = audioFormat;
    }

    /**
     * getBytesPerFrame
     *
     * @return int
     */
    public int getBytesPerFrame() {
        return bytesPerFrame;
    }

    /**
     * getAudioFormat
     *
     * @return int
     */
    public int getAudioFormat() {
        return audioFormat;
    }
}
