/*
 * Lists the media type names and the two codec ids this player accepts, and checks input against
 * them.
 */
package com.huawei.works.welive.common;

import java.util.Arrays;
import java.util.List;

/**
 * 可支持的视频类型
 * */
public class VideoType {

    public final static String LIVE = "LIVE";
    public final static String VOD = "VOD";
    public final static String LIVE_AUDIO = "LIVE_AUDIO";
    public final static String VOD_AUDIO = "VOD_AUDIO";

    public final static String LOCAL_VIDEO = "LOCAL_VIDEO";
    public final static String LOCAL_AUDIO = "LOCAL_AUDIO";

    public final static String DEFAULT = "DEFAULT";

    public final static int SOFT = 0;
    public final static int HARD = 1;

    private static final String[] supportVideoTypes = new String[] {
            LIVE,VOD,LIVE_AUDIO,VOD_AUDIO,LOCAL_VIDEO,LOCAL_AUDIO,DEFAULT
    };

    private static final int[] supportCodecTypes = {SOFT,HARD};

    /**
     * 判断是否是支持的播放类型
     * */
    public static boolean isSupported(String key){
        // The match is exact and case-sensitive; a null or a lowercase name such as "vod" returns
        // false.
        List<String> supportList = Arrays.asList(supportVideoTypes);
        if(supportList.contains(key)){
            return true;
        }
        return false;
    }

    /**
     * 判断是否是支持的编解码
     * */
    public static boolean isSupportedCodec(int codec){
        // Only 0 (SOFT) and 1 (HARD) pass.
        for(int supported : supportCodecTypes){
            if(supported == codec){
                return true;
            }
        }
        return false;
    }

    public static String getVideoType(int index){
        // The index follows the array order, so 0 is LIVE and 6 is DEFAULT; any other index throws
        // ArrayIndexOutOfBoundsException.
        return supportVideoTypes[index];
    }

}
