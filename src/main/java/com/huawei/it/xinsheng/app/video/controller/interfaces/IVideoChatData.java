/*
 * Declares a chat-room item that can also build an object from a context, a config and a time
 * value, and expose a UUID string.
 */
package com.huawei.it.xinsheng.app.video.controller.interfaces;

import android.content.Context;

import com.huawei.it.xinsheng.app.video.interfaces.IVideoChatRoomItemable;

import g.a.a.a.f_2;
import g.a.a.b.a.d_2;

public interface IVideoChatData  extends IVideoChatRoomItemable{
    d_2 createDanmaku(Context context, f_2 danmakuConfig, long second);
    String getUUID();
}
