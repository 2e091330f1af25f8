/*
 * Builds vote options that hold text plus optional image and audio addresses, through three static
 * factories that map onto private constructors. A separate static map, shared by every instance,
 * records an uploaded ID per attachment key. Callers can test a key with hasUploaded and read its
 * stored ID with getId.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.util.HashMap;
import java.util.Map;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class VoteItemBean extends BaseBean {

    /**
     * Nothing in this class removes entries; a later save with the same key replaces the earlier
     * ID.
     */
    final private static Map<String, String> map = new HashMap<>();

    //图片 ID
    private String imageId;

    //url
    private String imageUrl;
    //url
    private String audioUrl;

    private String audioId;

    //文本内容
    private String text;

    public VoteItemBean() {

    }

    private VoteItemBean(String text) {
        this.text = text;
    }

    private VoteItemBean(String text, String imageUrl) {
        this.text = text;
        this.imageUrl = imageUrl;
    }

    private VoteItemBean(String text, String imageUrl, String audio) {
        this.text = text;
        this.imageUrl = imageUrl;
        this.audioUrl = audio;
    }

    /**
     * The audio argument goes into audioUrl. imageId and audioId stay null until their setters
     * run.
     */
    public static VoteItemBean createAudioOption(String text, String image, String audio) {
        return new VoteItemBean(text, image, audio);
    }

    public static VoteItemBean createImgOption(String text, String image) {
        return new VoteItemBean(text, image);
    }

    public static VoteItemBean createTextOption(String text) {
        return new VoteItemBean(text);
    }

    public static String getId(String attach) {
        return map.get(attach);
    }

    /**
     * True only when a non-null ID was saved for the key, so save(key, null) still reads as not
     * uploaded.
     */
    public static boolean hasUploaded(String attach) {
        return map.get(attach) != null;
    }

    public static void save(String attach, String id) {
        map.put(attach, id);
    }

    public String getAudioId() {
        return audioId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setText(String text) {
        this.text = text;
    }
}
