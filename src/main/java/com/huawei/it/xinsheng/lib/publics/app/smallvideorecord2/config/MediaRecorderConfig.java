package com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of one small-video recording: output size, full screen or square, time limits (ms),
 * frame rates, video bit rate and the second at which the thumbnail is taken.
 */
public final class MediaRecorderConfig implements Parcelable {

    private final boolean fullScreen;
    private final int smallVideoWidth;
    private final int smallVideoHeight;
    private final int recordTimeMax;
    private final int recordTimeMin;
    private final int maxFrameRate;
    private final int minFrameRate;
    private final int videoBitrate;
    private final int captureThumbnailsTime;

    private MediaRecorderConfig(Builder builder) {
        fullScreen = builder.fullScreen;
        smallVideoWidth = builder.smallVideoWidth;
        smallVideoHeight = builder.smallVideoHeight;
        recordTimeMax = builder.recordTimeMax;
        recordTimeMin = builder.recordTimeMin;
        maxFrameRate = builder.maxFrameRate;
        minFrameRate = builder.minFrameRate;
        videoBitrate = builder.videoBitrate;
        captureThumbnailsTime = builder.captureThumbnailsTime;
    }

    private MediaRecorderConfig(Parcel in) {
        fullScreen = in.readByte() != 0;
        smallVideoWidth = in.readInt();
        smallVideoHeight = in.readInt();
        recordTimeMax = in.readInt();
        recordTimeMin = in.readInt();
        maxFrameRate = in.readInt();
        minFrameRate = in.readInt();
        videoBitrate = in.readInt();
        captureThumbnailsTime = in.readInt();
    }

    public static final Creator<MediaRecorderConfig> CREATOR = new Creator<MediaRecorderConfig>() {
        @Override
        public MediaRecorderConfig createFromParcel(Parcel in) {
            return new MediaRecorderConfig(in);
        }

        @Override
        public MediaRecorderConfig[] newArray(int size) {
            return new MediaRecorderConfig[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (fullScreen ? 1 : 0));
        dest.writeInt(smallVideoWidth);
        dest.writeInt(smallVideoHeight);
        dest.writeInt(recordTimeMax);
        dest.writeInt(recordTimeMin);
        dest.writeInt(maxFrameRate);
        dest.writeInt(minFrameRate);
        dest.writeInt(videoBitrate);
        dest.writeInt(captureThumbnailsTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean getFullScreen() {
        return fullScreen;
    }

    public int getSmallVideoWidth() {
        return smallVideoWidth;
    }

    public int getSmallVideoHeight() {
        return smallVideoHeight;
    }

    public int getRecordTimeMax() {
        return recordTimeMax;
    }

    public int getRecordTimeMin() {
        return recordTimeMin;
    }

    public int getMaxFrameRate() {
        return maxFrameRate;
    }

    public int getMinFrameRate() {
        return minFrameRate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getCaptureThumbnailsTime() {
        return captureThumbnailsTime;
    }

    public static final class Builder {
        private boolean fullScreen;
        private int smallVideoWidth = 480;
        private int smallVideoHeight = 480;
        private int recordTimeMax = 10 * 1000;
        private int recordTimeMin = 1500;
        private int maxFrameRate = 20;
        private int minFrameRate = 8;
        private int videoBitrate = 580000;
        private int captureThumbnailsTime = 1;

        public Builder fullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder smallVideoWidth(int width) {
            this.smallVideoWidth = width;
            return this;
        }

        public Builder smallVideoHeight(int height) {
            this.smallVideoHeight = height;
            return this;
        }

        public Builder recordTimeMax(int recordTimeMax) {
            this.recordTimeMax = recordTimeMax;
            return this;
        }

        public Builder recordTimeMin(int recordTimeMin) {
            this.recordTimeMin = recordTimeMin;
            return this;
        }

        public Builder maxFrameRate(int maxFrameRate) {
            this.maxFrameRate = maxFrameRate;
            return this;
        }

        public Builder minFrameRate(int minFrameRate) {
            this.minFrameRate = minFrameRate;
            return this;
        }

        public Builder videoBitrate(int videoBitrate) {
            this.videoBitrate = videoBitrate;
            return this;
        }

        public Builder captureThumbnailsTime(int seconds) {
            this.captureThumbnailsTime = seconds;
            return this;
        }

        public MediaRecorderConfig build() {
            return new MediaRecorderConfig(this);
        }
    }
}
