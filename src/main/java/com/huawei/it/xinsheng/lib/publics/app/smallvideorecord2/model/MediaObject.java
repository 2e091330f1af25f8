package com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One recording session: the parts (press-and-hold segments) recorded into its directory, and the
 * names of the joined video and its thumbnail. Durations are in milliseconds.
 */
public class MediaObject {

    private final String mBaseName;

    private final String mOutputDirectory;

    private final List<MediaPart> mMediaList = new ArrayList<>();

    public MediaObject(String key, String path) {
        this.mBaseName = key;
        this.mOutputDirectory = path;
        new File(path).mkdirs();
    }

    public String getBaseName() {
        return mBaseName;
    }

    public String getOutputDirectory() {
        return mOutputDirectory;
    }

    public String getOutputVideoPath() {
        return mOutputDirectory + File.separator + mBaseName + ".mp4";
    }

    public String getOutputVideoThumbPath() {
        return mOutputDirectory + File.separator + mBaseName + ".jpg";
    }

    public List<MediaPart> getMedaParts() {
        return mMediaList;
    }

    /** The last part, or null before the first. */
    public MediaPart getCurrentPart() {
        return mMediaList.isEmpty() ? null : mMediaList.get(mMediaList.size() - 1);
    }

    /** Starts a new part recorded with the given camera. */
    public MediaPart buildMediaPart(int cameraId) {
        MediaPart part = new MediaPart();
        part.index = mMediaList.size();
        part.cameraId = cameraId;
        part.mediaPath = mOutputDirectory + File.separator + mBaseName + "_" + part.index + "_" + System.currentTimeMillis() + ".mp4";
        part.startTime = System.currentTimeMillis();
        part.recording = true;
        mMediaList.add(part);
        return part;
    }

    public void removePart(MediaPart part, boolean deleteFile) {
        mMediaList.remove(part);
        if (deleteFile && part != null) {
            part.delete();
        }
    }

    /** All recorded time, the part being recorded included. */
    public int getDuration() {
        int duration = 0;
        for (MediaPart part : mMediaList) {
            duration += part.getDuration();
        }
        return duration;
    }

    /** Removes the session's files and directory. */
    public void delete() {
        for (MediaPart part : mMediaList) {
            part.delete();
        }
        mMediaList.clear();
        File dir = new File(mOutputDirectory);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }

    /** One segment of the recording. */
    public static class MediaPart {
        public int index;
        public int cameraId;
        public String mediaPath;
        public long startTime;
        public long endTime;
        public volatile boolean recording;
        /** Marked for removal by the first tap on delete. */
        public boolean remove;
        public int duration;

        public int getDuration() {
            return recording ? (int) (System.currentTimeMillis() - startTime) : duration;
        }

        /** Ends the part now. */
        public void stop() {
            if (recording) {
                endTime = System.currentTimeMillis();
                duration = (int) (endTime - startTime);
                recording = false;
            }
        }

        public void delete() {
            if (mediaPath != null) {
                new File(mediaPath).delete();
            }
        }
    }
}
