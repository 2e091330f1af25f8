/*
 * Attachment of a short post: id, download, extension, name, size, thumbnail and file URL, all
 * strings behind plain getters and setters; toString prints every field.
 */
package com.huawei.it.xinsheng.bbs.bean;

import java.io.Serializable;

/**
 * 微语的附件
 */
public class SugAttachInfo implements Serializable {
   
    /**
     * No serialVersionUID is declared, so Java computes one from the class shape, and any change
     * to fields or methods stops earlier serialized copies from being read.
     */
    private String attachId;
    
    private String download;
    
    private String extension;
    
    private String name;
    
    /**
     * size is kept as text, so any numeric use needs parsing by the caller.
     */
    private String size;
    
    private String thumb_url;
    
    private String url;

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * The accessor names keep the underscore of thumb_url.
     */
    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "SugAttachInfo [attachId=" + attachId + ", download="
                + download + ", extension=" + extension + ", name=" + name
                + ", size=" + size + ", thumb_url=" + thumb_url + ", url="
                + url + "]";
    }
}
