package com.huawei.it.xinsheng.app.video.bean.interfaces;

import java.io.Serializable;

/**
 * One question of a live video's ask list, as the server sends it.
 */
public class VideoLiveAskBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Question id, sent back when the user asks the same question too. */
    public String id;

    public String content;

    /** Nickname of the one who asked. */
    public String maskName;

    /** How many users asked it. */
    public int askCount;

    /** 1 when the current user already asked it. */
    public int isAsk;

    /** Nonzero when the question was promoted to the top. */
    public long topTime;
}
