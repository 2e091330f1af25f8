/*
 * Serializable record for one picked picture or attachment, keyed by its path. equals and hashCode
 * use only path, so collections treat two beans with the same path as the same item. Flags record
 * whether the item is the original image, a picture or an attachment file.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MediaBean;

import java.io.File;
import java.io.Serializable;

/**
 * 图片数据实体类
 */
public class PhotoBean extends MediaBean implements Serializable {

    private static final long serialVersionUID = -475935337993031626L;
    public String path;

    public String attachId;

    private int imageSize;

    public boolean isOriginal;

    public boolean isAttachFile;
    public boolean isPicture;
    /**
     * New beans start selected.
     */
    public boolean isSelect = true;

    /**
     * Both short constructors mark the bean as a picture; the four-argument one sets isPicture
     * explicitly.
     */
    public PhotoBean() {
        isPicture = true;
    }

    public PhotoBean(String path) {
        isPicture = true;
        this.path = path;
    }

    public PhotoBean(String path, boolean isOriginal, boolean isPicture, boolean isAttachFile) {
        this.path = path;
        this.isOriginal = isOriginal;
        this.isPicture = isPicture;
        this.isAttachFile = isAttachFile;
    }

    private int calculatePictureSize() {
        File image = new File(path);
        return (int) image.length();
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof PhotoBean) {
            return ((PhotoBean) o).path.equals(this.path);
        }
        return super.equals(o);
    }

    /**
     * A positive stored size is returned as it is. Otherwise the file length is divided by 1024,
     * so a 2,500-byte file gives 2.
     */
    public int getImageSize() {
        if (imageSize > 0) {
            return imageSize;
        }
        return calculatePictureSize() / 1024;
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
