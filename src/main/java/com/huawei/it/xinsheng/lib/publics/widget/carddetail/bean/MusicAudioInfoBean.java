/*
 * Plain holder for one audio attachment's details (thread id, title, size, format, duration, links
 * and a playing marker), filled through its public fields.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/** 音频详情 */
public class MusicAudioInfoBean extends BaseBean {

    public String tid;
    public String type;
    public String title;
    /**
     * Unlike the string sizes in the card beans, this size is a long.
     */
    public long size;
    public String extension;
    public String url;
    public int duration;
    public String voiceUrl;
    public String download;
    public String attachId;

    public int playing;
}
