/*
 * Serializable download task that adds a document id, document version, thumbnail value and
 * encryption flag to the state of the base Downloader.
 */
package com.huawei.it.w3m.core.edm;

import com.huawei.it.w3m.core.http.download.Downloader;

import java.io.Serializable;

/**
 * 下载器
 */
public class EdmDownloader extends Downloader implements Serializable {
    /**
     * Fixed at 1 so stored instances keep deserializing while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String docId;

    private String docVersion;

    private String thumb;

    /**
     * 文档是否加密
     */
    private boolean encrypt = false;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocVersion() {
        return docVersion;
    }

    public void setDocVersion(String docVersion) {
        this.docVersion = docVersion;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

}
