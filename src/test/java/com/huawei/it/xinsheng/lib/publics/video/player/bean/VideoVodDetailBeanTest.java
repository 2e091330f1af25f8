package com.huawei.it.xinsheng.lib.publics.video.player.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A video-on-demand detail (VideoVodDetailBean) as a card's video plays it. */
@RunWith(RobolectricTestRunner.class)
public class VideoVodDetailBeanTest {

    @Test
    public void theDefaultQualityPlaysTheLowUrlWhenTheExtremeOneIsMissing() {
        VideoVodDetailBean video = new VideoVodDetailBean();
        video.pbqUrl = "http://localhost/low.mp4";
        video.pgqUrl = "http://localhost/high.mp4";
        video.pcqUrl = "http://localhost/ultra.mp4";
        video.setDefinition();
        assertEquals("http://localhost/low.mp4", video.zgetPlayUrl());
    }
}
