package com.huawei.safebrowser.api;

import android.graphics.Bitmap;

/**
 * The page now shown in the safe browser, as the share menu hands it on.
 */
public class WebPageInfo {
    private static final WebPageInfo INSTANCE = new WebPageInfo();

    private String title;
    private String url;
    private String imageUrl;
    private Bitmap oriThumbnail;
    private Bitmap thumbnai;

    public static WebPageInfo getInstance() {
        return INSTANCE;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getOriThumbnail() {
        return oriThumbnail;
    }

    public void setOriThumbnail(Bitmap oriThumbnail) {
        this.oriThumbnail = oriThumbnail;
    }

    public Bitmap getThumbnai() {
        return thumbnai;
    }

    public void setThumbnai(Bitmap thumbnai) {
        this.thumbnai = thumbnai;
    }
}
