package com.huawei.it.xinsheng.circle.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class AlbumInfo implements Serializable {
    private String albumId;
    private String albumName;
    private String cover;
    private String coverUrl;
    private String id;
    private String name;
    public String hide;
    public String hideFlag;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
