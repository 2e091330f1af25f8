package com.huawei.it.xinsheng.bbs.activity.writecard.picbrowser;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

/** A bean of the older version, as its callers read and fill it. */
public class PictureInfo implements Serializable {
    private boolean selected;
    private String imagePath;

    public PictureInfo() {
    }

    public PictureInfo(String imagePath, boolean selected) {
        this.imagePath = imagePath;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getimagePath() {
        return imagePath;
    }

    public void setimagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** The newest pictures first, by the files' modification time. */
    public static class PictureInfoComparator implements Comparator<PictureInfo> {
        @Override
        public int compare(PictureInfo a, PictureInfo b) {
            long first = new File(a.getimagePath()).lastModified();
            long second = new File(b.getimagePath()).lastModified();
            return first == second ? 0 : (first > second ? -1 : 1);
        }
    }
}
