package com.garmevel.horizonSDK;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import com.garmevel.horizonSDK.av.Muxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records the microphone into the recording's audio track (AAC), on its own thread, from
 * startRecording to stopRecording.
 */
public class MicrophoneEncoder {
    private static final String MIME_TYPE = "audio/mp4a-latm";
    private Muxer muxer;
    private HVTCamcorderProfile profile;
    private volatile boolean recording;
    private Thread thread;

    public void prepareRecording(Muxer muxer, HVTCamcorderProfile profile) {
        this.muxer = muxer;
        this.profile = profile;
    }

    public synchronized void startRecording() {
        if (muxer == null || recording) {
            return;
        }
        recording = true;
        final Muxer target = muxer;
        final int sampleRate = profile.audioSampleRate > 0 ? profile.audioSampleRate : 44100;
        final int channels = profile.audioChannels > 0 ? profile.audioChannels : 1;
        final int bitRate = profile.audioBitrate > 0 ? profile.audioBitrate : 96000;
        thread = new Thread(() -> record(target, sampleRate, channels, bitRate), "MicrophoneEncoder");
        thread.start();
    }

    public synchronized void stopRecording() {
        recording = false;
        muxer = null;
    }

    private void record(Muxer target, int sampleRate, int channels, int bitRate) {
        int channelConfig = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int minBuffer = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        MediaCodec encoder;
        try {
            encoder = MediaCodec.createEncoderByType(MIME_TYPE);
        } catch (IOException e) {
            target.signalEndOfTrack();
            return;
        }
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, sampleRate, channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, Math.max(minBuffer, 16384));
        AudioRecord audio = null;
        try {
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        audio = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 16384) * 2);
        audio.startRecording();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int trackIndex = -1;
        long startNanos = System.nanoTime();
        boolean inputEnded = false;
        boolean outputEnded = false;
        while (!outputEnded) {
            if (!inputEnded) {
                int in = encoder.dequeueInputBuffer(10000);
                if (in >= 0) {
                    ByteBuffer buffer = encoder.getInputBuffer(in);
                    int read = buffer == null ? 0 : audio.read(buffer, buffer.capacity());
                    long pts = (System.nanoTime() - startNanos) / 1000;
                    inputEnded = !recording;
                    encoder.queueInputBuffer(in, 0, Math.max(read, 0), pts,
                            inputEnded ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                }
            }
            int out = encoder.dequeueOutputBuffer(info, 10000);
            if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                trackIndex = target.addTrack(encoder.getOutputFormat());
            } else if (out >= 0) {
                ByteBuffer data = encoder.getOutputBuffer(out);
                if (data != null && trackIndex >= 0) {
                    target.writeSampleData(trackIndex, data, info);
                }
                encoder.releaseOutputBuffer(out, false);
                outputEnded = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            }
        }
        } finally {
            if (audio != null) {
                if (audio.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audio.stop();
                }
                audio.release();
            }
            try {
                encoder.stop();
            } catch (IllegalStateException ignored) {
                // encoder was never started
            }
            encoder.release();
            target.signalEndOfTrack();
        }
    }
}
