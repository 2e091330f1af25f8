/*
 * Describes one local image chosen by the picker, identified by its file path, with flags for
 * original size, selection, picture type and attachment. Equality and hashing use only the path,
 * so a new instance with the same path matches an entry already in a collection.
 */
package com.huawei.it.xinsheng.main.gallery;

import java.io.File;
import java.io.Serializable;

/**
 * 本地图片的属性信息
 */
public class PhotoBean implements Serializable {
    private static final long serialVersionUID = -475935337993031626L;
    /* 图片路径 */
    public String path;
    /* 图片是否为原图 */
    public boolean isOriginal;
    /* 是否被选中 */
    public boolean isSelect = true;
    /* 是否为图片文件 */
    public boolean isPicture = true;
    
    public boolean isAttachFile;
    private int cachedImageSize;

    public PhotoBean() {

    }

    public PhotoBean(String path) {

        this.path = path;
    }

    public PhotoBean(String path, boolean isOriginal, boolean isPicture,
                     boolean isAttachFile) {

        this.path = path;
        this.isOriginal = isOriginal;
        this.isPicture = isPicture;
        this.isAttachFile = isAttachFile;
    }

    /**
     * Returns a positive cached size if one is set. Otherwise it reads the file length and divides
     * by 1024 with integer division: 1536 bytes gives 1 KB, and 1000 bytes gives 0. A missing file
     * also gives 0, because File.length returns 0 for it.
     */
    public int getImageSize() {

        int length = 0;
        if(cachedImageSize > 0) {
            length = cachedImageSize;
        }else{
            // 文件长度换算为KB
            length = readFileLength() / 1024;
        }
        return length;
    }
    
    private int readFileLength(){
        return (int) new File(path).length();
    }
    
    @Override
    public boolean equals(Object obj) {
        
        // Two beans with the same path are equal. XSGallery.updateSelection relies on this when it
        // removes a freshly built bean from its selection list.
        return(obj!=null && obj instanceof PhotoBean) ? ((PhotoBean)obj).path.equals(path) : super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the path, and a null path hashes to 0.
        return path == null ? 0 : path.hashCode();
    }
}
