/*
 * One album for the picker: its name, its pictures as PictureResult items, and a checked flag that
 * AlbumAdapter shows as the row checkbox.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery;

import java.util.ArrayList;

public class PhotoAlbumResult {
    private String albumName;
    private ArrayList<PictureResult> paths = new ArrayList<PictureResult>();
    private boolean isChecked = false;

    public PhotoAlbumResult() {
    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * Returns the live list, so GalleryAdapter and any caller that adds to it all see the same
     * entries.
     */
    public ArrayList<PictureResult> getPaths() {
        return paths;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setPaths(ArrayList<PictureResult> paths) {
        this.paths = paths;
    }
}
