/*
 * Stand-in for the UvMOS video-quality scoring engine (com.huawei.uvmos.api.UvMOSOuterApi), an
 * outside library that no registry serves. It keeps the registered plays and gives each period a
 * plain score on the 1..5 scale: quality from the bitrate per pixel, interaction lowered while the
 * play is stalled (status 4), view equal to quality; session values are the running means.
 */
package com.huawei.uvmos.api;

import com.huawei.uvmos.bean.UvMOSMediaInfo;
import com.huawei.uvmos.bean.UvMOSResult;
import com.huawei.uvmos.bean.UvMOSSegmentInfo;

import java.util.HashMap;
import java.util.Map;

public class UvMOSOuterApi {
    private static final int STALLING = 4;
    private static long nextId = 1;
    private static final Map<Integer, Play> plays = new HashMap<>();

    private static class Play {
        UvMOSMediaInfo mediaInfo;
        int periods;
        double quality;
        double interaction;
    }

    public static String getSDKCurVersion() {
        return "stand-in 1.0";
    }

    public static synchronized long registerUvMOSService(UvMOSMediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return 0;
        }
        Play play = new Play();
        play.mediaInfo = mediaInfo;
        int id = (int) nextId++;
        plays.put(id, play);
        return id;
    }

    public static synchronized int unregisterUvMOSService(int businessId) {
        return plays.remove(businessId) != null ? 0 : -1;
    }

    public static synchronized UvMOSResult calculateUvMOSSegment(int businessId, UvMOSSegmentInfo segment) {
        UvMOSResult result = new UvMOSResult();
        Play play = plays.get(businessId);
        if (play == null || segment == null) {
            result.setReturnCode(-1);
            return result;
        }
        int pixels = Math.max(1, play.mediaInfo.getVideoResolutionWidth() * play.mediaInfo.getVideoResolutionHeight());
        // kbit/s per 1000 pixels: about 2 gives full marks
        double density = segment.getAvgVideoBitrate() * 1000.0 / pixels;
        double quality = clamp(1 + 2 * density);
        double interaction = segment.getPlayStatus() == STALLING ? 1.0 : 5.0;
        play.periods++;
        play.quality += (quality - play.quality) / play.periods;
        play.interaction += (interaction - play.interaction) / play.periods;
        result.setReturnCode(0);
        result.setsQualityInstant(quality);
        result.setsViewInstant(quality);
        result.setsInteractionInstant(interaction);
        result.setUvmosInstant(Math.min(quality, interaction));
        result.setsQualitySession(play.quality);
        result.setsViewSession(play.quality);
        result.setsInteractionSession(play.interaction);
        result.setUvmosSession(Math.min(play.quality, play.interaction));
        return result;
    }

    private static double clamp(double score) {
        return Math.max(1.0, Math.min(5.0, score));
    }
}
