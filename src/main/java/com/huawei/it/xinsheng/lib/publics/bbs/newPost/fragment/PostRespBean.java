package com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment;

import java.io.Serializable;

/**
 * The server's answer to publishing a post: status "0" on success, a message otherwise, and the
 * new post's page in data.
 */
public class PostRespBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String status;

    private String message;

    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The published post. */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
