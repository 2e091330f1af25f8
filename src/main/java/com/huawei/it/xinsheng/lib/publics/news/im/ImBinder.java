package com.huawei.it.xinsheng.lib.publics.news.im;

import android.os.Binder;

/**
 * What a screen bound to IMService gets: its chat engine.
 */
public class ImBinder extends Binder {

    private final ChatEngine chatEngine;

    public ImBinder(ChatEngine chatEngine) {
        this.chatEngine = chatEngine;
    }

    public ChatEngine getChatEngine() {
        return chatEngine;
    }
}
