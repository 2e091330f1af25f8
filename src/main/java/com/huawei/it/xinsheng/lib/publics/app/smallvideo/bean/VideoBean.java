/*
 * Holds a small video's file and its cover image file, with string id fields and a cover URL, on
 * top of MediaBean. equals compares the absolute paths of the files, while hashCode stays
 * MediaBean's. isValidPath checks that both files exist as regular files.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MediaBean;

import java.io.File;

/**
 * @Description : 小视频模型
 */
public class VideoBean extends MediaBean {

    /**
     * 视频文件
     */
    public final File videoPath;

    /**
     * 视频封面文件
     */
    public File videoCapturePath;

    public String uuid;
    public String coverId;
    public String coverUrl;

    public VideoBean(File videoPath, File videoCapturePath) {
        this.videoPath = videoPath;
        this.videoCapturePath = videoCapturePath;
    }
    /**
     * Leaves the cover null, so such a bean never equals another VideoBean and fails isValidPath.
     */
    public VideoBean(File videoPath) {
        this.videoPath = videoPath;
    }
    /**
     * Two VideoBeans are equal when both paths of each bean are set and either their cover or
     * their video absolute paths match. Any other object falls back to MediaBean equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VideoBean) {
            VideoBean target = (VideoBean) obj;
            if (videoCapturePath == null || target.videoCapturePath == null) {
                return false;
            }
            if (videoPath == null || target.videoPath == null) {
                return false;
            }
            // A matching cover path alone is enough, even when the video paths differ, and so is a
            // matching video path alone.
            return (target.videoCapturePath != null
                    && TextUtils.equals(target.videoCapturePath.getAbsolutePath(), videoCapturePath.getAbsolutePath()))
                    || (target.videoPath != null
                    && TextUtils.equals(target.videoPath.getAbsolutePath(), videoPath.getAbsolutePath()));
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * 判断文件路径是否有效
     *
     * @return boolean
     */
    public boolean isValidPath() {
        // Both files must be non-null, exist, and be regular files rather than directories.
        return videoPath != null
                && videoCapturePath != null
                && videoPath.exists()
                && videoPath.isFile()
                && videoCapturePath.exists()
                && videoCapturePath.isFile();
    }

}
