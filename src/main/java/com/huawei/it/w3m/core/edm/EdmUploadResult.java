/*
 * Serializable result of an upload. The current shape is a status code, a cid and a nested Doc
 * that describes the stored document. The older flat fields remain public but deprecated. The
 * accessors only read and write the public fields, so callers can use either form.
 */
package com.huawei.it.w3m.core.edm;

import java.io.Serializable;

/**
 * Edm 上传结果对象
 */
public class EdmUploadResult implements Serializable {
    /**
     * A plain int, so it reads 0 when never set.
     */
    public int status;

    /**
     * 文档id
     */
    public String docId;

    /**
     * 文档版本号
     */
    @Deprecated
    public String docVersion;

    /**
     * 上传文档的服务器名称
     */
    @Deprecated
    public String serverName;

    /**
     * 上传的文档uuid
     */
    @Deprecated
    public String uuid;

    /**
     * error message
     */
    @Deprecated
    public String message;
    /**
     * May be null, in which case toString prints "doc=null".
     */
    public Doc doc;
    public String cid;

    @Deprecated
    public int getStatus() {
        return status;
    }

    @Deprecated
    public void setStatus(int status) {
        this.status = status;
    }

    @Deprecated
    public String getMessage() {
        return message;
    }

    @Deprecated
    public void setMessage(String message) {
        this.message = message;
    }

    @Deprecated
    public String getDocId() {
        return docId;
    }

    @Deprecated
    public void setDocId(String docId) {
        this.docId = docId;
    }

    @Deprecated
    public String getDocVersion() {
        return docVersion;
    }

    @Deprecated
    public void setDocVersion(String docVersion) {
        this.docVersion = docVersion;
    }

    @Deprecated
    public String getServerName() {
        return serverName;
    }

    @Deprecated
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Deprecated
    public String getUuid() {
        return uuid;
    }

    @Deprecated
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Only status, docId, doc and cid are printed; the deprecated docVersion, serverName, uuid
        // and message fields never appear.
        return "EdmUploadResult{" +
                "status=" + status +
                ", docId='" + docId + '\'' +
                ", doc=" + doc +
                ", cid='" + cid + '\'' +
                '}';
    }

    /**
     * Static nested class, so it serializes on its own without an outer instance.
     */
    public static class Doc implements Serializable {
        public String docId;
        public String docVersion;
        public String md5;
        public String docName;
        public long docSize;
        public String serverName;
        /**
         * Kept as a string, not a boolean, and printed in quotes by toString.
         */
        public String restrictDoc;

        @Override
        public String toString() {
            // Every field is printed; docSize is the only one not wrapped in quotes.
            return "Doc{" +
                    "docId='" + docId + '\'' +
                    ", docVersion='" + docVersion + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", docName='" + docName + '\'' +
                    ", docSize=" + docSize +
                    ", serverName='" + serverName + '\'' +
                    ", restrictDoc='" + restrictDoc + '\'' +
                    '}';
        }
    }
}
