package com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean;

import com.huawei.it.xinsheng.lib.publics.video.bean.Quality;

import java.io.Serializable;
import java.util.List;

/**
 * A video offered on several lines, each in several qualities, and possibly as audio only. T is
 * what a quality plays (a URL, a stream ...).
 */
public interface IVideoUseQualityable<T> {

    List<String> zgetLineList();

    int zgetLineCount();

    int zgetLineIndex();

    void zsetLineIndex(int lineIndex);

    List<QualityBean<T>> zgetQualityList();

    int zgetQualityCount();

    int zgetQualityIndex();

    void zsetQualityIndex(int qualityIndex);

    /** Moves to the next quality, after the last back to the first; returns the new index. */
    int zsetNextQualityIndexCircle();

    Quality getQuality();

    void setQuality(Quality quality);

    boolean isOnlyAudio();

    void setOnlyAudio(boolean onlyAudio);

    /** One quality: its name as shown and what it plays. */
    class QualityBean<T> implements Serializable {

        private static final long serialVersionUID = 1L;

        public final String name;

        public final T value;

        public QualityBean(String name, T value) {
            this.name = name;
            this.value = value;
        }
    }
}
