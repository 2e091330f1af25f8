package com.huawei.it.xinsheng.app.video.interfaces;

import android.content.Context;
import android.widget.TextView;

/**
 * A chat room row: each setter fills its view and returns whether there was anything to show.
 */
public interface IVideoChatRoomItemable {

    boolean zsetNickname(Context context, TextView textView);

    boolean zsetChatMessage(Context context, TextView textView);
}
