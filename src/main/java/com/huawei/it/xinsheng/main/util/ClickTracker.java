package com.huawei.it.xinsheng.main.util;

import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.video.activity.VideoPlay;

/** Opens what a tapped link of a post or message names: a video by its id (type "0", or the share's video type). */
public final class ClickTracker {
    private ClickTracker() {
    }

    public static void openVideo(Context context, String videoType, String infoId) {
        Intent intent = new Intent(context, VideoPlay.class);
        intent.putExtra("id", infoId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
