/*
 * Holds one attachment's seven string fields, read from a JSON object by initData and printed by
 * toString. SugResult.parseImage creates one per array element and calls initData before adding
 * it; until initData runs, every field is null.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import org.json.JSONObject;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class SugAttachInfo extends BaseBean {
    private String attachId;
    private String download;
    private String extension;
    private String name;
    private String size;
    private String thumb_url;
    private String url;

    public String getAttachId() {
        return this.attachId;
    }

    public String getDownload() {
        return this.download;
    }

    public String getExtension() {
        return this.extension;
    }

    public String getName() {
        return this.name;
    }

    public String getSize() {
        return this.size;
    }

    public String getThumbUrl() {
        return this.thumb_url;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Reads each key with optString and an empty default, so a missing key, e.g. no "size", leaves
     * that field as "" rather than null. jsonObject itself must not be null. The JSON key
     * thumb_url is snake case, while the accessors use ThumbUrl.
     */
    public void initData(JSONObject jsonObject) {
        setAttachId(jsonObject.optString("attachId", ""));
        setDownload(jsonObject.optString("download", ""));
        setExtension(jsonObject.optString("extension", ""));
        setName(jsonObject.optString("name", ""));
        setSize(jsonObject.optString("size", ""));
        setThumbUrl(jsonObject.optString("thumb_url", ""));
        setUrl(jsonObject.optString("url", ""));
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumb_url = thumbUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Lists all seven fields in one line; any field never set prints as "null".
     */
    @Override
    public String toString() {
        return "SugAttachInfo [attachId=" + this.attachId + ", download=" + this.download + ", extension=" + this.extension + ", name=" + this.name + ", size=" + this.size + ", thumb_url=" + this.thumb_url + ", url=" + this.url + "]";
    }
}
