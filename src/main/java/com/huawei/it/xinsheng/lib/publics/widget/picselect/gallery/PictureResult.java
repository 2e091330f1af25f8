package com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery;

public class PictureResult {
    private String path;
    private boolean isChecked;

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
